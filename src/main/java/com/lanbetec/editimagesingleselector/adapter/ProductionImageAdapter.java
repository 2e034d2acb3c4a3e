/*
 * Shows a grid of images with Glide thumbnails and lets the user choose several of them. A plain
 * click reports the image to the click listener, or, once multiSelectMode is on, toggles the image
 * in selectedImages. A long click turns multiSelectMode on and also toggles the image. Each toggle
 * goes through selectImage or deselectImage, which update the list and report the new count to the
 * long-click listener, and then shows or hides the tick and mask on the clicked cell. Binds redraw
 * the tick and mask from selectedImages, so a reused cell shows the state of the image it now
 * holds.
 */
package com.lanbetec.editimagesingleselector.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.code.util.FileSizeHelper;
import com.lanbetec.editimagesingleselector.IdRes;
import com.lanbetec.editimagesingleselector.LayoutRes;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.image.singleselector.util.ImageFileHelper;

import java.util.ArrayList;

public class ProductionImageAdapter extends RecyclerView.Adapter<ProductionImageAdapter.ProductionImageViewHolder> {
    /**
     * Set only by setImages; null means zero cells.
     */
    private ArrayList<Image> images;

    /**
     * Images in the order they were chosen. Toggles check contains first, so the handlers never
     * add the same image twice.
     */
    private ArrayList<Image> selectedImages = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * False until the first long click. Nothing in this class sets it back, so from then on plain
     * clicks toggle selection and no longer call the click listener.
     */
    public boolean multiSelectMode;

    private ProductionImageLongClickListener longClickListener;

    private ProductionImageClickListener clickListener;

    /**
     * Both sets skip the memory cache but use DiskCacheStrategy.ALL, so source and resized data
     * can be read back from disk on later binds.
     */
    private RequestOptions placeholderOptions = new RequestOptions();
    private RequestOptions selectedOptions = new RequestOptions();


