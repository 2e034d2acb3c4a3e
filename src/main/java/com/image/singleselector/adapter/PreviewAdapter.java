/*
 * Pages through a list of media paths, loading each into a zoomable ImageViewTouch with Glide.
 * Paths containing ".mp4" show a video icon and have zooming turned off. Each bind attaches three
 * listeners, for touches, single taps and video-icon clicks, which send broadcasts through the
 * adapter's context.
 */
package com.image.singleselector.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.image.singleselector.DrawableIds;
import com.image.singleselector.LayoutIds;
import com.image.singleselector.ViewIds;
import com.zalsatia.adjust.ImageViewTouch;
import com.zalsatia.adjust.ImageViewTouchBase;

import java.util.ArrayList;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewHolder> {
    /**
     * Overwritten on every bind, so it holds the most recently bound path.
     */
    String currentPath;
    Context context;
    private ArrayList<String> paths = new ArrayList<>();

    public PreviewAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.paths = arrayList;
    }

    /**
     * Like the constructor, stores the list as given; it does not refresh the rows.
     */
    public void setPaths(ArrayList<String> arrayList) {
        this.paths = arrayList;
    }

    @Override
    public void onBindViewHolder(PreviewHolder previewHolder, int i) {
        // Any exception while binding is swallowed, leaving the holder as it was.
        try {
            this.currentPath = this.paths.get(i);
            if (this.currentPath != null) {
                // A path counts as a video when it contains ".mp4" anywhere.
                if (this.currentPath.contains(".mp4")) {
                    previewHolder.videoIcon.setVisibility(View.VISIBLE);
                    previewHolder.videoIcon.setBackgroundResource(DrawableIds.video_icon);
                    previewHolder.imageView.setScaleEnabled(false);
                } else {
                    previewHolder.videoIcon.setVisibility(View.GONE);
                    // Background resource 0 removes the icon drawable that a recycled holder may
                    // still carry from a video page.
                    previewHolder.videoIcon.setBackgroundResource(0);
                    previewHolder.imageView.setScaleEnabled(true);
                }
                try {
                    // Center-cropped, cross-faded load that shows a one-tenth-size thumbnail
                    // first. The result is cached on disk and kept out of the memory cache; a
                    // failure to start the load is ignored.
                    RequestBuilder<Drawable> request = Glide.with(this.context).load(this.currentPath);
                    request.skipMemoryCache(true);
                    request.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    request.centerCrop();
                    request.crossFade();
                    request.thumbnail(0.1f);
                    request.into(previewHolder.imageView);
                } catch (Exception e) {
                }
                // New listeners are created on every bind; only the touch listener captures the
                // path.
                previewHolder.imageView.setOnTouchListener(new PreviewTouchListener(this, this.currentPath));
                previewHolder.imageView.setSingleTapListener(new PreviewSingleTapListener(this));
                previewHolder.videoIcon.setOnClickListener(new PlayVideoClickListener(this));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PreviewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.view_card_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    public class PreviewHolder extends RecyclerView.ViewHolder {
        public ImageViewTouch imageView;
        public ImageView videoIcon;

        public PreviewHolder(View view) {
            super(view);
            this.imageView = (ImageViewTouch) view.findViewById(ViewIds.imageView);
            // Display and scale types are set once per holder when it is created, not on each
            // bind.
            this.imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            this.imageView.setScaleType(ImageView.ScaleType.CENTER);
            this.videoIcon = (ImageView) view.findViewById(ViewIds.video_icon);
        }
    }
}
