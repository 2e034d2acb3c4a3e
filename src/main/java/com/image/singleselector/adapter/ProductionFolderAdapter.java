/*
 * Lists media folders in a RecyclerView, each row with the folder name, a count line built from
 * localized strings and a small Glide thumbnail of the first item. Row 0 is special: it takes its
 * items from the shared FolderCache.favoriteImages list instead of its own folder, and only it
 * shows the album header and favorite tag. Tapping a row records its position, rebinds all rows
 * and passes the row's folder to the registered FolderSelectListener.
 */
package com.image.singleselector.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.image.singleselector.IdRes;
import com.image.singleselector.LayoutRes2;
import com.image.singleselector.StringIds;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageFolder;
import com.image.singleselector.m.FolderCache;
import com.image.singleselector.m.ImageFileHelper;

import java.util.ArrayList;

public class ProductionFolderAdapter extends RecyclerView.Adapter<ProductionFolderAdapter.FolderViewHolder> {
    private ArrayList<ImageFolder> folders;
    private FolderSelectListener folderSelectListener;
    private Context context;
    private LayoutInflater inflater;
    private boolean singleMode;
    private int selectedPosition;
    private RequestOptions glideOptions = new RequestOptions();

    public ProductionFolderAdapter(Context context, ArrayList<ImageFolder> folders, boolean singleMode, int showCameraMode) {
        this.context = context;
        this.folders = folders;
        inflater = LayoutInflater.from(context);
        this.singleMode = singleMode;
        // Options shared by every row's thumbnail load; override(200, 200) asks Glide to size the
        // loaded image to 200x200 pixels.
        glideOptions.l(3500000L).e0(true).diskCacheStrategy(DiskCacheStrategy.b).h().i().override(200, 200);
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, int position) {
        final ImageFolder folder = folders.get(position);
        ArrayList<Image> lists;
        // Row 0 always shows the favorites list, whatever folder sits at index 0; other rows hide
        // the header and tag explicitly because recycled holders keep their old visibility.
        if (position == 0) {
            lists = FolderCache.favoriteImages;
            holder.albumContainer.setVisibility(View.VISIBLE);
            holder.favoriteTag.setVisibility(View.VISIBLE);
        } else {
            lists = folder.getImages();
            holder.albumContainer.setVisibility(View.GONE);
            holder.favoriteTag.setVisibility(View.GONE);
        }
        holder.folderName.setText(folder.getName());
        // One item uses a single_* string and more use a more_* string; a null or empty list gets
        // a none_* string with no number. For example, five items in a folder named like
        // all_videos show "5 " followed by the more_video string.
        if (lists != null && !lists.isEmpty()) {
            if (lists.size() == 1) {
                // Video wording is picked only when the folder name equals the localized
                // all_videos string exactly; any other folder gets picture wording.
                if (folder.getName().equals(context.getResources().getString(StringIds.all_videos))) {
                    holder.folderSize.setText(lists.size() +" "+ context.getResources().getString(StringIds.single_video));
                } else {
                    holder.folderSize.setText(lists.size() +" "+ context.getResources().getString(StringIds.single_picture));
                }

                // The thumbnail is always the list's first item, loaded on Q through an image or
                // video URI chosen by isImage and before Q from the raw path.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    if (ImageFileHelper.isImage(lists.get(0).getPath())) {
                        RequestManager requestManager = Glide.with(context);
                        requestManager.s(glideOptions);
                        requestManager.load(ImageFileHelper.getImageUri(context, lists.get(0).getPath())).into(holder.thumbnail);}else{
                        RequestManager requestManager = Glide.with(context);
                        requestManager.s(glideOptions);
                        requestManager.load(ImageFileHelper.getVideoUri(context, lists.get(0).getPath())).into(holder.thumbnail); }
                }else{
                    RequestManager requestManager = Glide.with(context);
                    requestManager.s(glideOptions);
                    requestManager.load(lists.get(0).getPath()).into(holder.thumbnail);
                }

            } else {
                if (folder.getName().equals(context.getResources().getString(StringIds.all_videos))) {
                    holder.folderSize.setText(lists.size() +" "+ context.getResources().getString(StringIds.more_video));
                } else {
                    holder.folderSize.setText(lists.size() +" "+ context.getResources().getString(StringIds.more_picture));
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    if (ImageFileHelper.isImage(lists.get(0).getPath())) {
                        RequestManager requestManager = Glide.with(context);
                        requestManager.s(glideOptions);
                        requestManager.load(ImageFileHelper.getImageUri(context, lists.get(0).getPath())).into(holder.thumbnail);}else{
                        RequestManager requestManager = Glide.with(context);
                        requestManager.s(glideOptions);
                        requestManager.load(ImageFileHelper.getVideoUri(context, lists.get(0).getPath())).into(holder.thumbnail); }
                }else{
                    RequestManager requestManager = Glide.with(context);
                    requestManager.s(glideOptions);
                    requestManager.load(lists.get(0).getPath()).into(holder.thumbnail);
                }
            }
        } else {
            if (folder.getName().equals(context.getResources().getString(StringIds.all_videos))) {
                holder.folderSize.setText(context.getResources().getString(StringIds.none_video));
            } else {
                holder.folderSize.setText(context.getResources().getString(StringIds.none_picture));
            }
            // Clears the image a recycled row may still show, since an empty folder starts no
            // Glide load.
            holder.thumbnail.setImageBitmap(null);
        }
        // The folder is captured at bind time but the position is read at click time with
        // getAdapterPosition, which can be NO_POSITION (-1) while an update is pending;
        // notifyDataSetChanged then rebinds every row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (folderSelectListener != null) {
                    folderSelectListener.onFolderSelected(folder);
                }
            }
        });
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes2.single_adapter_folder, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null folder list yields zero rows.
        return folders == null ? 0 : folders.size();
    }

    /**
     * Holds one listener, replaced by each call; null is allowed because the click handler checks
     * for it.
     */
    public void setOnFolderSelectListener(FolderSelectListener listener) {
        this.folderSelectListener = listener;
    }

    /**
     * Each row's views are looked up once; the layout must provide all five ids with matching view
     * types for the casts to succeed.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView folderName;
        TextView folderSize;
        LinearLayout albumContainer;
        ImageView favoriteTag;

        public FolderViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(IdRes.iv_image);
            folderName = (TextView) view.findViewById(IdRes.tv_folder_name);
            folderSize = (TextView) view.findViewById(IdRes.tv_folder_size);
            albumContainer = (LinearLayout) view.findViewById(IdRes.album_text);
            favoriteTag = (ImageView) view.findViewById(IdRes.favorite_tag);
        }
    }

    /**
     * Receives the ImageFolder at the tapped row; for row 0 this is folders.get(0), not the
     * favorites list that the row displays.
     */
    public interface FolderSelectListener {
        void onFolderSelected(ImageFolder folder);
    }
}
