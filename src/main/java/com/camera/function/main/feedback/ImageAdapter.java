/*
 * RecyclerView adapter for the thumbnails of images attached to a feedback message. setImages and
 * getImages share the list of paths by reference. Each row loads its image with Glide, and each
 * cancel icon removes its entry from that same list through RemoveImageListener.
 */
package com.camera.function.main.feedback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.camera.sketch.camera.pencil.R;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private LayoutInflater inflater;
    /**
     * May stay null until setImages is called. getItemCount treats null as no rows, so nothing is
     * bound before then.
     */
    ArrayList<String> images;

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView cancelButton;
        ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.iv_image);
            this.cancelButton = (ImageView) view.findViewById(R.id.cacel_image);
        }
    }

    public ImageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public ArrayList<String> getImages() {
        return this.images;
    }

    public void setImages(ArrayList<String> arrayList) {
        this.images = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageViewHolder(this.inflater.inflate(R.layout.feedback_adapter_images_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.images == null ? 0 : this.images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(this.context).load(this.images.get(position));
        request.centerCrop();
        // Glide first shows a half-size version, then the center-cropped full image.
        request.thumbnail(0.5f);
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        request.into(holder.image);
        // The listener captures the bound position. After a removal, notifyDataSetChanged rebinds
        // every row, so each listener gets its new index.
        holder.cancelButton.setOnClickListener(new RemoveImageListener(this, position));
    }
}
