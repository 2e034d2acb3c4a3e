/*
 * Backs a RecyclerView of frame effects whose files are fetched on demand. Each row at position p
 * stands for the effect named "frame_" + (p + 1), and its state lives in default SharedPreferences
 * under that key as null, "downloading" or "downloaded". onBindViewHolder rewrites that key from
 * whether the directory framesDir/frame_N exists, then sets the row's spinner, download icon and
 * red dot from it. Tapping a row either reports an installed effect to OnEffectChangeListener or
 * marks it "downloading" and calls showDownloadDialog, whose callbacks install the zip, update
 * preferences and AppConfig.frameDownloadBusy, and refresh the list. Downloads need URLs supplied
 * by setFrameUrls first.
 */
package com.camera.function.main.flyu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.request.e_2;
import com.camera.function.main.flyu.effect.EffectModel;
import com.camera.function.main.flyu.effect.EffectInstaller;
import com.camera.function.main.flyu.effect.EffectPaths;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.MarqueeTextView;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.AppConfig;
import com.camera.sketch.camera.pencil.R;
import com.common.code.util.DisplayUtils;
import com.image.singleselector.toast.SafeToast;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class OnlineFrameEffectAdapter extends RecyclerView.Adapter<OnlineFrameEffectAdapter.EffectViewHolder> {
    /**
     * Receives an EffectInfo when a row is selected, either after an install finishes or on a tap
     * on an installed effect; while null, selection only redraws the list.
     */
    private OnEffectChangeListener effectChangeListener;
    /**
     * Holds the most recent download dialog; showDownloadDialog replaces it each time, and the
     * callbacks, the close icon and resetDownloadStates dismiss whichever dialog it holds at that
     * moment.
     */
    private Dialog loadingDialog;
    /**
     * Root where installed frame directories are looked up; a row counts as downloaded only while
     * framesDir/frame_N is a directory.
     */
    private File framesDir;
    /**
     * Read by onBindViewHolder to draw the highlighted background; -1 matches no row.
     */
    public int selectedPosition = -1;
    private Context context;
    private e_2 smileRequestOptions = new e_2();
    private e_2 stickerRequestOptions = new e_2();
    /**
     * Download URLs indexed by row position, replaced wholesale by setFrameUrls and empty until
     * then.
     */
    private ArrayList<String> frameUrls = new ArrayList<>();
    /**
     * Bundled thumbnails for the first 15 rows only (indices 0 to 14); later positions fall
     * outside this array.
     */
    private int[] frameResIds = new int[]{
            R.drawable.frame_1,
            R.drawable.frame_2,
            R.drawable.frame_3,
            R.drawable.frame_4,
            R.drawable.frame_5,
            R.drawable.frame_6,
            R.drawable.frame_7,
            R.drawable.frame_8,
            R.drawable.frame_9,
            R.drawable.frame_10,
            R.drawable.frame_11,
            R.drawable.frame_12,
            R.drawable.frame_13,
            R.drawable.frame_14,
            R.drawable.frame_15
    };

    public OnlineFrameEffectAdapter(Context context) {

        // framesDir is fixed here, so EffectPaths.getRootPath() is read once per adapter.
        this.context = context;
        this.framesDir = new File(EffectPaths.getRootPath());

        this.smileRequestOptions.f(h.a).h().i()
                .W(R.drawable.ic_smile).k(R.drawable.ic_smile).V(150, 150);
        // stickerRequestOptions is the set onBindViewHolder applies to rows 16 to 20 while
        // AppConfig.frameCount is below 20.
        this.stickerRequestOptions.f(h.a).h().i()
                .W(R.drawable.sticker_world_cup_9).k(R.drawable.sticker_world_cup_9).V(150, 150);

    }


    /**
     * Builds and shows a dialog for one row (number = position + 1) and starts the fetch of
     * frameUrls.get(position) into filesDir/camera/frame_N.zip. Three callback overrides then
     * update the dialog, the row holder, the preference key and the list. Callers have already set
     * the key to "downloading" and switched the holder to its spinner.
     */
    private void showDownloadDialog(final EffectViewHolder holder, final int position, final int number) {
        // Start time for the elapsed-seconds metric sent once the received byte count reaches the
        // total.
        final long download_time = System.currentTimeMillis();

        View dialog_content = View.inflate(context, R.layout.dialog_download, null);
        ImageView iv_logo = (ImageView) dialog_content.findViewById(R.id.logo);
        ImageView iv_close = (ImageView) dialog_content.findViewById(R.id.close);
        final MarqueeTextView tv_content = (MarqueeTextView) dialog_content.findViewById(R.id.content);
        final NumberProgressBar progressBar = (NumberProgressBar) dialog_content.findViewById(R.id.number_bar);

        // Only positions 0 to 14 have a bundled thumbnail; from position 15 on, the logo keeps its
        // layout default.
        if (position < frameResIds.length) {
            iv_logo.setImageResource(frameResIds[position]);
        }

        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(dialog_content);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Looks up the platform title divider by name; it is made transparent only when the
        // dialog's view tree actually contains it.
        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = loadingDialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        // A request is made only when a URL exists for this position; with three URLs, for
        // example, positions 0 to 2 qualify. The request is tagged with position, the same value
        // later passed to b.g.a.a_2.j().b by the failure override, the close icon and
        // resetDownloadStates.
        if (frameUrls.size() > 0 && frameUrls.size() > position) {
            ((GetRequest) b.g.a.a_2.c(frameUrls.get(position))
                    .tag(position))
                    .execute(new c_2(context.getFilesDir().getAbsolutePath() + File.separator + "camera", "frame_" + number + ".zip") {

                        @Override
                        public void c(com.lzy.okgo.model.a_2<File> response) {
                            // The install path runs only when response.g() is true; otherwise this
                            // override does nothing and the dialog stays open.
                            if (response.g()) {

                                holder.progressBar.setVisibility(View.GONE);
                                holder.progressBar.stop();

                                // The zip path is passed to EffectInstaller.install before the
                                // same file is deleted a few steps later.
                                String out_path = response.a().getAbsolutePath();
                                EffectInstaller.install(context, out_path, "frame_" + number);

                                // Marks the key so a later tap goes straight to selection;
                                // onBindViewHolder still resets it to null if framesDir/frame_N is
                                // absent.
                                PreferenceManager.getDefaultSharedPreferences(context).edit()
                                        .putString("frame_" + number, "downloaded").apply();

                                File file = response.a();
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                AppConfig.frameDownloadBusy = false;

                                // The EffectInfo points at framesDir/frame_N, not at the zip, so
                                // this selection depends on the install having produced that
                                // directory.
                                File demo = new File(framesDir + File.separator + "frame_" + number);
                                selectedPosition = position;

                                EffectModel.EffectInfo effectInfo = new EffectModel.EffectInfo("frame_" + number, 3, demo.getPath(), demo.getName(), "effect");
                                if (effectChangeListener != null) {
                                    effectChangeListener.onEffectChanged(effectInfo);
                                }

                                // Rebinds every row so the new highlight and the icon states
                                // recomputed from disk show up.
                                notifyDataSetChanged();

                                // Dismissing fires the listener set below, which sends
                                // start_sleep_timer.
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void b(com.lzy.okgo.model.a_2<File> response) {
                            super.b(response);
                            tv_content.setText("The server is busy, please try later");
                            b.g.a.a_2.j().b(position);

                            holder.progressBar.setVisibility(View.GONE);
                            holder.progressBar.stop();

                            holder.downloadIcon.setVisibility(View.VISIBLE);
                            holder.redPoint.setVisibility(View.GONE);

                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("frame_" + number, null).apply();

                            File file = response.a();
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                            AppConfig.frameDownloadBusy = true;
                            notifyDataSetChanged();

                        }

                        @Override
                        public void e(Progress progress) {
                            super.e(progress);
                            // Percentage of bytes received: currentSize 512 of totalSize 2048
                            // gives 0.25 × 100 = 25.
                            int progressVal = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                            progressBar.setProgress(progressVal);
                            // Once all bytes are in, the elapsed whole seconds are reported, with
                            // anything above 30 sent as "31", which also sets frameDownloadBusy.
                            // For example, 12 s reports "12" and 45 s reports "31".
                            if (progress.currentSize == progress.totalSize) {
                                tv_content.setText(context.getResources().getString(R.string.downloaded));
                                long download_duration = (System.currentTimeMillis() - download_time) / 1000;
                                if (download_duration <= 30) {
                                    MobclickAgent.onEvent(context, "download_time_live_sticker_para", String.valueOf(download_duration));
                                } else {
                                    MobclickAgent.onEvent(context, "download_time_live_sticker_para", "31");
                                    AppConfig.frameDownloadBusy = true;
                                }
                            }
                        }

                    });
        } else {
            // No URL for this position, so no request is made, yet the dialog still appears; the
            // close icon is what resets the row.
            tv_content.setText("The server is busy, please try later");
        }

        // Close undoes the start: it dismisses the dialog, passes position to b.g.a.a_2.j().b,
        // restores the download icon and clears the key so a new tap restarts the flow.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
                b.g.a.a_2.j().b(position);

                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.stop();

                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.redPoint.setVisibility(View.GONE);

                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("frame_" + number, null).apply();

                notifyDataSetChanged();
            }
        });

        // Pairs with the stop_sleep_timer broadcast sent by the tap handler, so every dismissal
        // (close icon, install, resetDownloadStates) sends start_sleep_timer.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("start_sleep_timer"));
            }
        });

        // Window attributes are set after show(). 305 dp is converted to pixels, and height -2 is
        // WRAP_CONTENT. Any exception while showing or sizing is swallowed.
        try {
            loadingDialog.show();
            WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
            lp.width = Math.round(DisplayUtils.dpToPx(305));
            lp.height = -2;
            lp.gravity = Gravity.CENTER_VERTICAL;
            // Back presses and outside touches cannot dismiss it.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getWindow().setAttributes(lp);
        } catch (Exception e) {

        }
    }

    /**
     * Walks the same row count as getItemCount. Every key that is null or "downloading" is set to
     * null, and its index i (the position, not the number) goes to b.g.a.a_2.j().b. Keys reading
     * "downloaded" are left alone. With frameCount 15 it visits frame_1 to frame_20 with indices 0
     * to 19, then dismisses any open dialog and rebinds.
     */
    public void resetDownloadStates() {
        int frameMax = AppConfig.frameCount;
        if (frameMax < 20) {
            frameMax += 5;
        }
        for (int i = 0; i < frameMax; i++) {
            String state = PreferenceManager.getDefaultSharedPreferences(context).getString("frame_" + (i + 1), null);
            if (state == null) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("frame_" + (i + 1), null).apply();
                b.g.a.a_2.j().b(i);

            } else if (state != null && state.equals("downloading")) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("frame_" + (i + 1), null).apply();
                b.g.a.a_2.j().b(i);

            }
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, final int position) {

        // Falls back to the application context when none is held.
        if (context == null) {
            context = CameraApplication.getAppContext();
        }
        // Keys and directories are 1-based: position 0 is frame_1.
        final int number = position + 1;

        // frameResIds has 15 entries, so positions 15 and up throw here; the exception is caught
        // and the row's background is left as it was.
        try {
            holder.thumbImage.setBackgroundResource(frameResIds[position]);
        } catch (Exception e) {

        }

        if (position == selectedPosition) {
            holder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            holder.imagePanel.setBackgroundResource(0);
        }

        // The stored key is rewritten on every bind from disk, "downloaded" if the directory
        // exists and null otherwise, so the preference follows framesDir rather than the other way
        // round.
        File filter_file = new File(framesDir + File.separator + "frame_" + number);
        if (filter_file.exists() && filter_file.isDirectory()) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("frame_" + number, "downloaded").apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("frame_" + number, null).apply();
        }

        String state = PreferenceManager.getDefaultSharedPreferences(context).getString("frame_" + number, null);

        //init
        if (state != null && state.equals("downloading")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.start();

            holder.downloadIcon.setVisibility(View.GONE);
            holder.redPoint.setVisibility(View.GONE);

        } else if (state != null && state.equals("downloaded")) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();

            holder.downloadIcon.setVisibility(View.GONE);
            holder.redPoint.setVisibility(View.GONE);

        } else {
            {
                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.stop();

                holder.downloadIcon.setVisibility(View.VISIBLE);

                // For uninstalled rows, the red dot is set only for numbers above 20. It stays
                // visible until frame_red_point_N reads "clear", which a tap that starts a
                // download writes.
                if (number > 20) {
                    String redPointState = PreferenceManager.getDefaultSharedPreferences(context).getString("frame_red_point_" + number, "");
                    if (redPointState.equals("clear")) {
                        holder.redPoint.setVisibility(View.GONE);
                    } else {
                        holder.redPoint.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // With fewer than 20 frames configured, getItemCount adds five rows. Rows 16 and up get
        // the sticker placeholder, lose every status icon and have no click listener, while rows 1
        // to 15 get the tap handler.
        if (AppConfig.frameCount < 20) {
            if (number > 15) {
                try {
                    // Builds an image request from stickerRequestOptions and an empty-string
                    // source and hands it thumbImage; any exception is ignored.
                    com.bumptech.glide.g requestManager = com.bumptech.glide.c_2.t(context);
                    requestManager.s(stickerRequestOptions);
                    com.bumptech.glide.f_2<Drawable> requestBuilder = requestManager.p("");
                    requestBuilder.q(0.2f);
                    requestBuilder.k(holder.thumbImage);

                } catch (Exception e) {

                }

                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.stop();
                holder.downloadIcon.setVisibility(View.GONE);
                holder.redPoint.setVisibility(View.GONE);
                holder.rootLayout.setOnClickListener(null);

            }
            if (number < 16) {
                // The tap handler reads the key when tapped, not when bound, so any change since
                // binding is honoured.
                holder.rootLayout.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String filter_name = "frame_" + number;
                        String state = PreferenceManager.getDefaultSharedPreferences(context).getString(filter_name, null);
                        File file = new File(framesDir + File.separator + filter_name);
                        //If you have downloaded the resource, call function directly.
                        if (state != null && state.equals("downloaded")) {
                            // A "downloaded" key with no directory means the files are gone. The
                            // selection is cleared and the key reset, so the next tap downloads
                            // again.
                            if (file.exists() && file.isDirectory()) {

                                // Stores this position for the highlight, notifies the listener
                                // with the frame's directory, then rebinds.
                                selectedPosition = position;
                                EffectModel.EffectInfo effectInfo = new EffectModel.EffectInfo(filter_name, 3, file.getPath(), file.getName(), "effect");
                                if (effectChangeListener != null) {
                                    effectChangeListener.onEffectChanged(effectInfo);
                                }
                                notifyDataSetChanged();

                            } else {
                                clearSelection();
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(filter_name, null).apply();
                            }
                        } else {

                            // A download starts only when the network is up and the key is null; a
                            // tap on a "downloading" key does nothing.
                            if (AppConfig.isNetworkAvailable(context)) {
                                if (state == null) {
                                    try {
                                        // The row switches to its spinner and the key to
                                        // "downloading" before the dialog opens; any exception
                                        // rolls both back and shows an error toast.
                                        holder.progressBar.setVisibility(View.VISIBLE);
                                        holder.progressBar.start();
                                        holder.downloadIcon.setVisibility(View.GONE);
                                        holder.redPoint.setVisibility(View.GONE);
                                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                                .putString("frame_" + number, "downloading").apply();

                                        showDownloadDialog(holder, position, number);
                                        // Sent after showDownloadDialog returns; the dialog's
                                        // dismiss listener sends the matching start_sleep_timer.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));

                                        // Starting a download for rows above 20 hides their red
                                        // dot for good by storing "clear".
                                        if (number > 20) {
                                            PreferenceManager.getDefaultSharedPreferences(context).edit()
                                                    .putString("frame_red_point_" + number, "clear").apply();
                                        }

                                    } catch (Exception e) {

                                        holder.progressBar.setVisibility(View.GONE);
                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.redPoint.setVisibility(View.GONE);

                                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("frame_" + number, null).apply();
                                        SafeToast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                    }

                                }

                            } else {
                                try {
                                    SafeToast.fromText(context, "No network", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {

                                }
                            }

                        }

                    }
                });
            }
        } else {
            {
                // Same tap logic as the branch above, but attached to every row. With frameCount
                // of 20 or more, getItemCount returns frameCount unchanged and there are no
                // placeholder rows.
                holder.rootLayout.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String filter_name = "frame_" + number;
                        String state = PreferenceManager.getDefaultSharedPreferences(context).getString(filter_name, null);
                        File file = new File(framesDir + File.separator + filter_name);

                        //If you have downloaded the resource, call function directly.
                        if (state != null && state.equals("downloaded")) {
                            if (file.exists() && file.isDirectory()) {

                                selectedPosition = position;

                                EffectModel.EffectInfo effectInfo = new EffectModel.EffectInfo(filter_name, 3, file.getPath(), file.getName(), "effect");
                                if (effectChangeListener != null) {
                                    effectChangeListener.onEffectChanged(effectInfo);
                                }
                                notifyDataSetChanged();

                            } else {
                                clearSelection();
                                //delete old data
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(filter_name, null).apply();
                            }
                        } else {

                            if (AppConfig.isNetworkAvailable(context)) {
                                if (state == null) {
                                    //To show dialog
                                    try {
                                        holder.progressBar.setVisibility(View.VISIBLE);
                                        holder.progressBar.start();
                                        holder.downloadIcon.setVisibility(View.GONE);
                                        holder.redPoint.setVisibility(View.GONE);
                                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                                .putString("frame_" + number, "downloading").apply();

                                        showDownloadDialog(holder, position, number);
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));

                                        if (number > 20) {
                                            PreferenceManager.getDefaultSharedPreferences(context).edit()
                                                    .putString("frame_red_point_" + number, "clear").apply();
                                        }

                                    } catch (Exception e) {

                                        holder.progressBar.setVisibility(View.GONE);
                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.redPoint.setVisibility(View.GONE);

                                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("frame_" + number, null).apply();
                                        SafeToast.makeText(context, R.string.error,
                                                Toast.LENGTH_SHORT).show();
                                    }

                                }

                            } else {
                                try {
                                    SafeToast.fromText(context, "No network", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {

                                }
                            }

                        }

                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // A frameCount below 20 is padded by five rows, so 15 gives 20 rows and 19 gives 24; 20 or
        // more is used as is.
        int frameMax = AppConfig.frameCount;
        if (frameMax < 20) {
            frameMax += 5;
        }
        return frameMax;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for all rows; the base adapter returns 0.
        return super.getItemViewType(position);
    }

    @Override
    public OnlineFrameEffectAdapter.EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, because RecyclerView attaches it itself. The
        // holder's view fields are looked up once here and reused by every bind.
        View v = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);
        OnlineFrameEffectAdapter.EffectViewHolder holder = new OnlineFrameEffectAdapter.EffectViewHolder(v);
        holder.thumbImage = v.findViewById(R.id.effect_thumb_image);

        holder.rootLayout = v.findViewById(R.id.effect_root);
        holder.imagePanel = v.findViewById(R.id.effect_img_panel);

        holder.downloadIcon = v.findViewById(R.id.download_icon);
        holder.progressBar = v.findViewById(R.id.progress_bar);
        TextView tv_download_progress = v.findViewById(R.id.download_progress);
        holder.redPoint = v.findViewById(R.id.red_point);
        ImageView prime_video = v.findViewById(R.id.prime_video);

        return holder;
    }

    /**
     * -1 matches no position, so every row rebinds without the highlight.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * urls replaces frameUrls by reference and is read by position in showDownloadDialog, so
     * urls.get(p) must be the file for frame_(p + 1).
     */
    public void setFrameUrls(ArrayList<String> names, ArrayList<String> urls) {
        frameUrls = urls;
        notifyDataSetChanged();
    }

    /**
     * Changes only the highlight; the listener is not called.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        effectChangeListener = listener;
    }

    /**
     * Receives the chosen frame as an EffectInfo built from the name frame_N and its directory
     * under framesDir.
     */
    public interface OnEffectChangeListener {
        void onEffectChanged(EffectModel.EffectInfo effectInfo);
    }

    /**
     * Its fields are assigned by onCreateViewHolder rather than the constructor, and the download
     * callbacks keep a reference to it while a fetch runs.
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public FrameLayout rootLayout;
        public FrameLayout imagePanel;
        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public View redPoint;

        public EffectViewHolder(View v) {
            super(v);
        }
    }

}
