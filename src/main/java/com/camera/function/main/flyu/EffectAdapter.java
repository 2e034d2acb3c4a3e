/*
 * Lists filter effects with a bitmap thumbnail each and locks the first five rows unless the
 * default SharedPreferences flag "is_pay" is true. For an unpaid user, locked rows show a prime
 * icon, and tapping one sends a local "show_prime_view" broadcast instead of selecting it. Any
 * other tap stores selectedPosition, redraws all rows so only that row is highlighted, and passes
 * the EffectItem to the listener. The flag is read again at tap time, so a purchase made after
 * binding unlocks the row on the next tap, though its icon only hides on the next rebind.
 */
package com.camera.function.main.flyu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.function.main.flyu.data.EffectModel;
import com.camera.function.main.util.EffectThumbnails;
import com.camera.sketch.camera.pencil.R;

import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

    private List<EffectModel.EffectItem> effects;
    private Context context;
    /**
     * -1 means no row is selected. Only a tap on an unlocked row or clearSelection changes this
     * value through the adapter.
     */
    public int selectedPosition = -1;

    public interface EffectChangeListener {
        void onEffectSelected(EffectModel.EffectItem effectItem);
    }

    private EffectChangeListener effectChangeListener;

    public EffectAdapter(Context context, List<EffectModel.EffectItem> effects) {
        this.effects = effects;
        this.context = context;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.effect_item_layout, parent, false);
        EffectViewHolder effectViewHolder = new EffectViewHolder(rootView);
        effectViewHolder.thumbImage = (ImageView) rootView.findViewById(R.id.effect_thumb_image);
        effectViewHolder.root = (FrameLayout) rootView.findViewById(R.id.effect_root);
        effectViewHolder.imgPanel = (FrameLayout) rootView.findViewById(R.id.effect_img_panel);
        effectViewHolder.primeIcon = (ImageView) rootView.findViewById(R.id.prime_icon);
        return effectViewHolder;
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, final int position) {
        EffectModel.EffectItem effectItem = effects.get(position);
        final SharedPreferences globalPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Rows 0 to 4 are locked. With is_pay false, position 3 shows the icon and position 5
        // hides it. With is_pay true, every row hides it.
        if(!globalPref.getBoolean("is_pay", false)) {
            if(position < 5){
                // The null checks allow for an item layout that has no prime_icon view, in which
                // case findViewById returned null.
                if(holder.primeIcon != null) {
                    holder.primeIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if(holder.primeIcon != null) {
                    holder.primeIcon.setVisibility(View.GONE);
                }
            }
        } else {
            if(holder.primeIcon != null) {
                holder.primeIcon.setVisibility(View.GONE);
            }
        }
        //@desc 获取滤镜缩略图
        Bitmap thumbnail = EffectThumbnails.getThumbnail(context, effectItem);
        //绑定缩略图
        holder.thumbImage.setImageBitmap(thumbnail);

        if (position == selectedPosition) {
            holder.imgPanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            holder.imgPanel.setBackgroundResource(0);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gate uses the flag value at tap time, not the value read during binding.
                if(!globalPref.getBoolean("is_pay", false) && position < 5) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_prime_view"));
                } else {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (effectChangeListener != null) {
                        effectChangeListener.onEffectSelected(effects.get(position));
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null effects list is treated as empty, so the adapter shows zero rows instead of
        // failing.
        if(effects == null)
            return 0;
        else
            return effects.size();
    }

    /**
     * This resets the selection to none and redraws, so every row drops the highlight.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnEffectChangeListener(EffectChangeListener effectChangeListener) {
        this.effectChangeListener = effectChangeListener;
    }

    class EffectViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbImage;
        ImageView primeIcon;
        FrameLayout root;
        FrameLayout imgPanel;

        public EffectViewHolder(View itemView) {
            super(itemView);
        }
    }
}
