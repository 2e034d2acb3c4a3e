/*
 * Drives a RecyclerView of scene effects: slot 0 is a fixed blur item and slots 1 to scenesSize
 * are remote scenes whose thumbnails load through Glide. Each scene's state lives in default
 * SharedPreferences under 'scenes_<position>' (null, 'downloading' or 'downloaded'), and every
 * bind reconciles it with a 'scenes_<position>' folder under the online effect path. Taps go to
 * SceneClickListener. showDownloadDialog opens a non-cancelable dialog and starts an OkGo download
 * tagged with the position, and EffectDownloadCallback2 receives its progress. resetDownloads
 * cancels those tags and clears unfinished states. Selection is a single index, with -1 meaning
 * none.
 */
package app.effect.download;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.effect.storage.EffectPaths;
import app.effect.storage.EffectRegistry;
import com.lzy.okgo.OkGo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.DesDecryptUtils;
import com.camera.function.main.util.ResourceDbLoader;
import com.camera.sketch.camera.pencil.R;

import java.io.File;
import java.util.ArrayList;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

	Context context;
	/**
	 * -1 means no row is highlighted; onBindViewHolder compares each position against this value.
	 */
	public int selectedPosition = -1;

	/**
	 * Holds the latest dialog from showDownloadDialog so resetDownloads can dismiss it.
	 */
	Dialog downloadDialog;

	/**
	 * Each downloaded scene is expected here as a 'scenes_<position>' directory, and the bind
	 * treats that directory's existence as proof of 'downloaded'.
	 */
	File cacheDir;
	/**
	 * Encrypted download URLs indexed by position; it starts empty, and showDownloadDialog only
	 * requests an index that lies inside it.
	 */
	ArrayList<String> effectUrls = new ArrayList<>();

	EffectChangeListener changeListener;

	public interface EffectChangeListener {
		void onEffectSelected(EffectRegistry.LocalEffectEntry effect);
	}

	/**
	 * Both selection setters refresh the whole list, because the old and the new highlighted rows
	 * both need rebinding.
	 */
	public void clearSelection(){
		selectedPosition = -1;
        notifyDataSetChanged();
	}

	public void setOnEffectChangeListener(EffectChangeListener l) {
		changeListener = l;
	}

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
        notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public EffectAdapter(Context context) {
		this.context = context;
		cacheDir = new File(EffectPaths.getOnlineEffectPath());
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	/**
	 * Walks scene 0 to scenesSize-1, reading key 'scenes_<scene+1>' and cancelling OkGo tag scene.
	 * A null or 'downloading' state is cleared and its request cancelled; any other value, such as
	 * 'downloaded', is kept. Example: with scenesSize 3 it checks scenes_1 to scenes_3 and cancels
	 * tags 0 to 2.
	 */
	public void resetDownloads() {
		for (int scene = 0; scene < ResourceDbLoader.scenesSize; scene++) {
			int i = scene + 1;
			String state = PreferenceManager.getDefaultSharedPreferences(context).getString("scenes_" + i, null);
			if (state == null) {
				PreferenceManager.getDefaultSharedPreferences(context).edit().putString("scenes_" + i, null).apply();
				OkGo.getInstance().cancelTag(scene);
			} else if (state != null && state.equals("downloading")) {
				PreferenceManager.getDefaultSharedPreferences(context).edit().putString("scenes_" + i, null).apply();
				OkGo.getInstance().cancelTag(scene);
			}
		}
		// Dismissing here also triggers SleepTimerDismissListener, so the sleep timer is
		// restarted.
		if (downloadDialog != null && downloadDialog.isShowing())
			downloadDialog.dismiss();

        notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(EffectViewHolder holder, final int position) {

		// Falls back to the application context so that Glide and the preference reads below still
		// get a non-null context.
		if (context == null) {
			context = CameraApplication.getInstance();
		}

		if (position == selectedPosition) {
			holder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
		} else {
			holder.imagePanel.setBackgroundResource(0);
		}
		// Slot 0 is the built-in blur item; it never downloads, so every download indicator is
		// hidden.
		if (position == 0) {
			holder.thumbImage.setImageResource(R.drawable.ic_sticker_blur);
			holder.progressBar.setVisibility(View.GONE);
			holder.progressBar.stop();
			holder.downloadIcon.setVisibility(View.GONE);
			holder.redPoint.setVisibility(View.GONE);
		} else {
			// Load scene thumbnail from remote server
			if (ResourceDbLoader.forceRefresh) {
				// forceRefresh picks one of two encrypted base URLs, and the position and '.png'
				// are appended to the decrypted base. A 0.2 thumbnail shows a fifth-size image
				// first, and DiskCacheStrategy.ALL keeps both source and resized copies on disk.
				Glide.with(context)
						.load(DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUoPDCa3VONzGVJuVG+l0zTiym5aEEdVmzhmNTjZJaoYYRTBAPfs1op") + position + ".png")
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.centerCrop()
						.crossFade()
						.placeholder(R.drawable.ic_smile)
						.error(R.drawable.ic_smile)
						.thumbnail(0.2f)
						.into(holder.thumbImage);
			} else {
				Glide.with(context)
						.load(DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQNVMFNhhO3/A6x4PzrNocO8EJSUGJz2gNjrNKkg02QhmMBGUmawTQ6X") + position + ".png")
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.centerCrop()
						.crossFade()
						.placeholder(R.drawable.ic_smile)
						.error(R.drawable.ic_smile)
						.thumbnail(0.2f)
						.into(holder.thumbImage);
			}

			// Every bind rewrites the preference from this directory check, except that a running
			// download keeps its "downloading" state until its directory exists.
			File file = new File(cacheDir + File.separator + "scenes_" + position);
			if (file.exists() && file.isDirectory()) {
				PreferenceManager.getDefaultSharedPreferences(context).edit().putString("scenes_" + position, "downloaded").apply();
			} else if (!"downloading".equals(PreferenceManager.getDefaultSharedPreferences(context).getString("scenes_" + position, null))) {
				PreferenceManager.getDefaultSharedPreferences(context).edit().putString("scenes_" + position, null).apply();
			}

			// Read again after the write above; apply updates the in-memory preferences at once,
			// so the UI follows the reconciled state.
			String state = PreferenceManager.getDefaultSharedPreferences(context).getString("scenes_" + position, null);
			if (state != null && state.equals("downloading")) {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.progressBar.start();
				holder.downloadIcon.setVisibility(View.GONE);
				holder.redPoint.setVisibility(View.GONE);
			} else if (state != null && state.equals("downloaded")) {
				holder.progressBar.setVisibility(View.GONE);
				holder.progressBar.stop();
				holder.downloadIcon.setVisibility(View.GONE);
				holder.redPoint.setVisibility(View.GONE);
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.progressBar.stop();
				holder.downloadIcon.setVisibility(View.VISIBLE);
				// With no download state, positions 13 and up show the red point until
				// 'scenes_red_point_<position>' is 'clear'; at 12 and below this code leaves the
				// red point's visibility unchanged.
				if (position > 12) {
					String red = PreferenceManager.getDefaultSharedPreferences(context).getString("scenes_red_point_" + position, "");
					if (red.equals("clear")) {
						holder.redPoint.setVisibility(View.GONE);
					} else {
						holder.redPoint.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		// A new listener is made on every bind so that it captures this row's position and holder,
		// and a recycled holder acts on its current row.
		holder.rootLayout.setOnClickListener(new SceneClickListener(this, position, holder));
	}

	@Override
	public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Child views are looked up once per holder here, so onBindViewHolder only has to set
		// their state.
		View v = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);
		EffectViewHolder effectViewHolder = new EffectViewHolder(v);
		effectViewHolder.thumbImage = (ImageView) v.findViewById(R.id.effect_thumb_image);
		effectViewHolder.rootLayout = (FrameLayout) v.findViewById(R.id.effect_root);
		effectViewHolder.imagePanel = (FrameLayout) v.findViewById(R.id.effect_img_panel);
		effectViewHolder.downloadIcon = (ImageView) v.findViewById(R.id.download_icon);
		effectViewHolder.progressBar = (RotateLoading) v.findViewById(R.id.progress_bar);
		effectViewHolder.progressText = (TextView) v.findViewById(R.id.download_progress);
		effectViewHolder.redPoint = v.findViewById(R.id.red_point);
		effectViewHolder.primeIcon = (ImageView) v.findViewById(R.id.prime_video);
		return effectViewHolder;
	}

	class EffectViewHolder extends RecyclerView.ViewHolder {

		public ImageView thumbImage;
		public FrameLayout rootLayout;
		public FrameLayout imagePanel;
		public ImageView downloadIcon;
		public RotateLoading progressBar;
		public TextView progressText;
		public View redPoint;
		public ImageView primeIcon;

		public EffectViewHolder(View itemView) {
			super(itemView);
		}
	}

    void showDownloadDialog(final EffectViewHolder holder, final int position, final int scene) {
	    // Passed to the download callback as the start time for measuring how long the download
	    // took.
	    final long before = System.currentTimeMillis();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.dialog_download, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.logo);
		ImageView close = (ImageView) view.findViewById(R.id.close);
		final TextView status = (TextView) view.findViewById(com.umeng.umcrash.R.id.content);
		final NumberProgressBar progressBar = (NumberProgressBar) view.findViewById(R.id.number_bar);

		builder.setView(view);
		// Not cancelable, so back presses and outside taps leave it open; only the close button or
		// code such as resetDownloads dismisses it.
		builder.setCancelable(false);
		downloadDialog = builder.create();

		// Load scene cover image in dialog
		if (ResourceDbLoader.forceRefresh) {
			// Uses the same base-URL choice as the list thumbnail, keyed by scene here, with a
			// larger 0.5 thumbnail.
			Glide.with(context)
					.load(DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUoPDCa3VONzGVJuVG+l0zTiym5aEEdVmzhmNTjZJaoYYRTBAPfs1op") + scene + ".png")
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.centerCrop()
					.crossFade()
					.thumbnail(0.5f)
					.into(imageView);
		} else {
			Glide.with(context)
					.load(DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQNVMFNhhO3/A6x4PzrNocO8EJSUGJz2gNjrNKkg02QhmMBGUmawTQ6X") + scene + ".png")
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.centerCrop()
					.crossFade()
					.thumbnail(0.5f)
					.into(imageView);
		}

		// A request starts only when position indexes into effectUrls; otherwise the dialog still
		// opens with no download behind it.
		if (effectUrls.size() > 0 && effectUrls.size() > position) {
			// The request is tagged with position, the value cancelTag must receive to stop it.
			// The zip is saved in the public Downloads folder under 'ones10camera' as
			// 'scenes_<scene>.zip'.
			OkGo.get(DesDecryptUtils.decrypt(effectUrls.get(position)))
					.tag(position)
					.execute(new EffectDownloadCallback2(this,
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "ones10camera",
							"scenes_" + scene + ".zip", holder, scene, position, progressBar, status, before));
		}

		// The close button gets the same position and scene values that the request tag and the
		// file name use.
		close.setOnClickListener(new CancelDownloadClickListener2(this, position, holder, scene));

		// Any dismissal, from whatever path, broadcasts start_sleep_timer.
		downloadDialog.setOnDismissListener(new SleepTimerDismissListener(this));

		// A failure in show() is only logged, and the download started above keeps running with no
		// visible dialog.
		try {
			downloadDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One extra slot for the blur item at position 0: for example, scenesSize 20 gives 21 items,
	 * with positions 1 to 20 being scenes.
	 */
	@Override
	public int getItemCount() {
		return ResourceDbLoader.scenesSize + 1;
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise it reports
	 * NetworkInfo.isAvailable().
	 */
	boolean isNetworkAvailable(Context context) {
		boolean result = false;
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null) {
				result = info.isAvailable();
			}
		}
		return result;
	}
}
