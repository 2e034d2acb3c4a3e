/*
 * Shows media thumbnails in a RecyclerView, grouped under date headers, and lets the user
 * multi-select them after a long press. loadImages converts a flat list into header and item
 * entries on a background thread, swaps the list in, sends local broadcasts and reports the load
 * time to analytics. onCreateViewHolder and onBindViewHolder pick the header holder for itemType 0
 * and the thumbnail holder otherwise. Thumbnails load through Glide, from a content Uri on Android
 * Q and later or from the raw path below it. Selection lives in selectedImages, shared by the
 * click handlers and every rebind, and each change is reported through OnItemLongClickListener.
 */
package com.image.singleselector.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.code.util.FileSizeHelper;
import com.image.singleselector.DrawableRes;
import com.image.singleselector.IdRes;
import com.image.singleselector.LayoutRes2;
import com.image.singleselector.entry.Image;
import com.image.singleselector.util.ImageFileHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

/**
 * Entries in images are either date headers (itemType 0) or media items (itemType 1), and both use
 * this one adapter.
 */
public class ProductionImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Image> images;
    /**
     * The list object is kept for the adapter's life and only cleared, so the list returned by
     * getSelectedImages stays live and keeps tracking later changes.
     */
    private ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * When true, the next loadImages shows a modal "Loading..." dialog; onPostExecute sets it back
     * to true, so a false value set through setShowProgress lasts for one load only.
     */
    public boolean showProgress = true;
    /**
     * Set in onPreExecute and read in onPostExecute to measure how long the background grouping
     * took.
     */
    private long loadStartTime;
    private long loadEndTime;
    /**
     * Two Glide option sets: the large one is used only for video files above 50 MB and differs in
     * its frame value and its extra h() and i() calls.
     */
    private RequestOptions defaultRequestOptions;
    private RequestOptions largeRequestOptions;
    /**
     * Adapter positions that are drawn as selected on bind even when their Image is not in
     * selectedImages; they are compared against raw positions, header rows included.
     */
    private ArrayList<Integer> checkedPositions;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Formats a duration in milliseconds as minutes and seconds; for example, 83000 ms is shown as
     * "01:23".
     */
    private SimpleDateFormat durationFormat;
    /**
     * Becomes true on the first long press; while true, a plain click toggles selection instead of
     * reaching itemClickListener.
     */
    public boolean inSelectionMode;

    public ProductionImageAdapter(Context context, int maxSize, boolean isFolderMode) {
        new Random();
        defaultRequestOptions = new RequestOptions();
        largeRequestOptions = new RequestOptions();
        this.context = context;
        inflater = LayoutInflater.from(context);
        durationFormat = new SimpleDateFormat("mm:ss");
        //时长按UTC格式化，避免时区偏移影响分钟数
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Both option sets end with override(200, 200), so Glide decodes every thumbnail at that
        // size whatever the source resolution.
        defaultRequestOptions.frame(3500000L).e0(true)
                .diskCacheStrategy(DiskCacheStrategy.a).W(DrawableRes.placeholder_image)
                .override(200, 200);
        largeRequestOptions.frame(1000L).e0(true).diskCacheStrategy(DiskCacheStrategy.a)
                .W(DrawableRes.placeholder_image)
                .h()
                .i()
                .override(200, 200);
    }

    /**
     * The font is loaded from assets on every header bind. The title is only set when dateTitle is
     * non-null.
     */
    private void bindTimeHeader(Image image, RecyclerView.ViewHolder holder, int position) {
        TimeHeaderViewHolder timeHeaderViewHolder = (TimeHeaderViewHolder) holder;
        timeHeaderViewHolder.timeView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        Calendar cal = Calendar.getInstance();
        int yearNum = cal.get(Calendar.YEAR);
        String time = image.dateTitle;
        if (time != null) {
            // dateTitle must have at least three space-separated parts, month, day and year, as
            // loadImages produces with "MMM dd yyyy".
            String[] timeStrings = time.split(" ");
            // A header from the current calendar year drops the year and shows only "Month day". A
            // header from another year keeps the full title. In both cases the first letter is
            // capitalized.
            if (timeStrings[2].equals(String.valueOf(yearNum))) {
                timeHeaderViewHolder.timeView.setText(capitalize(timeStrings[0]) + " " + timeStrings[1]);
            } else {
                timeHeaderViewHolder.timeView.setText(capitalize(time));
            }
        }
    }

    /**
     * Loads the thumbnail, resets and then re-applies the selection overlay, shows the duration
     * for .mp4 paths, and installs the click and long-click handlers. The handlers capture this
     * Image and holder.
     */
    private void bindImageItem(final Image image, RecyclerView.ViewHolder holder, final int position) {
        final String filePath = image.path;
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        if (imageHolder.thumbnail != null && filePath != null) {
            // On Q and later the file is loaded through a MediaStore content Uri built by
            // ImageFileHelper. Below Q the raw file path is passed to Glide directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!ImageFileHelper.isVideoPath(filePath)) {
                    Glide.with(context).s(defaultRequestOptions)
                            .load(ImageFileHelper.getImageContentUri(context, filePath))
                            .q(0.1f)
                            .into(imageHolder.thumbnail);
                } else {
                    // A path that isVideoPath accepts but isVideoFile rejects still loads through
                    // the video content Uri, but with the default options.
                    if (ImageFileHelper.isVideoFile(filePath)) {
                        // The size is in whole megabytes, with integer division. For example,
                        // 75,000,000 bytes gives 71, which uses largeRequestOptions, while exactly
                        // 52,428,800 bytes gives 50, which is not above 50 and uses the default
                        // options.
                        long size = FileSizeHelper.getFileSize(filePath) / 1024 / 1024;
                        if (size > 50) {
                            Glide.with(context).s(largeRequestOptions)
                                    .load(ImageFileHelper.getVideoContentUri(context, filePath))
                                    .q(0.1f)
                                    .into(imageHolder.thumbnail);
                        } else {
                            Glide.with(context).s(defaultRequestOptions)
                                    .load(ImageFileHelper.getVideoContentUri(context, filePath))
                                    .q(0.1f)
                                    .into(imageHolder.thumbnail);
                        }
                    } else {
                        Glide.with(context).s(defaultRequestOptions)
                                .load(ImageFileHelper.getVideoContentUri(context, filePath))
                                .q(0.1f)
                                .into(imageHolder.thumbnail);
                    }
                }
            } else {
                if (ImageFileHelper.isVideoFile(filePath)) {
                    long size = FileSizeHelper.getFileSize(filePath) / 1024 / 1024;
                    if (size > 50) {
                        Glide.with(context).s(largeRequestOptions)
                                .load(filePath)
                                .q(0.1f)
                                .into(imageHolder.thumbnail);
                    } else {
                        Glide.with(context).s(defaultRequestOptions)
                                .load(filePath)
                                .q(0.1f)
                                .into(imageHolder.thumbnail);
                    }
                } else {
                    Glide.with(context).s(defaultRequestOptions)
                            .load(filePath)
                            .q(0.1f)
                            .into(imageHolder.thumbnail);
                }
            }
        }
        //隐藏选中控件
        if (imageHolder.selectIcon != null) {
            // Holders are recycled, so selection marks are reset first and re-applied below from
            // checkedPositions and selectedImages.
            imageHolder.selectIcon.setVisibility(View.GONE);
        }
        // Like the select icon, the mask is hidden first so that a recycled holder does not keep
        // the previous item's overlay.
        if (imageHolder.maskView != null) {
            imageHolder.maskView.setVisibility(View.GONE);
        }
        //显示视频播放时间
        if (filePath != null && filePath.contains(".mp4")) {
            long duration = image.duration;
            if (imageHolder.durationText != null) {
                imageHolder.durationText.setText(durationFormat.format(new Date(duration)));
            }
            if (imageHolder.videoIcon != null) {
                imageHolder.videoIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // The text is cleared and the icon hidden for non-.mp4 items, because a recycled
            // holder may still show a video's values.
            if (imageHolder.durationText != null) {
                imageHolder.durationText.setText("");
            }
            if (imageHolder.videoIcon != null) {
                imageHolder.videoIcon.setVisibility(View.GONE);
            }
        }

        if (imageHolder.itemView != null) {
            // Listeners are re-created on every bind, so each one acts on the Image currently
            // bound to this holder.
            imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inSelectionMode) {
                        if (selectedImages.contains(image)) {
                            removeSelected(image);
                            updateSelectionView(imageHolder, false);
                        } else {
                            addSelected(image);
                            updateSelectionView(imageHolder, true);
                        }
                    } else {
                        if (itemClickListener != null) {
                            // getAdapterPosition is read at click time rather than using the bound
                            // position, because items may have moved since binding.
                            itemClickListener.onItemClick(image, holder.getAdapterPosition());
                        }
                    }
                }
            });
            // A long press enters selection mode and toggles this item. Returning true consumes
            // the event, so no click follows.
            imageHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    inSelectionMode = true;
                    if (selectedImages.contains(image)) {
                        removeSelected(image);
                        updateSelectionView(imageHolder, false);
                    } else {
                        addSelected(image);
                        updateSelectionView(imageHolder, true);
                    }
                    return true;
                }
            });
        }
        // Any entry equal to this position forces the selected look. For example, checkedPositions
        // [3, 7] marks adapter rows 3 and 7 whatever their Image.
        if (checkedPositions != null) {
            int checkPositionSize = checkedPositions.size();
            if (checkPositionSize > 0) {
                for (int i = 0; i < checkPositionSize; i++) {
                    if (position == checkedPositions.get(i)) {
                        updateSelectionView(imageHolder, true);
                    }
                }
            }
        }
        // Membership is tested with contains, so it uses Image.equals. This re-applies the overlay
        // that was reset above when a selected item scrolls back into view.
        if (selectedImages.contains(image)) {
            updateSelectionView(imageHolder, true);
        }
    }

    /**
     * The listener gets the new total count after the add, so its first call in a session reports
     * 1.
     */
    private void addSelected(Image image) {
        selectedImages.add(image);
        if (itemLongClickListener != null) {
            itemLongClickListener.onSelectionChanged(image, true, selectedImages.size());
        }
    }

    /**
     * Both views are switched together, so selectIcon and maskView must exist in the item layout
     * whenever this is reached.
     */
    private void updateSelectionView(ImageViewHolder imageHolder, boolean isSelected) {
        if (isSelected) {
            imageHolder.selectIcon.setVisibility(View.VISIBLE);
            imageHolder.maskView.setVisibility(View.VISIBLE);
        } else {
            imageHolder.selectIcon.setVisibility(View.GONE);
            imageHolder.maskView.setVisibility(View.GONE);
        }
    }

    /**
     * remove drops the first equal Image, and the listener then receives the reduced count.
     */
    private void removeSelected(Image image) {
        selectedImages.remove(image);
        if (itemLongClickListener != null) {
            itemLongClickListener.onSelectionChanged(image, false, selectedImages.size());
        }
    }

    @Override
    public int getItemCount() {
        // A null list means nothing has been loaded yet, and the list shows zero rows.
        int count = images == null ? 0 : images.size();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the stored itemType, 0 for headers and 1 for media, which
        // onCreateViewHolder and onBindViewHolder both branch on.
        Image item = images.get(position);
        return item.itemType;
    }

    /**
     * Clears the selection without notifying itemLongClickListener and without redrawing;
     * inSelectionMode is left unchanged.
     */
    public void clearSelection() {
        if (selectedImages != null && selectedImages.size() > 0) {
            selectedImages.clear();
        }
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    /**
     * Empty data returns early. Otherwise the item type decides which binder runs. The instanceof
     * checks only guard the casts, since TimeHeaderViewHolder is itself an ImageViewHolder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (images == null || images.size() <= 0) {
            return;
        }
        final Image image = images.get(position);
        int itemType = getItemViewType(position);
        if (itemType == 0) {
            if (holder instanceof TimeHeaderViewHolder) {
                bindTimeHeader(image, holder, position);
            }
        } else {
            if (holder instanceof ImageViewHolder) {
                bindImageItem(image, holder, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Any view type other than 0 inflates the media item layout.
        if (viewType == 0) { //时间标题类型
            final View view = inflater.inflate(LayoutRes2.time_header_view, parent, false);
            return new TimeHeaderViewHolder(view);
        } else {
            final View view = inflater.inflate(LayoutRes2.images_item, parent, false);
            return new ImageViewHolder(view);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller affect the
     * selection state.
     */
    public ArrayList<Image> getSelectedImages() {
        return selectedImages;
    }

    /**
     * Does the grouping on an AsyncTask and replaces images only in onPostExecute on the main
     * thread. The dialog and the start time are set up in onPreExecute.
     */
    public void loadImages(final ArrayList<Image> imageArrayList) {
        new AsyncTask<Void, Void, ArrayList<Image>>() {
            ProgressDialog progressDialog;
            @Override
            protected ArrayList<Image> doInBackground(Void... params) {
                try {
                    //MMM dd yyyy -- Nov 06 2019
                    SimpleDateFormat timeFormat = new SimpleDateFormat("MMM dd yyyy");
                    String currentTimeStr;
                    ArrayList<Image> dates = new ArrayList<>();
                    dates.clear();
                    int size = imageArrayList.size();
                    ArrayList<String> timeTags = new ArrayList<>();
                    timeTags.clear();
                    for (int i = 0; i < size; i++) {
                        Image image = imageArrayList.get(i);
                        // dateAdded is in seconds and is multiplied by 1000 for Date, which
                        // expects milliseconds.
                        currentTimeStr = timeFormat.format(new Date(image.dateAdded * 1000L));
                        // A header is inserted only the first time a day string is seen. The input
                        // must be ordered by date; otherwise later items of an earlier day end up
                        // under whatever header precedes them.
                        if (!timeTags.contains(currentTimeStr)) {
                            Image timeHeaderItem = new Image();
                            timeHeaderItem.setItemType(0);
                            timeHeaderItem.setPath("time_item");
                            timeHeaderItem.setDateTitle(currentTimeStr);
                            dates.add(timeHeaderItem);
                            timeTags.add(currentTimeStr);
                        }
                        // Each media entry is a new Image copying only the date added, duration,
                        // name and path, with itemType set to 1.
                        Image imageItem = new Image();
                        imageItem.setItemType(1);
                        imageItem.setDateAdded(image.dateAdded); //添加时间
                        imageItem.setDuration(image.duration); //时长
                        imageItem.setName(image.name);
                        imageItem.setPath(image.path); //路径
                        dates.add(imageItem);
                    }
                    return dates;
                } catch (Exception e) {

                }
                // An exception during grouping leads here; onPostExecute treats null as failure.
                return null;
            }

            @Override
            protected void onPostExecute(ArrayList<Image> dates) {
                super.onPostExecute(dates);
                try {
                    if (dates != null) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The list is swapped and the whole adapter is refreshed on the main
                        // thread, then "show_folder_image" is broadcast to local receivers.
                        images = dates;
                        notifyDataSetChanged();
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_folder_image"));

                        loadEndTime = System.currentTimeMillis();
                        long loadLastTime = loadEndTime - loadStartTime;

                        // Loads under 10 s are reported in seconds, for example 2345 ms is sent as
                        // "2.345s". Anything longer is sent as the single bucket "11s".
                        if (loadLastTime < 10 * 1000) {
                            float loadTime = loadLastTime * 1.0f / 1000f;
                            MobclickAgent.onEvent(context, "image_loading_time_para", String.valueOf(loadTime) + "s");
                        } else {
                            MobclickAgent.onEvent(context, "image_loading_time_para", "11s");
                        }

                        showProgress = true;
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("dismiss_progressdialog"));
                    } else {
                        showProgress = true;
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("dismiss_progressdialog"));

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    if (showProgress) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Loading...");
                        progressDialog.setCancelable(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        try {
                            progressDialog.show();
                        } catch (Exception e) {
                        }
                    }
                    loadStartTime = System.currentTimeMillis();
                } catch (Exception e) {

                }
            }
        }.execute();
    }

    /**
     * Empties the selection like clearSelection, also without notifying the listener.
     */
    public void resetSelectedImages() {
        selectedImages.clear();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemClickListener) {
        this.itemLongClickListener = itemClickListener;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * The list is stored as given, so later changes made by the caller show up on the next bind.
     */
    public void setCheckedPositions(ArrayList<Integer> checkedPositions) {
        this.checkedPositions = checkedPositions;
    }

    /**
     * Only an ASCII lowercase first letter changes. Subtracting 32 maps it to uppercase, for
     * example 'n' (110) becomes 'N' (78). The string must be non-empty.
     */
    public String capitalize(String str) {
        char[] array = str.toCharArray();
        if (array[0] >= 'a' && array[0] <= 'z') {
            array[0] -= 32;
        }
        return new String(array);
    }

    /**
     * Called after every add or remove with the new number of selected items.
     */
    public interface OnItemLongClickListener {
        void onSelectionChanged(Image image, boolean added, int selectedCount);
    }

    public interface OnItemClickListener {
        void onItemClick(Image image, int position);
    }

    /**
     * Inherits ImageViewHolder's lookups, so the header holder is also an ImageViewHolder. In the
     * header layout only timeView is used.
     */
    static class TimeHeaderViewHolder extends ImageViewHolder {
        TextView timeView;

        public TimeHeaderViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(IdRes.tv_time_header);
        }
    }

    /**
     * Each view may be absent from the inflated layout. bindImageItem checks each one for null
     * before use, except in updateSelectionView.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView selectIcon;
        View maskView;
        TextView durationText;
        ImageView videoIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(IdRes.gallery_image);
            selectIcon = (ImageView) itemView.findViewById(IdRes.gallery_select_icon);
            maskView = itemView.findViewById(IdRes.gallery_mask_view);
            durationText = itemView.findViewById(IdRes.gallery_video_duration);
            videoIcon = itemView.findViewById(IdRes.gallery_video_icon);
        }
    }
}
