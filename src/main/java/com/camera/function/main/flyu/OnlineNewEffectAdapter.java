/*
 * Shows a fixed-length grid of downloadable effects and drives each item from "not downloaded"
 * through "downloading" to "downloaded". updateData supplies the URLs and derives the effect
 * names, onBindViewHolder reconciles each item's state with the effect directory on disk, and a
 * click either applies an installed effect or starts downloadEffect. Download state is kept in
 * default SharedPreferences keyed by effect name, and the active dialog and selectedPosition are
 * shared across calls. Success unzips the archive, selects the item and reports it through
 * OnEffectChangeListener; failure or cancel resets the item so it can be tapped again.
 */
package com.camera.function.main.flyu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import b.g.a.c.c_2;

import com.bumptech.glide.load.engine.h;
import com.camera.function.main.flyu.effect.EffectInstaller;
import com.camera.function.main.flyu.effect.EffectModel;
import com.camera.function.main.flyu.effect.EffectPaths;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.MarqueeTextView;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.AppConfig;
import com.camera.sketch.camera.pencil.R;
import com.common.code.util.DensityUtil;
import com.image.singleselector.toast.CustomToast;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter for displaying new online effects
 * Handles both effect selection and downloads for newly available effects
 */
public class OnlineNewEffectAdapter extends RecyclerView.Adapter<OnlineNewEffectAdapter.EffectViewHolder> {
    
    /**
     * Adapter index of the highlighted effect; -1 means nothing is selected. It is set by a click
     * on an installed effect, by a successful download, and by setSelectedPosition.
     */
    public int selectedPosition = -1;
    /**
     * Can be replaced in onBindViewHolder by the application context when it is null.
     */
    private Context context;
    private OnEffectChangeListener effectChangeListener;
    /**
     * Only the most recently opened download dialog; resetDownloadStates dismisses it from
     * outside.
     */
    private Dialog dialog;
    /**
     * Installed effects are expected as subdirectories named after the effect, for example
     * effectDir/summer_1.
     */
    private File effectDir;
    private com.bumptech.glide.request.e_2 requestOptions = new com.bumptech.glide.request.e_2();
    /**
     * These three lists are only trusted when each holds exactly AppConfig.onlineNewEffectCount
     * entries; every consumer checks the size before indexing by position.
     */
    private ArrayList<String> downloadUrls = new ArrayList<>();
    private ArrayList<String> previewUrls = new ArrayList<>();
    private ArrayList<String> effectNames = new ArrayList<>();
    /**
     * Bundled thumbnails indexed directly by adapter position (41 entries), used only once
     * previewUrls has the full count.
     */
    private int[] thumbnailResIds = new int[] {
            R.drawable.new_sticker_7, R.drawable.new_sticker_8, R.drawable.new_sticker_9, R.drawable.new_sticker_10,
            R.drawable.new_sticker_11, R.drawable.new_sticker_12, R.drawable.scenes_13, R.drawable.scenes_14,
            R.drawable.scenes_15, R.drawable.scenes_16, R.drawable.scenes_17, R.drawable.scenes_18,
            R.drawable.scenes_19, R.drawable.scenes_20, R.drawable.scenes_21, R.drawable.new_6,
            R.drawable.new_1, R.drawable.new_2, R.drawable.new_3, R.drawable.new_4, R.drawable.new_5,
            R.drawable.summer_1, R.drawable.summer_2, R.drawable.summer_3, R.drawable.summer_4,
            R.drawable.summer_5, R.drawable.summer_6, R.drawable.summer_7, R.drawable.summer_8,
            R.drawable.summer_9, R.drawable.summer_10, R.drawable.summer_11, R.drawable.summer_12,
            R.drawable.summer_13, R.drawable.summer_14, R.drawable.summer_15, R.drawable.summer_16,
            R.drawable.summer_17, R.drawable.summer_18, R.drawable.summer_19, R.drawable.summer_20
    };

