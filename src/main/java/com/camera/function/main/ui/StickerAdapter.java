/*
 * Feeds the sticker grid, drawing each cell from one of two lists chosen by fromFiles. With
 * fromFiles set, each filePaths entry is opened as an asset and decoded to a bitmap during
 * binding. Otherwise each resourcePaths entry is loaded with Glide and center-cropped.
 * selectedPosition marks one cell with the selected background, and taps reach the
 * OnItemClickListener through RecyclerItemClickListener. resourcePaths starts null and fromFiles
 * starts false, so setResourcePaths or setFromFiles must be called before getItemCount runs.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.camera.sketch.camera.pencil.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no cell is selected; clearSelection restores -1 and rebinds every cell.
     */
    public int selectedPosition = -1;
    private ArrayList<String> filePaths;
    private ArrayList<String> resourcePaths;
    private boolean fromFiles;
    private Context context;
    private AssetManager assetManager;
    /**
     * Cells bound while this is null get no click handler, so set it before the list is bound.
     */
    OnItemClickListener itemClickListener;

    public StickerAdapter(Context context, ArrayList<String> filePaths) {
        this.context = context;
        this.filePaths = filePaths;
        this.assetManager = context.getAssets();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.sticker_item_layout, parent, false);
        StickerViewHolder holder = new StickerViewHolder(view);
        return holder;
    }

    public boolean isFromFiles() {
        return this.fromFiles;
    }

    public ArrayList<String> getResourcePaths() {
        return this.resourcePaths;
    }

    public void clearSelection() {
        this.selectedPosition = -1;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The count follows the list chosen by fromFiles; for example, fromFiles false with 12
        // resource paths gives 12 cells.
        return this.fromFiles?this.filePaths.size():this.resourcePaths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StickerViewHolder) {
            Bitmap bitmap = null;
            if (this.fromFiles) {
                try {
                    // A failed open is printed, bitmap stays null, and the cell's image is left
                    // unchanged because setImageBitmap runs only for a non-null bitmap.
                    InputStream stream = this.assetManager.open(this.filePaths.get(position));
                    bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bitmap != null) {
                    ((StickerViewHolder)holder).thumbImage.setImageBitmap(bitmap);
                }
            } else {
                RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(this.context).load(this.resourcePaths.get(position));
                request.centerCrop();
                request.into(((StickerViewHolder)holder).thumbImage);
            }

            // Every bind either sets or clears the selection background, so a recycled view never
            // keeps the mark from another position.
            if (position == this.selectedPosition) {
                ((StickerViewHolder)holder).selectRect.setBackgroundResource(R.drawable.effect_item_selected_bg);
            } else {
                ((StickerViewHolder)holder).selectRect.setBackgroundResource(0);
            }

            if (this.itemClickListener != null) {
                // A new listener is created on each bind so it captures the position being bound.
                holder.itemView.setOnClickListener(new RecyclerItemClickListener(this, position, holder));
            }
        }

    }

    public void setFromFiles(boolean fromFiles) {
        this.fromFiles = fromFiles;
    }

    public void setResourcePaths(ArrayList<String> resourcePaths) {
        this.resourcePaths = resourcePaths;
    }

    /**
     * Callbacks receive the tapped cell's view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Holds the thumbnail and the frame whose background shows the selection, looked up once for
     * each inflated view.
     */
    class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        FrameLayout selectRect;

        StickerViewHolder(View view) {
            super(view);
            this.thumbImage = (ImageView)view.findViewById(R.id.sticker_thumb_image);
            this.selectRect = (FrameLayout)view.findViewById(R.id.sticker_select_rect);
        }
    }
}
