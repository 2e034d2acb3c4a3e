/*
 * Shows a list of Folder rows with a name, a picture count and a cover from the first image, and
 * ticks one row. The constructor picks the starting tick: the caller's folder position in
 * multi-select mode, otherwise the first row. onBindViewHolder fills each row and attaches a click
 * handler. The handler moves selectedPosition to the clicked row, rebinds every row so only that
 * row shows the tick, and then passes the Folder to the listener if one is set. Every cover load
 * uses the one shared RequestOptions object.
 */
package com.lanbetec.editimagesingleselector.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanbetec.editimagesingleselector.IdRes;
import com.lanbetec.editimagesingleselector.LayoutRes;
import com.lanbetec.editimagesingleselector.StringRes;
import com.lanbetec.editimagesingleselector.entry.Folder;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.image.singleselector.util.ImageFileHelper;

import java.util.ArrayList;

/**
 * 文件夹适配器
 */
public class ProductionFolderAdapter extends RecyclerView.Adapter<ProductionFolderAdapter.ProductionFolderViewHolder> {
    /**
     * Kept by reference; null is reported as zero rows by getItemCount.
     */
    private ArrayList<Folder> folders;
    private LayoutInflater inflater;
    private Context context;
    private RequestOptions requestOptions = new RequestOptions();

    private ProductionFolderAdapter.ProductionFolderSelectListener folderSelectListener;

    /**
     * Read only in the constructor, where it decides the starting value of selectedPosition.
     */
    private boolean multiSelect = false;



    /**
     * With multiSelect true the tick starts at selectedFolderPosition, so 2 ticks the third
     * folder; otherwise it starts on the first row. The value isn't checked against folders, so a
     * position past the end ticks no row.
     */
    public ProductionFolderAdapter(Context context, ArrayList<Folder> folders, boolean multiSelect, int selectedFolderPosition) {
        this.context = context;
        this.folders = folders;
        this.inflater = LayoutInflater.from(context);
        this.multiSelect = multiSelect;

        if (this.multiSelect){
            selectedPosition = selectedFolderPosition;
        }else{
            selectedPosition = 0;
        }

        // Covers decode at 200x200 with center crop and no animation, and skip both the memory and
        // disk caches, so each bind decodes again; frame(1000) chooses the frame at 1000
        // microseconds for video sources.
        requestOptions.frame(1000)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .dontAnimate()
                .override(200, 200);

    }

    @NonNull
    @Override
    public ProductionFolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.edit_single_adapter_folder, parent, false);
        ProductionFolderAdapter.ProductionFolderViewHolder holder = new ProductionFolderAdapter.ProductionFolderViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductionFolderViewHolder holder, final int position) {

        // Final so the click handler can capture the folder bound to this row.
        final Folder folder = folders.get(position);
        final ArrayList<Image> images = folder.getImages();
        holder.folderName.setText(folder.getName());

        // The tick is set on every bind, both visible and gone, so reused rows never keep a stale
        // tick.
        holder.selectIcon.setVisibility(this.selectedPosition == position ? View.VISIBLE : View.GONE);

        // A null or empty image list shows none_picture and clears the cover, so the previous
        // folder's bitmap isn't left in a reused row.
        if (images == null || images.isEmpty()) {
            holder.folderSize.setText(context.getResources().getString(StringRes.none_picture));
            holder.image.setImageBitmap(null);
        } else {
            // One image uses the single_picture text and more images use more_picture, each after
            // the count and a space, for example "7 " plus more_picture.
            if (images.size() == 1) {
                holder.folderSize.setText(images.size() + " " + context.getResources().getString(StringRes.single_picture));
                // On Q and later, content paths go through getContentUri and all other paths
                // through getFileUri; older versions load the path string itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ImageFileHelper.isContentPath(images.get(0).getPath())) {
                        RequestManager requestManager = Glide.with(context);
                        // The shared options are set as the manager's defaults just before load,
                        // so this request picks them up.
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

        // Replaced on each bind, so a recycled row always reports the folder it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the tick follows the row even if positions have shifted
                // since the bind.
                selectedPosition = holder.getAdapterPosition();
                // The earlier ticked position was just overwritten, so a full rebind is what
                // clears its tick.
                notifyDataSetChanged();

                if (folderSelectListener != null) {
                    folderSelectListener.onFolderSelected(folder);
                }

            }
        });
    }

    /**
     * Index of the ticked row, set by the constructor and then by each click.
     */
    private int selectedPosition;

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    public void setOnFolderSelectListener(ProductionFolderAdapter.ProductionFolderSelectListener folderSelectListener) {
        this.folderSelectListener = folderSelectListener;
    }

    public interface ProductionFolderSelectListener {
        void onFolderSelected(Folder folder);
    }

    /**
     * Finds the cover, tick, name and count views once per inflated row.
     */
    static class ProductionFolderViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView selectIcon;
        TextView folderName;
        TextView folderSize;

        public ProductionFolderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.iv_image);
            selectIcon = itemView.findViewById(IdRes.iv_select);
            folderName = itemView.findViewById(IdRes.tv_folder_name);
            folderSize = itemView.findViewById(IdRes.tv_folder_size);
        }
    }
}
