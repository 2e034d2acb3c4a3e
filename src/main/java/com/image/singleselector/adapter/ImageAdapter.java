/*
 * Shows a date-grouped grid of images and videos with tap and long-press multi-selection.
 * loadImages hands the raw list to LoadImagesTask, which builds a flat list of header entries
 * (item type 0) and media entries (item type 1) off the main thread and installs it in images.
 * getItemViewType then picks TimeHeaderHolder or ImageHolder for each row. A long press turns on
 * selectionMode; after that, taps toggle entries in the selected list instead of calling the
 * item-click listener, and each change is reported through OnItemLongClickListener.
 */
package com.image.singleselector.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.image.singleselector.DrawableIds;
import com.image.singleselector.LayoutIds;
import com.image.singleselector.ViewIds;
import com.image.singleselector.entry.Image;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Flattened list of headers and media entries. It is null until the first load finishes and is
     * replaced whole by LoadImagesTask.
     */
    ArrayList<Image> images;
    OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    long loadEndTime;
    long loadStartTime;
    Context context;
    /**
     * Images selected in selection mode, in the order they were added. The click listeners test
     * contains before calling selectImage or deselectImage.
     */
    ArrayList<Image> selected = new ArrayList<>();
    /**
     * Set to true by ImageLongClickListener. While it is true, a plain tap toggles selection
     * instead of calling itemClickListener.
     */
    public boolean selectionMode;
    /**
     * Whether LoadImagesTask shows its own progress dialog. The task sets it back to true after
     * every load.
     */
    public boolean showProgress = true;
    private Random random = new Random();
    private LayoutInflater inflater;
    private SimpleDateFormat timeFormat;
    private ArrayList<Integer> preselected;

    public interface OnItemClickListener {
        void onItemClick(Image image, int position);
    }

    public interface OnItemLongClickListener {
        void onSelectionChanged(Image image, boolean selected, int count);
    }

    /**
     * Extends ImageHolder, so it also looks up the gallery views. onBindViewHolder therefore tests
     * the view type before the holder class.
     */
    static class TimeHeaderHolder extends ImageHolder {
        TextView timeText;

        public TimeHeaderHolder(View view) {
            super(view);
            this.timeText = (TextView) view.findViewById(ViewIds.tv_time_header);
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView selectIcon;
        View maskView;
        TextView durationView;
        ImageView videoIcon;

        public ImageHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(ViewIds.gallery_image);
            this.selectIcon = (ImageView) view.findViewById(ViewIds.gallery_select_icon);
            this.maskView = view.findViewById(ViewIds.gallery_mask_view);
            this.durationView = (TextView) view.findViewById(ViewIds.gallery_video_duration);
            this.videoIcon = (ImageView) view.findViewById(ViewIds.gallery_video_icon);
        }
    }

    public ImageAdapter(Context context, int i, boolean enabled) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The UTC zone makes a duration in milliseconds format as elapsed minutes and seconds,
        // with no time-zone offset.
        this.timeFormat = new SimpleDateFormat("mm:ss");
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Returns the adapter's own list, so any change the caller makes changes the selection.
     */
    public ArrayList<Image> getSelected() {
        return this.selected;
    }

    /**
     * Neither clear method calls the long-click listener or rebinds rows. Overlays already drawn
     * stay until their rows are bound again.
     */
    public void clearSelected() {
        this.selected.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }

    public void clearSelectionIfNotEmpty() {
        ArrayList<Image> arrayList = this.selected;
        if (arrayList != null && arrayList.size() > 0) {
            this.selected.clear();
        }
    }

    public ArrayList<Image> getImages() {
        return this.images;
    }

    @Override
    public int getItemViewType(int i) {
        // Returns the entry's itemType. This relies on images being non-null, which holds whenever
        // getItemCount is above zero.
        return this.images.get(i).itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        RecyclerView.ViewHolder imageHolder;
        if (i == 0) {
            view = this.inflater.inflate(LayoutIds.time_header_view, viewGroup, false);
            imageHolder = new TimeHeaderHolder(view);
        } else {
            view = this.inflater.inflate(LayoutIds.images_item, viewGroup, false);
            imageHolder = new ImageHolder(view);
        }
        return imageHolder;
    }

    private void bindTimeHeader(Image image, RecyclerView.ViewHolder holder, int position) {
        TimeHeaderHolder timeHolder = (TimeHeaderHolder) holder;
        timeHolder.timeText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Regular.ttf"));
        // Calendar field 1 is Calendar.YEAR, so this is the current year.
        int thisYear = Calendar.getInstance().get(1);
        String timetext = image.timeLabel;
        if (timetext != null) {
            // Labels come from LoadImagesTask in "MMM dd yyyy" form and split into month, day and
            // year. For the current year only month and day are shown; otherwise the whole label
            // is shown.
            String timeLabels[] = timetext.split(" ");
            if (timeLabels[2].equals(thisYear + "")) {
                timeHolder.timeText.setText(capitalize(timeLabels[0]) + " " + timeLabels[1]);
            } else {
                timeHolder.timeText.setText(capitalize(timetext));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.images != null && this.images.size() > 0) {
            Image image = this.images.get(position);
            if (getItemViewType(position) == 0) {
                if (holder instanceof TimeHeaderHolder) {
                    bindTimeHeader(image, holder, position);
                }
            } else if (holder instanceof ImageHolder) {
                bindImageItem(image, holder, position);
            }
        }
    }

    /**
     * Uppercases the first character only when it is an ASCII lowercase letter (codes 97 to 122),
     * by subtracting 32. For example, "abc" becomes "Abc"; any other first character is left
     * alone.
     */
    public String capitalize(String str) {
        char[] c = str.toCharArray();
        if (c[0] >= 97 && c[0] <= 122) {
            c[0] = (char) (c[0] - 32);
        }
        return new String(c);
    }


    private void bindImageItem(Image image, RecyclerView.ViewHolder holder, int position) {
        String path = image.path;

        ImageHolder imageHolder = (ImageHolder) holder;

        if (imageHolder.imageView != null && path != null) {
            // Loads a center-cropped 200 by 200 bitmap, showing a one-tenth-size thumbnail first
            // and the placeholder until then. The result is cached on disk but kept out of the
            // memory cache.
            RequestBuilder<Bitmap> request = Glide.with(this.context).load(path).asBitmap();
            request.diskCacheStrategy(DiskCacheStrategy.RESULT);
            request.skipMemoryCache(true);
            request.centerCrop();
            request.dontAnimate();
            request.placeholder(DrawableIds.placeholder_image);
            request.override(200, 200);
            request.thumbnail(0.1f);
            request.into(imageHolder.imageView);
        }

        // Holders are recycled, so the selection overlay is hidden on every bind. Preselected
        // positions and selected images turn it back on at the end.
        if (imageHolder.selectIcon != null) {
            imageHolder.selectIcon.setVisibility(View.GONE);
        }

        if (imageHolder.maskView != null) {
            imageHolder.maskView.setVisibility(View.GONE);
        }

        // An entry counts as a video when its path contains ".mp4". Otherwise the duration text is
        // cleared and the video icon hidden, undoing what a recycled holder may still show.
        if (path == null || !path.contains(".mp4")) {
            if (imageHolder.durationView != null) {
                imageHolder.durationView.setText("");
            }
            if (imageHolder.videoIcon != null) {
                imageHolder.videoIcon.setVisibility(View.GONE);
            }
        } else {
            long duration = image.duration;

            if (imageHolder.durationView != null) {
                // Hours are prefixed only from one hour up, because the mm:ss pattern wraps at 60
                // minutes. For example, 125000 ms gives "02:05" and 3725000 ms gives "1:02:05".
                imageHolder.durationView.setText((duration >= 3600000L ? (duration / 3600000L) + ":" : "") + this.timeFormat.format(new Date(duration)));
            }

            if (imageHolder.videoIcon != null) {
                imageHolder.videoIcon.setVisibility(View.VISIBLE);
            }
        }

        if (imageHolder.itemView != null) {
            // New listeners capture this entry and holder on each bind, replacing the ones left
            // from the holder's previous entry.
            imageHolder.itemView.setOnClickListener(new ImageClickListener(this, image, holder));
            imageHolder.itemView.setOnLongClickListener(new ImageLongClickListener(this, image, holder));
        }

        // Preselected values are positions in the flattened list, headers included. This loop only
        // turns overlays on.
        if (this.preselected != null) {
            int count = this.preselected.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (position == this.preselected.get(i)) {
                        setSelectionVisible(imageHolder, true);
                    }
                }
            }
        }
        // Runs after the reset above, so a selected image keeps its overlay whenever its row is
        // rebound.
        if (this.selected.contains(image)) {
            setSelectionVisible(imageHolder, true);
        }
    }


    /**
     * Appends without a duplicate check, then reports the new count.
     */
    void selectImage(Image image) {
        this.selected.add(image);
        OnItemLongClickListener onItemLongClickListener = this.itemLongClickListener;
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onSelectionChanged(image, true, this.selected.size());
        }
    }

    void setSelectionVisible(ImageHolder imageHolder, boolean visible) {
        if (visible) {
            imageHolder.selectIcon.setVisibility(View.VISIBLE);
            imageHolder.maskView.setVisibility(View.VISIBLE);
            return;
        }
        imageHolder.selectIcon.setVisibility(View.GONE);
        imageHolder.maskView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        ArrayList<Image> arrayList = this.images;
        return arrayList == null ? 0 : arrayList.size();
    }

    public void loadImages(ArrayList<Image> arrayList) {
        // Returns at once; images changes only when the task finishes on the main thread.
        new LoadImagesTask(this, arrayList).execute(new Void[0]);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Removes the first equal entry and reports the new count with false as the selected flag.
     */
    void deselectImage(Image image) {
        this.selected.remove(image);
        OnItemLongClickListener onItemLongClickListener = this.itemLongClickListener;
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onSelectionChanged(image, false, this.selected.size());
        }
    }

    public void setPreselected(ArrayList<Integer> arrayList) {
        this.preselected = arrayList;
    }
}