    public ProductionImageAdapter(Context context, int mode, boolean showCamera) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);


        // Both option sets share the placeholder and the 200x200 decode size; selectedOptions also
        // adds centerCrop() and dontAnimate() and is used only for GIFs over 50 MB.
        this.placeholderOptions.frame(1000)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.image.singleselector.DrawableRes.placeholder_image)
                .override(200, 200);

        this.selectedOptions.frame(1000)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.image.singleselector.DrawableRes.placeholder_image)
                .centerCrop()
                .dontAnimate()
                .override(200, 200);
    }

    // 选中新项
    private void selectImage(Image image) {
        // Adds first, so the count reported is the new size: choosing two images reports 1 and
        // then 2.
        selectedImages.add(image);
        if (longClickListener != null) {
            longClickListener.onSelectionChanged(image, true, selectedImages.size());
        }
    }

    // 设置选择图标和透明蒙层的显示
    private void setSelectionViewsVisible(ProductionImageAdapter.ProductionImageViewHolder holder, boolean isVisible) {
        // The tick and the mask always change together, both shown or both gone.
        if (isVisible) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.maskView.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);
        }
    }

    // 取消选中某项
    private void deselectImage(Image image) {
        // remove(Object) matches by Image equality and drops the first match; the listener gets
        // isSelect false with the size after removal, so deselecting one of two reports 1.
        selectedImages.remove(image);
        if (longClickListener != null) {
            longClickListener.onSelectionChanged(image, false, selectedImages.size());
        }
    }

    /**
     * Empties the list without notifying, so ticks already drawn stay until their cells are
     * rebound; the size check only skips an already-empty list.
     */
    public void clearSelected() {
        if (selectedImages != null && selectedImages.size() > 0) {
            selectedImages.clear();
        }
    }


    /**
     * Returns the live list, the same one getImageList returns.
     */
    public ArrayList<Image> getImages() {
        return images;
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    public ArrayList<Image> getImageList() {
        return images;
    }

    public ArrayList<Image> getSelectedImages() {
        return selectedImages;
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductionImageViewHolder holder, final int position) {
        // getItemCount already gives 0 for null, so this only guards against a bind reaching an
        // empty list.
        if (images != null && images.size() > 0) {
            final Image image = images.get(position);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later, content paths load through getContentUri and get the GIF size
                // check, while other paths load through getFileUri and always use
                // placeholderOptions; below Q the raw path is loaded with the same GIF check.
                if (ImageFileHelper.isContentPath(image.getPath())) {
                    if (ImageFileHelper.isGif(image.getPath())) {
                        long fileSize = FileSizeHelper.getFileSize(image.getPath());
                        // The size floors to whole MB, so a GIF must reach 51 MB (53,477,376
                        // bytes) before it counts as over 50 and gets selectedOptions.
                        long fileSizeMB = fileSize / 1024 / 1024;
                        if (fileSizeMB > 50) {
                            RequestManager requestManager = Glide.with(context);
                            // Set as the manager's defaults before load, so this request uses
                            // selectedOptions.
                            requestManager.setDefaultRequestOptions(selectedOptions);
                            RequestBuilder<Drawable> requestBuilder = requestManager.load(ImageFileHelper.getContentUri(context, image.getPath()));
                            requestBuilder.thumbnail(0.1f);
                            requestBuilder.into(holder.image);
                        } else {
                            RequestManager requestManager = Glide.with(context);
                            requestManager.setDefaultRequestOptions(placeholderOptions);
                            RequestBuilder<Drawable> requestBuilder = requestManager.load(ImageFileHelper.getContentUri(context, image.getPath()));
                            requestBuilder.thumbnail(0.1f);
                            requestBuilder.into(holder.image);
                        }
                    } else {
                        RequestManager requestManager = Glide.with(context);
                        requestManager.setDefaultRequestOptions(placeholderOptions);
                        RequestBuilder<Drawable> requestBuilder = requestManager.load(ImageFileHelper.getContentUri(context, image.getPath()));
                        requestBuilder.thumbnail(0.1f);
                        requestBuilder.into(holder.image);
                    }
                } else {
                    RequestManager requestManager = Glide.with(context);
                    requestManager.setDefaultRequestOptions(placeholderOptions);
                    RequestBuilder<Drawable> requestBuilder = requestManager.load(ImageFileHelper.getFileUri(context, image.getPath()));
                    requestBuilder.thumbnail(0.1f);
                    requestBuilder.into(holder.image);
                }
            } else {
                if (ImageFileHelper.isGif(image.getPath())) {
                    long fileSize = FileSizeHelper.getFileSize(image.getPath());
                    long fileSizeMB = fileSize / 1024 / 1024;
                    if (fileSizeMB > 50) {
                        RequestManager requestManager = Glide.with(context);
                        requestManager.setDefaultRequestOptions(selectedOptions);
                        RequestBuilder<Drawable> requestBuilder = requestManager.load(image.getPath());
                        requestBuilder.thumbnail(0.1f);
                        requestBuilder.into(holder.image);
                    } else {
                        RequestManager requestManager = Glide.with(context);
                        requestManager.setDefaultRequestOptions(placeholderOptions);
                        RequestBuilder<Drawable> requestBuilder = requestManager.load(image.getPath());
                        requestBuilder.thumbnail(0.1f);
                        requestBuilder.into(holder.image);
                    }
                } else {
                    RequestManager requestManager = Glide.with(context);
                    requestManager.setDefaultRequestOptions(placeholderOptions);
                    RequestBuilder<Drawable> requestBuilder = requestManager.load(image.getPath());
                    requestBuilder.thumbnail(0.1f);
                    requestBuilder.into(holder.image);
                }
            }

            // Every bind shows the tick and mask only when selectedImages holds the image; the
            // click handlers below toggle them on the holder they run on.
            setSelectionViewsVisible(holder, selectedImages.contains(image));


            // Replaced on each bind, so the handler always acts on the image and holder bound at
            // this moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In multi-select mode a click toggles the image exactly as a long click does;
                    // otherwise selection is left alone.
                    if (multiSelectMode) {
                        if (selectedImages.contains(image)) {
                            deselectImage(image);
                            setSelectionViewsVisible(holder, false);
                        } else {
                            selectImage(image);
                            setSelectionViewsVisible(holder, true);
                        }
                    } else {
                        if (clickListener != null) {
                            // Passes the adapter position read at click time.
                            clickListener.onImageClick(image, holder.getAdapterPosition());
                        }
                    }
                }
            });


            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The mode is switched before the toggle, so this long click also selects the
                    // image and later plain clicks keep toggling.
                    multiSelectMode = true;
                    if (selectedImages.contains(image)) {
                        deselectImage(image);
                        setSelectionViewsVisible(holder, false);
                    } else {
                        selectImage(image);
                        setSelectionViewsVisible(holder, true);
                    }
                    // Returning true consumes the long press, so the plain click listener doesn't
                    // also fire and toggle the image back.
                    return true;
                }
            });


        }
    }


    @NonNull
    @Override
    public ProductionImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.production_adapter_images_item, parent, false);
        ProductionImageAdapter.ProductionImageViewHolder holder = new ProductionImageAdapter.ProductionImageViewHolder(view);
        return holder;
    }

    /**
     * Leaves selectedImages as it is, so a cell in the new list shows the tick if its image equals
     * one still held there.
     */
    public void setImages(ArrayList<Image> images) {
        this.images = images;

        notifyDataSetChanged();
    }



    /**
     * Same as clearSelected but without the emptiness check; neither method redraws any cell.
     */
    public void clearSelection() {
        selectedImages.clear();
    }


    public void setOnItemClickListener(ProductionImageClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(ProductionImageLongClickListener longClick) {
        this.longClickListener = longClick;
    }


    /**
     * Receives every selection change, from plain clicks in multi-select mode as well as from long
     * clicks; selectSize is the list size after the change.
     */
    public interface ProductionImageLongClickListener {
        void onSelectionChanged(Image image, boolean isSelect, int selectSize);
    }

    public interface ProductionImageClickListener {
        void onImageClick(Image image, int adapterPosition);
    }


    /**
     * Looks up the thumbnail, tick icon and mask once for each inflated cell.
     */
    static class ProductionImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView selectIcon;
        View maskView;


        public ProductionImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.iv_image);
            selectIcon = itemView.findViewById(IdRes.select_icon);
            maskView = itemView.findViewById(IdRes.mask_view);
        }
    }


}
