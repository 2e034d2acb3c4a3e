/*
 * Shows a list of filters as rows, each with a thumbnail, a name and an icon plus either a preview
 * button or a download button. On bind, a row starts with the preview button and switches to the
 * download button when its own per-position preference file (index0 to index6) holds its position.
 * Preview clicks go to the listener and swap the buttons in place. Download clicks save the
 * position under the filter shop key, call the listener's onFilterSelected and update the
 * rate-dialog flags in default preferences. The listener must be set through
 * setOnFilterClickListener before any click, since both click handlers call it directly.
 */
package com.zalsatia.filtershop;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.camera.function.main.ui.PreferenceKeys;
import com.camera.sketch.camera.pencil.R;
import com.zalsatia.util.AppStoreUtil;

import java.util.ArrayList;

/**
 * Binds each FilterItem to a row that shows a preview icon or a download icon. Clicking the
 * download icon stores the chosen position and reports it to the listener.
 */
public class PencilFilterAdapter extends RecyclerView.Adapter<PencilFilterAdapter.PencilFilterViewHolder> {

	/**
	 * The caller's list, held by reference with no copy, so getItemCount and binding follow any
	 * change made to it.
	 */
	private ArrayList<FilterItem> filters;
	private OnFilterClickListener listener;
	private Context context;

	public PencilFilterAdapter(ArrayList<FilterItem> filters,Context context) {
		super();
		this.filters = filters;
		this.context=context;
	}

