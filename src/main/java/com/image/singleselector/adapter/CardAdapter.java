/*
 * Binds a list of media file paths to full-size zoomable cards in a RecyclerView and chooses how
 * to load each item: Glide for GIFs, non-image files and smaller stills, and a downsampled
 * BitmapFactory decode for large stills. On Android Q and later, loads go through a URI or decode
 * helper from ImageFileHelper, and older versions read the raw file path. Touches, single taps and
 * the video icon are turned into local broadcasts with the actions "dismiss_share_anima" and
 * "play_video". The path list is held by reference and can be swapped with setPaths.
 */
package com.image.singleselector.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.code.util.FileSizeHelper;
import com.image.singleselector.DrawableRes;
import com.image.singleselector.IdRes;
import com.image.singleselector.LayoutRes2;
import com.image.singleselector.m.BitmapOrientation;
import com.image.singleselector.m.ImageFileHelper;
import com.image.singleselector.view.imagezoom.ImageViewTouch;
import com.image.singleselector.view.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
    /**
     * Path of the most recent bind, overwritten by each onBindViewHolder call; the listeners use
     * the local boundPath copy instead.
     */
    private String currentPath;
    private Context context;
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Option set for every Glide load except GIFs over 50 MB, which use thumbnailOptions; both
     * sets are built once in the constructor and reused by every bind.
     */
    private RequestOptions fullOptions = new RequestOptions();
    private RequestOptions thumbnailOptions = new RequestOptions();

    public CardAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        fullOptions.l(3500000L).e0(true).diskCacheStrategy(DiskCacheStrategy.a);
        thumbnailOptions.l(1000L).e0(true).diskCacheStrategy(DiskCacheStrategy.a).h().i();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.view_card_item, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            currentPath = paths.get(position);

            if (currentPath != null) {
                // Final copy captured by the touch listener, because by the time a touch arrives
                // the currentPath field may hold a later item's path.
                final String boundPath = currentPath;
                // Any path containing ".mp4" is treated as video for the icon and for zoom,
                // separately from the isImage check below; both branches set every property
                // because recycled holders would otherwise keep the previous item's icon and zoom
                // state.
                if (currentPath.contains(".mp4")) {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    holder.videoIcon.setBackgroundResource(DrawableRes.video_icon);
                    holder.image.setScaleEnabled(false);
                } else {
                    holder.videoIcon.setVisibility(View.GONE);
                    holder.videoIcon.setBackgroundResource(0);
                    holder.image.setScaleEnabled(true);
                }
                // Images split into GIFs, which Glide loads, and other stills, which are measured
                // first; anything isImage rejects falls through to the video branch at the bottom.
                if (ImageFileHelper.isImage(currentPath)) {
                    if (ImageFileHelper.isGif(currentPath)) {
                        // files over 50 MB are loaded with the lighter options
                        if ((FileSizeHelper.getFileSize(currentPath) / 1024 / 1024) > 50) {

                            // On Q and later the file is loaded through the URI from
                            // ImageFileHelper instead of the raw path; the same split repeats in
                            // every Glide branch below.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                RequestManager requestManager = Glide.with(context);
                                requestManager.s(thumbnailOptions);
                                RequestBuilder<Drawable> requestBuilder = requestManager.load(ImageFileHelper.getImageUri(context, currentPath));
                                requestBuilder.q(0.1f);
                                requestBuilder.into(holder.image);
                            } else {
                                RequestManager requestManager = Glide.with(context);
                                requestManager.s(thumbnailOptions);
                                RequestBuilder<Drawable> requestBuilder = requestManager.load(currentPath);
                                requestBuilder.q(0.1f);
                                requestBuilder.into(holder.image);
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                RequestManager requestManager = Glide.with(context);
                                requestManager.s(fullOptions);
                                RequestBuilder<Drawable> requestBuilder = requestManager.load(ImageFileHelper.getImageUri(context, currentPath));
                                requestBuilder.q(0.1f);
                                requestBuilder.into(holder.image);
                            } else {
                                RequestManager requestManager = Glide.with(context);
                                requestManager.s(fullOptions);
                                RequestBuilder<Drawable> requestBuilder = requestManager.load(currentPath);
                                requestBuilder.q(0.1f);
                                requestBuilder.into(holder.image);
                            }
                        }
                    } else {

                        // Bounds-only pass: with inJustDecodeBounds set, BitmapFactory fills
                        // outWidth and outHeight without allocating pixels, and the same Options
                        // object is reused for the real decode.
                        BitmapFactory.Options ops = new BitmapFactory.Options();
                        ops.inJustDecodeBounds = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ImageFileHelper.decodeBitmap(context, currentPath, ops);
                        } else {
                            BitmapFactory.decodeFile(currentPath, ops);
                        }
                        // Example: 4000x3000 has its width in [3500, 5000), so it is decoded at
                        // inSampleSize 2 to 2000x1500; 6000x4000 also lands here through its
                        // height, although its width is over 5000.
                        if ((ops.outWidth >= 3500 && ops.outWidth < 5000) || (ops.outHeight >= 3500 && ops.outHeight < 5000)) {
                            ops.inJustDecodeBounds = false;
                            ops.inSampleSize = 2;
                            Bitmap bitmap = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                bitmap = ImageFileHelper.decodeBitmap(context, currentPath, ops);
                            } else {
                                Bitmap bmp = BitmapFactory.decodeFile(currentPath, ops);
                                // Pre-Q decodes are rotated by the orientation BitmapOrientation
                                // reads for the path; the Q branch shows the helper's bitmap as
                                // returned.
                                bitmap = BitmapOrientation.rotateBitmap(BitmapOrientation.getOrientation(context, currentPath), bmp);
                            }
                            holder.image.setImageBitmap(bitmap);

                        } else if (ops.outWidth < 5000 && ops.outHeight < 5000) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                RequestManager requestManager = Glide.with(context);
                                requestManager.s(fullOptions);
                                RequestBuilder<Drawable> requestBuilder = requestManager.load(ImageFileHelper.getImageUri(context, currentPath));
                                requestBuilder.q(0.1f);
                                requestBuilder.into(holder.image);
                            } else {
                                RequestManager requestManager = Glide.with(context);
                                requestManager.s(fullOptions);
                                RequestBuilder<Drawable> requestBuilder = requestManager.load(currentPath);
                                requestBuilder.q(0.1f);
                                requestBuilder.into(holder.image);
                            }
                        } else {
                            // Here at least one side is 5000 or more and neither is in [3500,
                            // 5000); for example 6000x3000 is decoded at inSampleSize 4 to
                            // 1500x750.
                            ops.inJustDecodeBounds = false;
                            ops.inSampleSize = 4;
                            Bitmap bitmap = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                bitmap = ImageFileHelper.decodeBitmap(context, currentPath, ops);
                            } else {
                                Bitmap bmp = BitmapFactory.decodeFile(currentPath, ops);
                                bitmap = BitmapOrientation.rotateBitmap(BitmapOrientation.getOrientation(context, currentPath), bmp);
                            }
                            holder.image.setImageBitmap(bitmap);
                        }
                    }
                } else {
                    // Everything not recognized as an image is loaded as video, on Q through the
                    // video content URI and before Q from the raw path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        RequestManager requestManager = Glide.with(context);
                        requestManager.s(fullOptions);
                        RequestBuilder<Drawable> requestBuilder = requestManager.load(ImageFileHelper.getVideoUri(context, currentPath));
                        requestBuilder.q(0.1f);
                        requestBuilder.into(holder.image);
                    } else {
                        RequestManager requestManager = Glide.with(context);
                        requestManager.s(fullOptions);
                        RequestBuilder<Drawable> requestBuilder = requestManager.load(currentPath);
                        requestBuilder.q(0.1f);
                        requestBuilder.into(holder.image);
                    }

                }

                // Runs for every MotionEvent, so one gesture on a video card can send several
                // dismiss broadcasts; returning true consumes the events so the zoom view never
                // gets them, while image cards return false and keep pan and zoom.
                holder.image.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (boundPath.contains(".mp4")) {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("dismiss_share_anima"));

                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                holder.image.setSingleTapListener(new ImageViewTouch.SingleTapListener() {
                    @Override
                    public void onSingleTap() {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("dismiss_share_anima"));
                    }
                });

                // The play intent carries only the action string, with no path or position.
                holder.videoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("play_video"));
                    }
                });
            }

        } catch (Exception e) {

        }

    }


    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Swaps the list reference only; nothing is notified here, so the caller has to trigger a
     * refresh before the RecyclerView redraws.
     */
    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    /**
     * The card layout must hold an ImageViewTouch with id imageView and an ImageView with id
     * video_icon for the casts to succeed; the fit-to-screen display type and CENTER scale type
     * are set once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageViewTouch image;
        public ImageView videoIcon;

        public ViewHolder(View v) {
            super(v);
            image = (ImageViewTouch) v.findViewById(IdRes.imageView);
            image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            image.setScaleType(ImageView.ScaleType.CENTER);
            videoIcon = (ImageView) v.findViewById(IdRes.video_icon);
        }
    }


}
