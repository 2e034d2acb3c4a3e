/*
 * Shows a list of bundled effects as thumbnails and tracks one selected position. Each bind sets
 * the thumbnail, highlights the row whose position equals selectedIndex and attaches an
 * EffectClickListener for that position. That listener updates selectedIndex, rebinds every row
 * and passes the entry to the registered EffectChangeListener.
 */
package app.effect.download;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.camera.function.main.util.AssetBitmapLoader;
import com.camera.sketch.camera.pencil.R;

import app.effect.storage.EffectRegistry;

import java.util.List;

public class EffectAdapter2 extends RecyclerView.Adapter<EffectAdapter2.EffectViewHolder> {

    List<EffectRegistry.OnlineEffectEntry> effects;
    /**
     * The value -1 means no row is highlighted, since no position equals it.
     */
    public int selectedIndex = -1;
    EffectChangeListener listener;
    private Context context;

    public EffectAdapter2(Context context, List<EffectRegistry.OnlineEffectEntry> list){
        effects = list;
        this.context = context;
    }

    /**
     * Rebinds every row so the old highlight is removed.
     */
    public void clearSelection(){
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    public void setOnEffectChangeListener(EffectChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.effect_item_layout, parent, false);
        EffectViewHolder holder = new EffectViewHolder(view);
        holder.thumbImage = view.findViewById(R.id.effect_thumb_image);
        holder.rootView = view.findViewById(R.id.effect_root);
        holder.imagePanel = view.findViewById(R.id.effect_img_panel);
        return holder;
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, final int position) {
        EffectRegistry.OnlineEffectEntry item = effects.get(position);
        // The bitmap is loaded on every bind; this class keeps no cache of it.
        holder.thumbImage.setImageBitmap(AssetBitmapLoader.loadBitmapFromItem(context, item));
        if(position == selectedIndex){
            holder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            // Resource 0 clears the background, which matters because a recycled view may still
            // carry the highlight.
            holder.imagePanel.setBackgroundResource(0);
        }
        // A new listener is made on each bind so that it captures the current position.
        holder.rootView.setOnClickListener(new EffectClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return effects == null ? 0 : effects.size();
    }

    class EffectViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        FrameLayout rootView;
        FrameLayout imagePanel;

        public EffectViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface EffectChangeListener{
        void onEffectSelected(EffectRegistry.OnlineEffectEntry bean);
    }
}