    /**
     * The effect directory path is resolved once here, so later changes to EffectPaths are not
     * seen by this instance.
     */
    public OnlineNewEffectAdapter(Context context) {
        this.context = context;
        effectDir = new File(EffectPaths.getEffectDirPath());
        requestOptions.f(h.a)
                .h()
                .i()
                .W(R.drawable.ic_smile)
                .k(R.drawable.ic_smile)
                .V(150, 150);
    }

    /**
     * Initiate effect download with progress tracking
     */
    private void downloadEffect(final EffectViewHolder holder, final int position, final String effectName) {
        // Start time of the download, used later to report the elapsed seconds.
        final long currentTime = System.currentTimeMillis();
        View view = View.inflate(context, R.layout.dialog_download, null);
        ImageView iconImg = (ImageView) view.findViewById(R.id.logo);
        ImageView btnClose = (ImageView) view.findViewById(R.id.close);
        final MarqueeTextView message = (MarqueeTextView) view.findViewById(com.google.android.material.R.id.content);
        final NumberProgressBar progressBar = (NumberProgressBar) view.findViewById(R.id.number_bar);
        
        // Same thumbnail rule as in onBindViewHolder: the bundled drawable only when previewUrls
        // is complete, otherwise the ic_smile fallback.
        if (previewUrls.size() == AppConfig.onlineNewEffectCount) {
            iconImg.setImageResource(thumbnailResIds[position]);
        } else {
            iconImg.setImageResource(R.drawable.ic_smile);
        }

        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Remove divider from custom dialog
        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        // Without a URL for this position no request is sent, but the dialog is still shown with
        // the busy message and only the close button can reset the item.
        if(downloadUrls.size() > 0 && downloadUrls.size() > position) {
            // The request is tagged with the adapter position, and that same position is later
            // passed to b.g.a.a_2.j().b on failure, cancel and reset.
            GetRequest<File> request = b.g.a.a_2.c(downloadUrls.get(position));
            // The archive is written as filesDir/camera/<effectName>.zip.
            request.tag(position).execute(new c_2(context.getFilesDir().getAbsolutePath() + File.separator + "camera", effectName + ".zip") {
                @Override
                public void e(Progress progress) {
                    super.e(progress);
                    // Percentage of bytes received, rounded; for example 512 of 2048 bytes gives
                    // 0.25 × 100 = 25.
                    int currentProgess = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                    progressBar.setProgress(currentProgess);
                    // Only when every byte has arrived does the dialog show the downloaded text
                    // and the elapsed time get reported.
                    if (progress.currentSize == progress.totalSize) {
                        message.setText(context.getResources().getString(R.string.downloaded));
                        // Elapsed whole seconds; for example a start 12,400 ms ago gives 12.
                        long finishTime = (System.currentTimeMillis() - currentTime) / 1000;
                        // Times up to 30 s are reported as their exact value; anything slower is
                        // reported as "31" and sets AppConfig.downloadProblem.
                        if (finishTime <= 30) {
                            MobclickAgent.onEvent(context, "download_time_live_sticker_para", String
                                    .valueOf(finishTime));
                        } else {
                            MobclickAgent.onEvent(context, "download_time_live_sticker_para", "31");
                            AppConfig.downloadProblem = true;
                        }
                    }
                }

                @Override
                public void c(final com.lzy.okgo.model.a_2<File> response) {
                    // Everything below runs only when response.g() is true; otherwise the dialog
                    // stays open.
                    if (response.g()) {
                        holder.loading.setVisibility(View.GONE);
                        holder.loading.stop();
                        holder.downloadIcon.setVisibility(View.GONE);
                        // The archive must be extracted before the state is marked "downloaded",
                        // because onBindViewHolder trusts only the existence of
                        // effectDir/effectName.
                        EffectInstaller.unzipEffect(context, response.a().getAbsolutePath(), effectName);

                        // Mark effect as successfully downloaded
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, "downloaded").apply();
                        // The zip is deleted after extraction, so only the unpacked directory
                        // stays on disk.
                        File zipfile = response.a();
                        if (zipfile != null && zipfile.exists()) {
                            zipfile.delete();
                        }
                        AppConfig.downloadProblem = false;
                        File effectFile = new File(effectDir + File.separator + effectName);

                        // Apply the downloaded effect
                        selectedPosition = position;
                        // Same EffectInfo shape as a click on an installed effect: name, type 3,
                        // directory path, name again and the "effect" label.
                        EffectModel.EffectInfo effectInfo = new EffectModel.EffectInfo(effectName, 3, effectFile.getPath(), effectName,
                                "effect");
                        if (effectChangeListener != null) {
                            effectChangeListener.onEffectChanged(effectInfo);
                        }

                        // Rebinds every item so the old highlight moves to the new selection.
                        notifyDataSetChanged();
                        // Dismissing also fires the dismiss listener, which restarts the sleep
                        // timer.
                        dialog.dismiss();
                    }
                }

                @Override
                public void b(com.lzy.okgo.model.a_2<File> response) {
                    super.b(response);
                    // Failure restores the download icon and clears the stored state, so the next
                    // tap starts a fresh download.
                    message.setText("The server is busy, please try later");
                    b.g.a.a_2.j().b(position);
                    holder.loading.setVisibility(View.GONE);
                    holder.loading.stop();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.redPoint.setVisibility(View.GONE);

                    // Download failed
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, null).apply();
                    // Removes any partial archive so a later download starts from an empty file.
                    File zipfile = response.a();
                    if (zipfile != null && zipfile.exists()) {
                        zipfile.delete();
                    }
                    // Flags the problem globally; a later successful download clears it again.
                    AppConfig.downloadProblem = true;
                    notifyDataSetChanged();
                }
            });
        }else{
            message.setText("The server is busy, please try later");
        }

        // The dialog is not cancelable, so this button and a successful download are the only ways
        // it closes.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                b.g.a.a_2.j().b(position);
                holder.loading.setVisibility(View.GONE);
                holder.loading.stop();
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.redPoint.setVisibility(View.GONE);
                
                // User cancelled download
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, null).apply();
                notifyDataSetChanged();
            }
        });

        // Pairs with the "stop_sleep_timer" broadcast sent when the download starts, so every way
        // of closing the dialog restarts the timer.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resume sleep monitoring
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("start_sleep_timer"));
            }
        });

        // The window is sized after show() to 305 dp wide with wrapped height; any exception while
        // showing is ignored and the download already started keeps running.
        try {
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = Math.round(DensityUtil.dp2px(305));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(lp);
        } catch (Exception ex) {
        }
    }
    
    /**
     * Reset pending download states and close the download dialog
     */
    public void resetDownloadStates() {
        // Walks every effect and, for any state that is null or "downloading", writes null and
        // passes its index to b.g.a.a_2.j().b; items stored as "downloaded" are left untouched.
        int count = AppConfig.onlineNewEffectCount;
        // Runs only after updateData has produced the full name list; otherwise only the dialog
        // and the rebind happen.
        if(effectNames.size() == count) {
            for (int i = 0; i < count; i++) {
                String effectName = effectNames.get(i);
                String downloadState = PreferenceManager.getDefaultSharedPreferences(context).getString(effectName, null);
                if (downloadState == null) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, null).apply();
                    b.g.a.a_2.j().b(i);
                } else if (downloadState != null && downloadState.equals("downloading")) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, null).apply();
                    b.g.a.a_2.j().b(i);
                }
            }
        }
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is fixed by configuration, not by the loaded lists, so items exist before data
        // arrives and then show only the fallback icon with no state handling.
        return AppConfig.onlineNewEffectCount;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, final int position) {
        // Falls back to the application context so the preference and resource calls below still
        // work when none was given.
        if(context == null){
            context = CameraApplication.getAppContext();
        }
        // One-based number used in the red-point preference key, for example position 0 reads
        // "new_red_point_1".
        final int effectId = position + 1;
        
        if (previewUrls.size() == AppConfig.onlineNewEffectCount) {
            // The catch covers a position beyond the 41 bundled thumbnails, leaving that item's
            // image unchanged.
            try {
                holder.thumbImage.setImageResource(thumbnailResIds[position]);
            } catch (Exception e) {
            }
        } else {
            holder.thumbImage.setImageResource(R.drawable.ic_smile);
        }
        
        // Highlight selected item
        if (position == selectedPosition) {
            holder.imgPanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            // Resource 0 removes the background, which matters because recycled views may still
            // carry the selected background.
            holder.imgPanel.setBackgroundResource(0);
        }

        // Check download state and show appropriate UI
        if(effectNames.size() == AppConfig.onlineNewEffectCount) {
            String effectName = effectNames.get(position);
            // The stored state is rewritten from disk on every bind: an existing effect directory
            // means "downloaded", anything else means null.
            File file = new File(effectDir + File.separator + effectName);
            if (file.exists() && file.isDirectory()) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, "downloaded").apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, null).apply();
            }
            String downloadState = PreferenceManager.getDefaultSharedPreferences(context).getString(effectName, null);
            if (downloadState != null) {
                if (downloadState.equals("downloaded")) {
                    holder.loading.setVisibility(View.GONE);
                    holder.loading.stop();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.redPoint.setVisibility(View.GONE);
                } else if (downloadState.equals("downloading")) {
                    holder.loading.setVisibility(View.VISIBLE);
                    holder.loading.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.redPoint.setVisibility(View.GONE);
                }
            } else {
                holder.loading.setVisibility(View.GONE);
                holder.loading.stop();
                holder.downloadIcon.setVisibility(View.VISIBLE);
                // Red points are only considered for the first AppConfig.redPointCount items, and
                // stay hidden once that item's key holds "clear".
                if (AppConfig.redPointCount != 0 && position < AppConfig.redPointCount) {
                    String redPointState = PreferenceManager.getDefaultSharedPreferences(context).getString("new_red_point_" + effectId, "");
                    if (redPointState.equals("clear")) {
                        holder.redPoint.setVisibility(View.GONE);
                    } else {
                        holder.redPoint.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Handle item click for selection and download
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(effectNames.size() == AppConfig.onlineNewEffectCount) {
                    // The state is read fresh from preferences at click time rather than captured
                    // at bind time, so the result of a download that finishes later is seen.
                    String effectName = effectNames.get(position);
                    String downloadState = PreferenceManager.getDefaultSharedPreferences(context).getString(effectName, null);
                    File file = new File(effectDir + File.separator + effectName);
                    
                    // Handle downloaded effects
                    if (downloadState != null && downloadState.equals("downloaded")) {
                        // A "downloaded" state without its directory clears the selection and
                        // resets the state to null, so the next tap downloads again.
                        if (file.exists() && file.isDirectory()) {
                            // Apply the downloaded effect
                            selectedPosition = position;
                            EffectModel.EffectInfo effectInfo = new EffectModel.EffectInfo(effectName, 3, file.getPath(), effectName,
                                    "effect");
                            if (effectChangeListener != null) {
                                effectChangeListener.onEffectChanged(effectInfo);
                            }
                            // Rebinds everything so both the previously highlighted item and the
                            // new one redraw.
                            notifyDataSetChanged();
                        } else {
                            clearSelection();
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, null).apply();
                        }
                    } else {
                        // Handle download for effects not yet downloaded
                        if(!AppConfig.isNetworkAvailable(context)) {
                            try {
                                CustomToast.makeToast(context, "No network", 0).show();
                            } catch (Exception ex) {
                            }
                            return;
                        }
                        // Only a null state starts a download, so taps on an item already marked
                        // "downloading" do nothing.
                        if (downloadState == null) {
                            try {
                                holder.loading.setVisibility(View.VISIBLE);
                                holder.loading.start();
                                holder.downloadIcon.setVisibility(View.GONE);
                                holder.redPoint.setVisibility(View.GONE);
                                // The state is written before downloadEffect runs so that the UI
                                // and resetDownloadStates see the item as downloading from the
                                // start.
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, "downloading").apply();
                                downloadEffect(holder, position, effectName);
                                //手动下载的时候取消睡眠检测的广播
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));

                                // Clear red point notification for new effects
                                if (AppConfig.redPointCount != 0 && position < AppConfig.redPointCount) {
                                    // Clearing happens as soon as the download starts, not when it
                                    // succeeds, so the red point stays hidden even if the download
                                    // later fails.
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("new_red_point_" + effectId, "clear").apply();
                                }
                            } catch (Exception ex) {
                                // Any exception while starting rolls the item back to its idle
                                // look and null state and shows an error toast.
                                holder.loading.setVisibility(View.GONE);
                                holder.loading.stop();
                                holder.downloadIcon.setVisibility(View.VISIBLE);
                                holder.redPoint.setVisibility(View.GONE);
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, null).apply();
                                CustomToast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);
        EffectViewHolder holder = new EffectViewHolder(view);
        holder.thumbImage = (ImageView) view.findViewById(R.id.effect_thumb_image);
        holder.rootLayout = (FrameLayout) view.findViewById(R.id.effect_root);
        holder.imgPanel = (FrameLayout) view.findViewById(R.id.effect_img_panel);
        holder.downloadIcon = (ImageView) view.findViewById(R.id.download_icon);
        holder.loading = (RotateLoading) view.findViewById(R.id.progress_bar);
        // The download_progress and prime_video views are looked up but never stored in the
        // holder.
        TextView download_progress = (TextView) view.findViewById(R.id.download_progress);
        holder.redPoint = view.findViewById(R.id.red_point);
        ImageView primeVideo = (ImageView) view.findViewById(R.id.prime_video);
        return holder;
    }
    
    /**
     * Clear current effect selection
     */
    public void clearSelection() {
        // Leaves effectChangeListener untouched; only the highlight is removed.
        selectedPosition = -1;
        notifyDataSetChanged();
    }
    
    /**
     * Update effect data; effect names are derived from the download URLs
     */
    public void updateData(ArrayList<String> effectNames, ArrayList<String> downloadUrls, ArrayList<String> thumbnailUrls, ArrayList<String> previewUrls) {
        // Once all three stored lists already hold the full count, later calls are ignored, so the
        // first complete data set is kept for the life of the adapter.
        if (this.downloadUrls.size() == AppConfig.onlineNewEffectCount && this.previewUrls.size() == AppConfig.onlineNewEffectCount &&
                this.effectNames.size() == AppConfig.onlineNewEffectCount) {
            return;
        }
        this.effectNames.clear();
        
        // Keeps the caller's list objects themselves rather than copies; the effectNames and
        // thumbnailUrls arguments are not used.
        this.downloadUrls = downloadUrls;
        this.previewUrls = previewUrls;

        // Names are only built when the download list has exactly the configured count; otherwise
        // effectNames stays empty and items show no download state.
        if (this.downloadUrls.size() == AppConfig.onlineNewEffectCount) {
            for (int i = 0; i < this.downloadUrls.size(); i++) {
                String downloadUrl = this.downloadUrls.get(i).toString().trim();
                // The name is the text between the last separator and the last dot, for example a
                // URL ending in /effects/summer_1.zip gives summer_1; a URL with no dot after its
                // last separator would throw here.
                String name = downloadUrl.substring(downloadUrl.lastIndexOf(File.separator) + 1, downloadUrl.lastIndexOf("."));
                this.effectNames.add(name);
            }
        }
        notifyDataSetChanged();
    }
    
    /**
     * Set programmatically selected position
     */
    public void setSelectedPosition(int pos) {
        // No bounds check, so any value is kept; a position outside the list simply highlights
        // nothing.
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept, and a later call replaces it; null stops all notifications.
     */
    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        effectChangeListener = listener;
    }

    /**
     * ViewHolder for effect items
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public FrameLayout rootLayout;
        public FrameLayout imgPanel;
        public ImageView downloadIcon;
        public RotateLoading loading;
        public View redPoint;

        public EffectViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Interface for handling effect selection changes
     */
    public interface OnEffectChangeListener {
        /**
         * Called on the main thread after a successful download or a tap on an installed effect,
         * with the effect's directory path inside effectInfo.
         */
        void onEffectChanged(EffectModel.EffectInfo effectInfo);
    }
}
