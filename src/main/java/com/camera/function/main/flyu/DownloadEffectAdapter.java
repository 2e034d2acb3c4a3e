/*
 * Shows sticker thumbnails for a list of string keys and reports the tapped sticker to a
 * registered listener as an EffectInfo. Row 0 is a fixed entry that opens the sticker management
 * screen, and key "null" shows a placeholder with no tap action. Keys containing "local" map to
 * bundled drawables, and any other key loads a remote PNG thumbnail through Glide.
 * selectedPosition is shared by the bind and tap code: a tap sets it and calls
 * notifyDataSetChanged, so every visible row rebinds and only the selected row is highlighted.
 */
package com.camera.function.main.flyu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.camera.function.main.flyu.data.EffectModel;
import com.camera.function.main.flyu.data.EffectPaths;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.ManageStickerActivity;
import com.camera.sketch.camera.pencil.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadEffectAdapter extends RecyclerView.Adapter<DownloadEffectAdapter.DownloadViewHolder> {

    private Activity activity;
    private ArrayList<String> items;
    /**
     * -1 means no row is selected. The field is public, so writing it directly does not redraw the
     * list, while setSelectedPosition and clearSelection do.
     */
    public int selectedPosition = -1;

    /**
     * A single options object is built once in the constructor and applied to the RequestManager
     * on every remote thumbnail load.
     */
    private RequestOptions requestOptions = new RequestOptions();

    public interface DownloadEffectChangeListener {
        void onEffectSelected(EffectModel.EffectInfo effectInfo);
    }

    private DownloadEffectChangeListener effectChangeListener;

    public DownloadEffectAdapter(Activity activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
        // Requested thumbnails are sized to 150 by 150 pixels, and ic_smile is the drawable passed
        // into the chain.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.a).h().i().W(R.drawable.ic_smile).k(R.drawable.ic_smile).override(150, 150);
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the item take layout params from
        // the RecyclerView, which then attaches the view itself.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.online_effect_item_layout, parent, false);
        DownloadViewHolder effectViewHolder = new DownloadViewHolder(rootView);
        effectViewHolder.thumbImage = (ImageView) rootView.findViewById(R.id.effect_thumb_image);
        effectViewHolder.root = (FrameLayout) rootView.findViewById(R.id.effect_root);
        effectViewHolder.imgPanel = (FrameLayout) rootView.findViewById(R.id.effect_img_panel);

        effectViewHolder.downloadIcon = (ImageView) rootView.findViewById(R.id.download_icon);
        effectViewHolder.progressBar = (RotateLoading) rootView.findViewById(R.id.progress_bar);
        TextView downloadTV = rootView.findViewById(R.id.download_progress);
        effectViewHolder.redPoint = rootView.findViewById(R.id.red_point);
        effectViewHolder.primeVideo = rootView.findViewById(R.id.prime_video);

        return effectViewHolder;
    }

    @Override
    public void onBindViewHolder(final DownloadViewHolder holder, final int position) {
        // If the adapter was built with a null activity, it falls back to
        // CameraMainActivity.getInstance(), because Glide.with and startActivity below both need
        // it.
        if (activity == null) {
            activity = CameraMainActivity.getInstance();
        }
        // Holders are recycled, so any Glide request still bound to this ImageView is cancelled
        // first. Otherwise a late remote load for an earlier row could replace the image set
        // below.
        clearPendingLoad(holder.thumbImage);
        // Row 0 ignores its item string and always shows the delete tab icon.
        if(position == 0) {
            holder.thumbImage.setImageResource(R.drawable.ic_sticker_tab_delete);
        } else if(items.get(position).equals("null")){
            holder.thumbImage.setImageResource(R.drawable.sticker_world_cup_9);
        } else {
            // A key must contain "local" and then equal one of local_1 to local_15 exactly. Any
            // other local key, such as "local_16", leaves resId at 0, so no bundled drawable is
            // set.
            if(items.get(position).contains("local")){
                int resId = 0;
                if (items.get(position).equals("local_1")) {
                    resId = R.drawable.sticker_local_1;
                } else if (items.get(position).equals("local_2")) {
                    resId = R.drawable.sticker_local_2;
                } else if (items.get(position).equals("local_3")) {
                    resId = R.drawable.sticker_local_3;
                } else if (items.get(position).equals("local_4")) {
                    resId = R.drawable.sticker_local_4;
                } else if (items.get(position).equals("local_5")) {
                    resId = R.drawable.sticker_local_5;
                } else if (items.get(position).equals("local_6")) {
                    resId = R.drawable.sticker_local_6;
                } else if (items.get(position).equals("local_7")) {
                    resId = R.drawable.sticker_local_7;
                } else if (items.get(position).equals("local_8")) {
                    resId = R.drawable.sticker_local_8;
                } else if (items.get(position).equals("local_9")) {
                    resId = R.drawable.sticker_local_9;
                } else if (items.get(position).equals("local_10")) {
                    resId = R.drawable.sticker_local_10;
                } else if (items.get(position).equals("local_11")) {
                    resId = R.drawable.sticker_local_11;
                } else if (items.get(position).equals("local_12")) {
                    resId = R.drawable.sticker_local_12;
                } else if (items.get(position).equals("local_13")) {
                    resId = R.drawable.sticker_local_13;
                } else if (items.get(position).equals("local_14")) {
                    resId = R.drawable.sticker_local_14;
                } else if (items.get(position).equals("local_15")) {
                    resId = R.drawable.sticker_local_15;
                }
                holder.thumbImage.setImageResource(resId);
            } else {
                // Exceptions from building or starting the Glide request are swallowed, so the row
                // keeps the image cleared above.
                try {
                    RequestManager requestManager = Glide.with(activity);
                    requestManager.s(requestOptions);

                    // The URL ends with the item key plus ".png". For example, key "abc" gives
                    // ".../sticker_thumbnail/abc.png", since File.separator is "/" on Android.
                    RequestBuilder<Drawable> requestBuilder = requestManager.load("https://stickers.example/camera/s20_camera/sticker_thumbnail" + File.separator + items.get(position) + ".png");
                    requestBuilder.q(0.2f);
                    requestBuilder.into(holder.thumbImage);
                } catch (Exception e) {

                }
            }
        }

        // The highlight is set or removed on every bind, so a recycled holder never keeps the
        // background from its previous row.
        if (position == selectedPosition) {
            holder.imgPanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            holder.imgPanel.setBackgroundResource(0);
        }

        // All status views are reset to hidden on each bind, because a recycled holder may carry a
        // previous state. No code here makes them visible again.
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.GONE);
        holder.redPoint.setVisibility(View.GONE);
        holder.primeVideo.setVisibility(View.GONE);

        // Only position 0 and non-"null" rows get a click listener set in this bind; a "null" row
        // has the one it held cleared.
        if(position == 0) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent stickerIntent = new Intent(activity, ManageStickerActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is set on the intent before the activity is started.
                    stickerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(stickerIntent);
                    activity.overridePendingTransition(R.anim.activity_in, 0);
                }
            });
        } else if(!items.get(position).equals("null")){

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The selection is stored and the list redrawn before the listener runs. The
                    // type number passed to EffectInfo is 0 for local_1, 2 for local_3 and
                    // local_4, and 3 for every other key, including all remote ones. src is the
                    // effect directory plus the key, e.g. "local_5" gives "<effect dir>/local_5".
                    // Any exception is swallowed, so the listener may then not be called.
                    try {
                        //@desc 选择滤镜
                        if(items.get(position).contains("local")) {
                            selectedPosition = position;
                            notifyDataSetChanged();
                            String src;
                            src = EffectPaths.getEffectDir() + File.separator + items.get(position);
                            if (items.get(position).equals("local_1")) {
                                EffectModel.EffectInfo effectInfo = new EffectModel.EffectInfo(items.get(position), 0, src, items.get(position), "effect");
                                if (effectChangeListener != null) {
                                    effectChangeListener.onEffectSelected(effectInfo);
                                }
                            } else if(items.get(position).equals("local_3") || items.get(position).equals("local_4")){
                                EffectModel.EffectInfo effectInfo = new EffectModel.EffectInfo(items.get(position), 2, src, items.get(position), "effect");
                                if (effectChangeListener != null) {
                                    effectChangeListener.onEffectSelected(effectInfo);
                                }
                            } else {
                                EffectModel.EffectInfo effectInfo = new EffectModel.EffectInfo(items.get(position), 3, src, items.get(position), "effect");
                                if (effectChangeListener != null) {
                                    effectChangeListener.onEffectSelected(effectInfo);
                                }
                            }
                        } else {
                            //@desc 选择滤镜
                            selectedPosition = position;
                            notifyDataSetChanged();
                            String src;
                            src = EffectPaths.getEffectDir() + File.separator + items.get(position);
                            EffectModel.EffectInfo effectInfo = new EffectModel.EffectInfo(items.get(position), 3, src, items.get(position), "effect");
                            if (effectChangeListener != null) {
                                effectChangeListener.onEffectSelected(effectInfo);
                            }

                        }
                    } catch (Exception e) {

                    }
                }
            });
        } else {
            // Clearing the listener matters because a recycled holder would otherwise keep a
            // listener set for another row.
            holder.root.setOnClickListener(null);
        }
    }

    /**
     * Exceptions are swallowed here, for example the one Glide.with throws for an activity that
     * has already been destroyed.
     */
    private void clearPendingLoad(ImageView view) {
        try {
            Glide.with(activity).clear(view);
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The list reference is replaced without copying. selectedPosition is not reset, so it now
     * indexes into the new list.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Unlike writing the public field, this method also redraws every row.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnEffectChangeListener(DownloadEffectChangeListener effectChangeListener) {
        this.effectChangeListener = effectChangeListener;
    }

    /**
     * The fields are not set by the constructor. onCreateViewHolder fills them in right after it
     * creates the holder.
     */
    class DownloadViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;
        public FrameLayout root;
        public FrameLayout imgPanel;
        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public View redPoint;
        public ImageView primeVideo;

        public DownloadViewHolder(View itemView) {
            super(itemView);
        }
    }
}