	@Override
	public PencilFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.pencilfilter_item, parent, false);
		PencilFilterViewHolder holder = new PencilFilterViewHolder(itemView);
		return holder;
	}

	@Override
	public void onBindViewHolder(final PencilFilterViewHolder holder,final  int position) {
		FilterItem filter = filters.get(position);

		// Reset to the preview state first because holders are recycled; a holder last bound to a
		// row showing the download button would otherwise keep it.
		holder.priImage.setVisibility(View.VISIBLE);
		holder.downloadImage.setVisibility(View.GONE);
		// Each of the seven checks reads its own file and key, defaulting to -1, and flips only
		// the row whose position matches the stored value: a file index3 holding 3 flips row 3,
		// while holding 2 or -1 changes nothing. Rows at position 7 or above always keep the
		// preview button.
		SharedPreferences prefs0=context.getSharedPreferences("index0",Context.MODE_PRIVATE);
		int c0 = prefs0.getInt("index0",-1);
		if (c0 ==0&&position==0){
			holder.priImage.setVisibility(View.GONE);
			holder.downloadImage.setVisibility(View.VISIBLE);
		}

		SharedPreferences prefs1=context.getSharedPreferences("index1",Context.MODE_PRIVATE);
		int c1 = prefs1.getInt("index1",-1);
		if (c1 ==1&&position==1){
			holder.priImage.setVisibility(View.GONE);
			holder.downloadImage.setVisibility(View.VISIBLE);
		}

		SharedPreferences prefs2=context.getSharedPreferences("index2",Context.MODE_PRIVATE);
		int c2 = prefs2.getInt("index2",-1);
		if (c2 ==2&&position==2){
			holder.priImage.setVisibility(View.GONE);
			holder.downloadImage.setVisibility(View.VISIBLE);
		}

		SharedPreferences prefs3=context.getSharedPreferences("index3",Context.MODE_PRIVATE);
		int c3 = prefs3.getInt("index3",-1);
		if (c3 ==3&&position==3){
			holder.priImage.setVisibility(View.GONE);
			holder.downloadImage.setVisibility(View.VISIBLE);
		}

		SharedPreferences prefs4=context.getSharedPreferences("index4",Context.MODE_PRIVATE);
		int c4 = prefs4.getInt("index4",-1);
		if (c4 ==4&&position==4){
			holder.priImage.setVisibility(View.GONE);
			holder.downloadImage.setVisibility(View.VISIBLE);
		}

		SharedPreferences prefs5=context.getSharedPreferences("index5",Context.MODE_PRIVATE);
		int c5 = prefs5.getInt("index5",-1);
		if (c5 ==5&&position==5){
			holder.priImage.setVisibility(View.GONE);
			holder.downloadImage.setVisibility(View.VISIBLE);
		}

		SharedPreferences prefs6=context.getSharedPreferences("index6",Context.MODE_PRIVATE);
		int c6 = prefs6.getInt("index6",-1);
		if (c6 ==6&&position==6){
			holder.priImage.setVisibility(View.GONE);
			holder.downloadImage.setVisibility(View.VISIBLE);
		}

		// Thumbnail, name text and icon come straight from the FilterItem resource ids, whatever
		// button state was chosen above.
		holder.bgImage.setImageResource(filter.getThumbnailRes());
		holder.nameText.setText(filter.getName());
		holder.nameImage.setImageResource(filter.getIconRes());

		holder.priImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The swap below is done on the holder only; the adapter writes nothing here, so
				// the next bind decides the row's state again from the index preference files.
				listener.onPreviewClick(position);
				holder.priImage.setVisibility(View.GONE);
				holder.downloadImage.setVisibility(View.VISIBLE);
			}
		});

		// Every branch saves the position under the filter shop key and calls onFilterSelected. The
		// branches differ only in which rate-dialog flag they set.
		holder.downloadImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//普通弹窗逻辑
				final boolean isNeedShow = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_is_need_to_show_rate_dialog", true);
				if (isNeedShow) {
					// Defaults to false, so the very first download click takes the branch below
					// and then sets it, sending every later click to the counting branch.
					final boolean first_show = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_first_show_mix_rate_dialog", false);
					if (!first_show) {//第一次进来也应该是直接应用上
						SharedPreferences vpref=context.getSharedPreferences(PreferenceKeys.getFilterShopKey(),Context.MODE_PRIVATE);
						SharedPreferences.Editor vedit=vpref.edit();
						vedit.putInt(PreferenceKeys.getFilterShopKey(), position);
						// apply writes the file in the background, so the listener call right
						// after may run before the value is on disk.
						vedit.apply();
						listener.onFilterSelected(position);
						//第一次更改状态
						PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_first_show_mix_rate_dialog", true).apply();
					} else {//后来
						//每点击5次更改弹窗状态
						if (++AppStoreUtil.rateClickCount == 5) {
							// AppStoreUtil.rateClickCount is shared and static, so clicks are counted
							// across all rows. With counts 1 to 4 the filter is only applied; the
							// fifth click also sets prime_other_show_mix_rate_dialog and restarts
							// the count at 0.
							AppStoreUtil.rateClickCount = 0;
							SharedPreferences vpref=context.getSharedPreferences(PreferenceKeys.getFilterShopKey(),Context.MODE_PRIVATE);
							SharedPreferences.Editor vedit=vpref.edit();
							vedit.putInt(PreferenceKeys.getFilterShopKey(), position);
							vedit.apply();
							listener.onFilterSelected(position);
							// Only set to true here; nothing in this adapter clears it.
							PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_other_show_mix_rate_dialog", true).apply();
						} else {
							SharedPreferences vpref=context.getSharedPreferences(PreferenceKeys.getFilterShopKey(),Context.MODE_PRIVATE);
							SharedPreferences.Editor vedit=vpref.edit();
							vedit.putInt(PreferenceKeys.getFilterShopKey(), position);
							vedit.apply();
							listener.onFilterSelected(position);
						}
					}
				} else {
					// With the rate-dialog flag off, clicks are not counted and only save and
					// report the position.
					SharedPreferences vpref=context.getSharedPreferences(PreferenceKeys.getFilterShopKey(),Context.MODE_PRIVATE);
					SharedPreferences.Editor vedit=vpref.edit();
					vedit.putInt(PreferenceKeys.getFilterShopKey(), position);
					vedit.apply();
					listener.onFilterSelected(position);
				}
			}
		});

	}

	@Override
	public int getItemCount() {
		return filters.size();
	}

	/**
	 * Both callbacks receive the adapter position captured at bind time.
	 */
	public interface OnFilterClickListener {
		void onPreviewClick(int position);
		void onFilterSelected(int position);
	}

	public void setOnFilterClickListener(OnFilterClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Looks up its five views once by id so binding does not search the layout again.
	 */
	static class PencilFilterViewHolder extends RecyclerView.ViewHolder {

		ImageView bgImage;
		ImageView priImage;
		ImageView downloadImage;
		TextView nameText;
		ImageView nameImage;

		public PencilFilterViewHolder(View itemView) {
			super(itemView);
			bgImage = (ImageView) itemView.findViewById(R.id.pencilFilter_bg_image);
			priImage = (ImageView) itemView.findViewById(R.id.pencilFilter_pri_image);
			downloadImage = (ImageView) itemView.findViewById(R.id.haven_download_img);
			nameText = (TextView) itemView.findViewById(R.id.pencilFilter_name);
			nameImage = (ImageView) itemView.findViewById(R.id.filter_name_img);
		}
	}

}
