/*
 * Shows images in a grid, loads each thumbnail with Glide and tracks a single chosen image.
 * Callers pass the list through setImages, which rebinds every cell. Each bind loads the
 * thumbnail, sets the highlight background from selectedPosition and attaches handlers for the
 * cell and for its zoom button. Both handlers call clearPreviousSelection and then selectImage, so
 * selectedImages ends up holding the clicked image, and the select listener hears of it before the
 * click or zoom listener is called. Only the zoom handler moves the highlight.
 */
package com.lanbetec.editimagesingleselector.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.code.util.FileSizeHelper;
import com.lanbetec.editimagesingleselector.DrawableRes;
import com.lanbetec.editimagesingleselector.IdRes;
import com.lanbetec.editimagesingleselector.LayoutRes;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.image.singleselector.util.ImageFileHelper;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    /**
     * Set only by setImages and null until then; getItemCount reports null as zero cells.
     */
    private ArrayList<Image> images;

    /**
     * Grows in selectImage; emptied only by clearPreviousSelection.
     */
    private ArrayList<Image> selectedImages = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private ImageSelectListener selectListener;

    private ImageClickListener clickListener;

    private RequestOptions placeholderOptions = new RequestOptions();
    private RequestOptions selectedOptions = new RequestOptions();

    /**
     * -1 means no cell has the highlight background. It is public, so callers can set it; inside
     * this class only the zoom handler changes it.
     */
    public int selectedPosition = -1;

    private ImageAdapter.ImageZoomListener zoomListener;


    public ImageAdapter(Context context, int mode, boolean showCamera) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedPosition = -1;
        // Both option sets share the placeholder and the 200x200 decode size; selectedOptions also
        // adds centerCrop() and dontAnimate() and is used only for GIFs over 50 MB.
        placeholderOptions.frame(1000)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(DrawableRes.shape_placeholder_image)
                .override(200, 200);

        selectedOptions.frame(1000)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(DrawableRes.shape_placeholder_image)
                .centerCrop()
                .dontAnimate()
                .override(200, 200);
    }

    // 清除上个选中项
    private void clearPreviousSelection() {
        // Only a list of exactly one image is cleared, so with two or more entries nothing
        // happens; indexOf finds the entry by Image equality.
        if (images != null && selectedImages.size() == 1) {
            // The index has to be looked up before clear, because the entry is gone afterwards.
            int previousIndex = images.indexOf(selectedImages.get(0));
            selectedImages.clear();
            // When the earlier image is no longer in images, there is no cell to redraw.
            if (previousIndex != -1) { // 检查索引是否有效
                notifyItemChanged(previousIndex); // 更新被取消选择的项
            }
        }
    }

    // 选中新项
    private void selectImage(Image image) {
        // Called right after clearPreviousSelection, so unless outside code has changed the list
        // its size becomes 1, and the listener gets isSelect true and selectSize 1.
        selectedImages.add(image);
        if (selectListener != null) {
            selectListener.onImageSelected(image, true, selectedImages.size());
        }
    }

    /**
     * Returns the adapter's own list, not a copy; a caller that changes it must notify the
     * adapter.
     */
    public ArrayList<Image> getImages() {
        return images;
    }

    /**
     * Also the live list. Adding to it from outside can push it past one entry, and after that
     * clearPreviousSelection stops emptying it.
     */
    public ArrayList<Image> getSelectedImages() {
        return selectedImages;
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, final int position) {
        // getItemCount already returns 0 for null, so this check only stops a bind from reaching
        // an empty list.
        if (images != null && images.size() > 0) {
            final Image image = images.get(position);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Only GIFs get the size check; every other image uses placeholderOptions.
                if (ImageFileHelper.isGif(image.getPath())) {
                    long fileSize = FileSizeHelper.getFileSize(image.getPath());
                    // The two integer divisions floor to whole MB: 62,914,560 bytes gives 60 and
                    // takes selectedOptions, while 53,000,000 bytes gives 50, which is not over
                    // 50, so it takes placeholderOptions.
                    long fileSizeMB = fileSize / 1024 / 1024;
                    if (fileSizeMB > 50) {
                        RequestManager requestManager = Glide.with(context);
                        // Set as the manager's defaults before load, so the request uses them.
                        requestManager.setDefaultRequestOptions(selectedOptions);
                        // On Q and later every image, GIF or not, loads from the value
                        // getContentUri returns; below Q the raw path is handed to Glide.
                        requestManager.load(ImageFileHelper.getContentUri(context, image.getPath()))
                                .into(holder.image);
                    } else {
                        RequestManager requestManager = Glide.with(context);
                        requestManager.setDefaultRequestOptions(placeholderOptions);
                        requestManager.load(ImageFileHelper.getContentUri(context, image.getPath()))
                                .into(holder.image);
                    }
                } else {
                    RequestManager requestManager = Glide.with(context);
                    requestManager.setDefaultRequestOptions(placeholderOptions);
                    requestManager.load(ImageFileHelper.getContentUri(context, image.getPath()))
                            .into(holder.image);
                }
            } else {
                if (ImageFileHelper.isGif(image.getPath())) {
                    long fileSize = FileSizeHelper.getFileSize(image.getPath());
                    long fileSizeMB = fileSize / 1024 / 1024;
                    if (fileSizeMB > 50) {
                        RequestManager requestManager = Glide.with(context);
                        requestManager.setDefaultRequestOptions(selectedOptions);
                        requestManager.load(image.getPath())
                                .into(holder.image);
                    } else {
                        RequestManager requestManager = Glide.with(context);
                        requestManager.setDefaultRequestOptions(placeholderOptions);
                        requestManager.load(image.getPath())
                                .into(holder.image);
                    }
                } else {
                    RequestManager requestManager = Glide.with(context);
                    requestManager.setDefaultRequestOptions(placeholderOptions);
                    requestManager.load(image.getPath())
                            .into(holder.image);
                }
            }


            // Both branches are needed because cells are reused: resetting the background to 0
            // stops a recycled cell from keeping the highlight.
            if (selectedPosition == position) {
                holder.layout.setBackgroundResource(DrawableRes.shape_fliter_item_bg);
            } else {
                holder.layout.setBackgroundResource(0);
            }

            // A plain click changes selectedImages but not selectedPosition, so the highlight
            // stays where it was.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing before adding keeps the list at one image; with the order reversed
                    // the list would hold two entries and clearPreviousSelection would clear
                    // nothing.
                    clearPreviousSelection();
                    selectImage(image);

                    if (clickListener != null) {
                        // The listener gets the adapter position as it is at click time.
                        clickListener.onImageClick(image, holder.getAdapterPosition());
                    }
                }
            });

            holder.zoomOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both notifyItemChanged calls target this same cell, and the rebind they
                    // schedule reads the new selectedPosition set below.
                    notifyItemChanged(position);

                    // 更新并通知选中项的改变
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                    // Uses the same clear-then-add order as the plain click, so selectedImages
                    // ends up holding this image.
                    clearPreviousSelection();
                    selectImage(image);
                    if (zoomListener != null) {
                        // The listener gets the current adapter position, while the highlight
                        // above uses the position captured at bind time.
                        zoomListener.onImageZoom(image, holder.getAdapterPosition());
                    }
                }
            });
        }
    }


    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.single_adapter_images_item, parent, false);
        ImageAdapter.ImageViewHolder holder = new ImageAdapter.ImageViewHolder(view);
        return holder;
    }

    /**
     * Swaps the list reference and rebinds all cells but leaves selectedImages and
     * selectedPosition unchanged, so a stored position now points into the new list.
     */
    public void setImages(ArrayList<Image> images) {
        this.images = images;

        notifyDataSetChanged();
    }

    public void setOnImageSelectListener(ImageSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnItemClickListener(ImageClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * From this class, isSelect is always true and selectSize is the list size after the add.
     */
    public interface ImageSelectListener {
        void onImageSelected(Image image, boolean isSelect, int selectSize);
    }

    public interface ImageClickListener {
        void onImageClick(Image image, int adapterPosition);
    }

    public void setOnItemZoomListener(ImageAdapter.ImageZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public interface ImageZoomListener {
        void onImageZoom(Image image, int adapterPosition);
    }

    /**
     * Holds the frame that carries the highlight background, the thumbnail view and the zoom
     * button, looked up once per inflated cell.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        FrameLayout layout;
        ImageView image;

        LinearLayout zoomOut;

        public ImageViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(IdRes.iv_layout);
            image = itemView.findViewById(IdRes.iv_image);
            zoomOut = itemView.findViewById(IdRes.image_zoom_out);
        }
    }
}
