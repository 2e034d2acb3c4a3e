/*
 * Binds a list of image folders into RecyclerView rows, each showing the folder name, an item
 * count with a singular, plural or empty wording, and a Glide thumbnail of the first item. Row 0
 * is special: its count and thumbnail come from ProductionLauncher.favoriteImages, and it shows
 * the album and favorite views that other rows hide. Each bind attaches a FolderClickListener,
 * which writes the clicked position into selectedIndex, rebinds every row and then calls the
 * OnFolderSelectListener if one is set.
 */
package com.image.singleselector.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.image.singleselector.LayoutIds;
import com.image.singleselector.StringIds;
import com.image.singleselector.ViewIds;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageFolder;
import com.image.singleselector.util.ProductionLauncher;

import java.io.File;
import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
    /**
     * Package-visible so FolderClickListener can call it after a click; while it is null, a click
     * only updates selectedIndex.
     */
    OnFolderSelectListener folderSelectListener;
    /**
     * Position of the chosen folder, set by the constructor and overwritten by FolderClickListener
     * with the clicked holder's adapter position.
     */
    int selectedIndex = 0;
    private Context context;
    private ArrayList<ImageFolder> folders;
    private LayoutInflater inflater;
    private boolean singleSelect;

    static class FolderHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView folderName;
        TextView folderSize;
        LinearLayout albumLayout;
        ImageView favoriteIcon;

        public FolderHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(ViewIds.iv_image);
            this.folderName = (TextView) view.findViewById(ViewIds.tv_folder_name);
            this.folderSize = (TextView) view.findViewById(ViewIds.tv_folder_size);
            this.albumLayout = (LinearLayout) view.findViewById(ViewIds.album_text);
            this.favoriteIcon = (ImageView) view.findViewById(ViewIds.favorite_tag);
        }
    }

    public interface OnFolderSelectListener {
        void onFolderSelect(ImageFolder imageFolder);
    }

    /**
     * The index i is kept only in single-select mode; otherwise the selection starts at 0. The
     * folder list is stored by reference.
     */
    public FolderAdapter(Context context, ArrayList<ImageFolder> arrayList, boolean singleSelect, int i) {
        this.context = context;
        this.folders = arrayList;
        this.inflater = LayoutInflater.from(this.context);
        this.singleSelect = singleSelect;
        if (this.singleSelect) {
            this.selectedIndex = i;
        } else {
            this.selectedIndex = 0;
        }
    }

    public void setOnFolderSelectListener(OnFolderSelectListener onFolderSelectListener) {
        this.folderSelectListener = onFolderSelectListener;
    }

    @Override
    public void onBindViewHolder(FolderHolder folderHolder, int i) {
        RequestBuilder<Drawable> request;
        ImageFolder imageFolder = this.folders.get(i);
        ArrayList arrayList;
        // Row 0 counts the shared favorites list instead of its own folder's images. Other rows
        // hide the album and favorite views, which a recycled holder may still show from row 0.
        if (i == 0) {
            arrayList = ProductionLauncher.favoriteImages;
            folderHolder.albumLayout.setVisibility(View.VISIBLE);
            folderHolder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            arrayList = imageFolder.getImages();
            folderHolder.albumLayout.setVisibility(View.GONE);
            folderHolder.favoriteIcon.setVisibility(View.GONE);
        }
        folderHolder.folderName.setText(imageFolder.getName());
        String str;
        String str2 = " ";
        String resources;
        // A null or empty list takes the last branch. Otherwise the text is the size, a space and
        // a word picked by size and by whether the folder name equals the all_videos string; for
        // example, 3 images in an ordinary folder give "3 " followed by the more_picture text.
        if (arrayList != null && !arrayList.isEmpty()) {
            if (arrayList.size() == 1) {
                if (imageFolder.getName().equals(this.context.getResources().getString(StringIds.all_videos))) {
                    resources = this.context.getResources().getString(StringIds.single_video);
                } else {
                    resources = this.context.getResources().getString(StringIds.single_picture);
                }
                folderHolder.folderSize.setText(arrayList.size() + str2 + resources);
                // The thumbnail is the list's first element, cast to Image, loaded with disk
                // caching turned off.
                request = Glide.with(this.context).load(new File(((Image) arrayList.get(0)).getPath()));
                request.diskCacheStrategy(DiskCacheStrategy.NONE);
                request.into(folderHolder.thumbnail);
            } else {
                if (imageFolder.getName().equals(this.context.getResources().getString(StringIds.all_videos))) {
                    resources = this.context.getResources().getString(StringIds.more_video);
                } else {
                    resources = this.context.getResources().getString(StringIds.more_picture);
                }
                folderHolder.folderSize.setText(arrayList.size() + str2 + resources);
                request = Glide.with(this.context).load(new File(((Image) arrayList.get(0)).getPath()));
                request.diskCacheStrategy(DiskCacheStrategy.NONE);
                request.into(folderHolder.thumbnail);
            }
        } else {
            if (imageFolder.getName().equals(this.context.getResources().getString(StringIds.all_videos))) {
                str = this.context.getResources().getString(StringIds.none_video);
            } else {
                str = this.context.getResources().getString(StringIds.none_picture);
            }
            folderHolder.folderSize.setText(str);
            // Clears the thumbnail so a recycled holder does not keep another folder's picture.
            folderHolder.thumbnail.setImageBitmap(null);
        }
        // A new listener on each bind captures this holder and folder. The holder supplies the
        // live adapter position at click time.
        folderHolder.itemView.setOnClickListener(new FolderClickListener(this, folderHolder, imageFolder));
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FolderHolder(this.inflater.inflate(LayoutIds.single_adapter_folder, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        ArrayList<ImageFolder> arrayList = this.folders;
        // A null folder list counts as empty.
        return arrayList == null ? 0 : arrayList.size();
    }
}
