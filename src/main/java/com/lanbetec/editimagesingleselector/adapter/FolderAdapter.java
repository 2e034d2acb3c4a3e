/*
 * Shows a list of folder rows, each with a name, a picture count and a cover taken from its first
 * image, and marks one row as selected with a tick. onCreateViewHolder inflates a row and the
 * holder looks up its four views once. onBindViewHolder fills those views from folders and
 * attaches a click handler. A click stores the row's position in selectedPosition, rebinds every
 * row so only that row shows the tick, and then passes the folder to the FolderSelectListener if
 * one is set. Every cover load in the adapter uses the one shared RequestOptions object.
 */
package com.lanbetec.editimagesingleselector.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanbetec.editimagesingleselector.IdRes;
import com.lanbetec.editimagesingleselector.LayoutRes;
import com.lanbetec.editimagesingleselector.StringRes;
import com.lanbetec.editimagesingleselector.entry.AppEntry;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.image.singleselector.util.ImageFileHelper;

import java.util.ArrayList;

/**
 * 文件夹适配器
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    /**
     * Held by reference, not copied; getItemCount treats null as zero rows.
     */
    private ArrayList<AppEntry> folders;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Configured once in the constructor and then reused by every cover load.
     */
    private RequestOptions requestOptions = new RequestOptions();

    private FolderSelectListener folderSelectListener;


    public FolderAdapter(Context context, ArrayList<AppEntry> folders) {
        this.context = context;
        this.folders = folders;
        this.inflater = LayoutInflater.from(context);

        // Covers are decoded at 200x200, center-cropped, shown without animation and kept out of
        // both the memory and disk caches, so each bind decodes the image again; frame(1000) picks
        // the video frame at 1000 microseconds when the source is a video.
        requestOptions.frame(1000)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .dontAnimate()
                .override(200, 200);

    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.edit_single_adapter_folder, parent, false);
        FolderViewHolder holder = new FolderViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, final int position) {

        // Both are final so the click handler below can capture them.
        final AppEntry folder = folders.get(position);
        final ArrayList<Image> images = folder.getImages();
        holder.folderName.setText(folder.getName());

        // selectedPosition starts at the int default of 0, so the first folder shows the tick
        // until another row is clicked.
        holder.selectIcon.setVisibility(this.selectedPosition == position ? View.VISIBLE : View.GONE);

        // A null or empty list shows the none_picture text and clears the bitmap, so a reused row
        // doesn't keep the previous folder's cover.
        if (images == null || images.isEmpty()) {
            holder.folderSize.setText(context.getResources().getString(StringRes.none_picture));
            holder.image.setImageBitmap(null);
        } else {
            // The count text is the number, a space and a string resource: one image uses
            // single_picture, and 4 images give "4 " followed by more_picture.
            if (images.size() == 1) {
                holder.folderSize.setText(images.size() + " " + context.getResources().getString(StringRes.single_picture));
                // On Android 10 (Q) and later, the path is passed through getContentUri for
                // content paths and through getFileUri otherwise; earlier versions hand the path
                // string straight to Glide.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ImageFileHelper.isContentPath(images.get(0).getPath())) {
                        RequestManager requestManager = Glide.with(context);
                        // The options are set as the manager's defaults before load, so this
                        // request picks them up.
                        requestManager.setDefaultRequestOptions(requestOptions);
                        requestManager.load(ImageFileHelper.getContentUri(context, images.get(0).getPath()))
                                .into(holder.image);
                    } else {
                        RequestManager requestManager = Glide.with(context);
                        requestManager.setDefaultRequestOptions(requestOptions);
                        requestManager.load(ImageFileHelper.getFileUri(context, images.get(0).getPath()))
                                .into(holder.image);
                    }
                } else {
                    RequestManager requestManager = Glide.with(context);
                    requestManager.setDefaultRequestOptions(requestOptions);
                    requestManager.load(images.get(0).getPath())
                            .into(holder.image);
                }
            } else {
                holder.folderSize.setText(images.size() + " " + context.getResources().getString(StringRes.more_picture));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ImageFileHelper.isContentPath(images.get(0).getPath())) {
                        RequestManager requestManager = Glide.with(context);
                        requestManager.setDefaultRequestOptions(requestOptions);
                        requestManager.load(ImageFileHelper.getContentUri(context, images.get(0).getPath()))
                                .into(holder.image);
                    } else {
                        RequestManager requestManager = Glide.with(context);
                        requestManager.setDefaultRequestOptions(requestOptions);
                        requestManager.load(ImageFileHelper.getFileUri(context, images.get(0).getPath()))
                                .into(holder.image);
                    }
                } else {
                    RequestManager requestManager = Glide.with(context);
                    requestManager.setDefaultRequestOptions(requestOptions);
                    requestManager.load(images.get(0).getPath())
                            .into(holder.image);
                }
            }
        }

        // Each bind sets a new listener, which replaces the one left from the row's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the tick follows the row's current
                // place and not the position captured at bind time.
                selectedPosition = holder.getAdapterPosition();
                // The old selectedPosition was overwritten on the line above, so rebinding all
                // rows is how the earlier row loses its tick.
                notifyDataSetChanged();

                if (folderSelectListener != null) {
                    folderSelectListener.onFolderSelected(folder);
                }

            }
        });
    }

    /**
     * Position of the ticked row. It is not checked against folders, so a value past the end ticks
     * no row.
     */
    private int selectedPosition;

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    public void setOnFolderSelectListener(FolderSelectListener folderSelectListener) {
        this.folderSelectListener = folderSelectListener;
    }

    public interface FolderSelectListener {
        void onFolderSelected(AppEntry folder);
    }

    /**
     * Finds the row's views once, so later binds don't search the layout again.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView selectIcon;
        TextView folderName;
        TextView folderSize;


        public FolderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.iv_image);
            selectIcon = itemView.findViewById(IdRes.iv_select);
            folderName = itemView.findViewById(IdRes.tv_folder_name);
            folderSize = itemView.findViewById(IdRes.tv_folder_size);
        }
    }
}
