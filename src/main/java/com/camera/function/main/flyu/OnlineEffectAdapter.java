/*
 * Shows a grid of downloadable live-sticker effects, downloads and installs the chosen effect's
 * zip, and reports the selected effect to a listener. Each adapter position indexes three things
 * in parallel: a thumbnail in thumbResIds, a zip URL in urls, and a preference key. Positions 0–14
 * use keys "local_1".."local_15", and later positions use "50109_" plus (position - 15 + 12). A
 * row's state is the preference value ("downloading", "downloaded" or null), kept in step with
 * whether the effect's folder exists under effectDir. Tapping a row either selects an installed
 * effect or calls startDownload, whose callbacks update the row, the preference, selectedPosition
 * and the listener.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import b.g.a.a_2;
import b.g.a.c.c_2;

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
import com.image.singleselector.widget.CustomToast;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Keeps selection and download progress in shared fields and preferences rather than in the
 * holders, so every state change ends with notifyDataSetChanged to redraw all rows.
 */
public class OnlineEffectAdapter extends RecyclerView.Adapter<OnlineEffectAdapter.EffectViewHolder> {
    /**
     * Adapter position of the highlighted row, or -1 for none. It is set after a successful
     * download or a tap on an installed effect, reset by clearSelection, and compared in
     * onBindViewHolder to pick the highlight background.
     */
    public int selectedPosition = -1;
    private Context context;
    private EffectChangeListener changeListener;
    /**
     * Sets the item count through getItemCount, and its order defines the position mapping: the
     * first 15 entries are the "local_" effects and the rest are the "50109_" effects.
     */
    private int[] thumbResIds = new int[]{R.drawable.sticker_local_1, R.drawable.sticker_local_2, R.drawable.sticker_local_3, R.drawable.sticker_local_4, R.drawable.sticker_local_5, R.drawable.sticker_local_6, R.drawable.sticker_local_7, R.drawable.sticker_local_8, R.drawable.sticker_local_9, R.drawable.sticker_local_10, R.drawable.sticker_local_11, R.drawable.sticker_local_12, R.drawable.sticker_local_13, R.drawable.sticker_local_14, R.drawable.sticker_local_15, R.drawable.sticker_50109_12, R.drawable.sticker_50109_13, R.drawable.sticker_50109_14, R.drawable.sticker_50109_15, R.drawable.sticker_50109_16, R.drawable.sticker_50109_17, R.drawable.sticker_50109_18, R.drawable.sticker_50109_19, R.drawable.sticker_50109_20, R.drawable.sticker_50109_21, R.drawable.sticker_50109_22, R.drawable.sticker_50109_23, R.drawable.sticker_50109_24, R.drawable.sticker_50109_25, R.drawable.sticker_50109_26, R.drawable.sticker_50109_27, R.drawable.sticker_50109_28, R.drawable.sticker_50109_29, R.drawable.sticker_50109_30, R.drawable.sticker_50109_31, R.drawable.sticker_50109_32, R.drawable.sticker_50109_33, R.drawable.sticker_50109_34, R.drawable.sticker_50109_35, R.drawable.sticker_50109_36, R.drawable.sticker_50109_37, R.drawable.sticker_50109_38, R.drawable.sticker_50109_39, R.drawable.sticker_50109_40};
    /**
     * Parallel to thumbResIds, so urls[position] must exist for every position the grid can show,
     * because startDownload indexes it directly.
     */
    private String[] remoteUrls = new String[]{"https://files.example/camera/s20_camera/dynamic_map/local_1.zip", "https://files.example/camera/s20_camera/dynamic_map/local_2.zip", "https://files.example/camera/s20_camera/dynamic_map/local_3.zip", "https://files.example/camera/s20_camera/dynamic_map/local_4.zip", "https://files.example/camera/s20_camera/dynamic_map/local_5.zip", "https://files.example/camera/s20_camera/dynamic_map/local_6.zip", "https://files.example/camera/s20_camera/dynamic_map/local_7.zip", "https://files.example/camera/s20_camera/dynamic_map/local_8.zip", "https://files.example/camera/s20_camera/dynamic_map/local_9.zip", "https://files.example/camera/s20_camera/dynamic_map/local_10.zip", "https://files.example/camera/s20_camera/dynamic_map/local_11.zip", "https://files.example/camera/s20_camera/dynamic_map/local_12.zip", "https://files.example/camera/s20_camera/dynamic_map/local_13.zip", "https://files.example/camera/s20_camera/dynamic_map/local_14.zip", "https://files.example/camera/s20_camera/dynamic_map/local_15.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_12.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_13.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_14.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_15.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_16.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_17.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_18.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_19.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_20.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_21.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_22.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_23.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_24.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_25.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_26.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_27.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_28.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_29.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_30.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_31.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_32.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_33.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_34.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_35.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_36.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_37.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_38.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_39.zip", "https://files.example/camera/s20_camera/dynamic_map/50109_40.zip"};
    /**
     * A single shared dialog: each startDownload replaces it, and resetDownloadStates dismisses
     * whichever one is still showing.
     */
    private Dialog downloadDialog;

    /**
     * Root for installed effects, with one sub-folder per key such as effectDir/local_3. Bind and
     * the click handlers treat a row as installed only when that folder exists.
     */
    private File effectDir;
    private String[] urls;

    /**
     * Only stores the context and paths; rows are built lazily by RecyclerView.
     */
    public OnlineEffectAdapter(Context context) {
        this.context = context;
        effectDir = new File(EffectPaths.getEffectDir());
        urls = remoteUrls;
    }

    /**
     * Opens a progress dialog and starts a GET for urls[position], tagged with position so other
     * code can refer to it later through a_2.j().b(position). The zip is saved as
     * filesDir/camera/<key>.zip. The callbacks then install it, update the preference and the row,
     * and notify the listener, or roll the row back. position picks the URL and thumbnail, while
     * number builds the file and key names, so callers must pass the pair that matches the row.
     */
    private void startDownload(final EffectViewHolder holder, final int position, final int number) {
        // Start time kept so the progress callback can report whole seconds elapsed once all bytes
        // have arrived.
        final long startTime = System.currentTimeMillis();
        View contentView = View.inflate(context, R.layout.dialog_download, null);
        ImageView logo =contentView.findViewById(R.id.logo);
        ImageView close =contentView.findViewById(R.id.close);
        final MarqueeTextView content =contentView.findViewById(R.id.content);
        final NumberProgressBar numberBar =contentView.findViewById(R.id.number_bar);
        // The dialog logo reuses the row's own thumbnail, so thumbResIds must cover the same
        // positions as urls.
        logo.setImageResource(thumbResIds[position]);
        downloadDialog = new Dialog(context);
        downloadDialog.setContentView(contentView);
        Window window = downloadDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Looks up the platform title divider by name and makes it transparent only if such a view
        // exists in this dialog.
        int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = downloadDialog.findViewById(divierId);
        if (null != divider) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        // Positions below 15 save to "local_<number>.zip" and use the "local_" key. Apart from the
        // name, the second branch below differs only in always passing effect type 3.
        if (position < 15) {
            ((GetRequest) a_2.c(urls[position])
                    .tag(position)).
                    execute(new c_2(context.getFilesDir().getAbsolutePath() + File.separator + "camera",
                            "local_" + number + ".zip") {
                        // Acts only when response.g() is true. It installs the zip into the effect
                        // folder, marks the key "downloaded", deletes the zip, selects this row,
                        // and passes an EffectInfo to the listener before refreshing and closing
                        // the dialog.
                        @Override
                        public void c(Response<File> response) {
                            if (response.g()) {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.progressBar.f();
                                // The zip path and the folder name given here must match the
                                // directory built below, because bind and click later look for
                                // effectDir/local_<number>.
                                EffectInstaller.install(context, response.body().getAbsolutePath(), "local_" + number);
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("local_" + number, "downloaded").apply();
                                File zipFile = response.body();
                                if (null != zipFile && zipFile.exists()) {
                                    // The zip is removed once installed, so only the unpacked
                                    // folder marks the effect as present.
                                    zipFile.delete();
                                }
                                AppConfig.downloadFlag = false;
                                File dir = new File(effectDir + File.separator + "local_" + number);
                                selectedPosition = position; //更新选中的位置
                                // Type code chosen by position: position 0 gives 0, positions 2
                                // and 3 give 2, and any other local position gives 3. For example,
                                // position 7 (local_8) gets type 3. The same table is repeated in
                                // the tap handler and must stay identical.
                                if (position == 0) {
                                    EffectModel.EffectInfo info = new EffectModel.EffectInfo("local_" + number, 0, dir.getPath(), "local_" + number, "effect");
                                    if (changeListener != null) {
                                        changeListener.onEffectChanged(info);
                                    }
                                } else {
                                    if (position == 2 || position == 3) {
                                        EffectModel.EffectInfo info = new EffectModel.EffectInfo("local_" + number, 2, dir.getPath(), "local_" + number, "effect");
                                        if (changeListener != null) {
                                            changeListener.onEffectChanged(info);
                                        }
                                    } else {
                                        EffectModel.EffectInfo info = new EffectModel.EffectInfo("local_" + number, 3, dir.getPath(), "local_" + number, "effect");
                                        if (changeListener != null) {
                                            changeListener.onEffectChanged(info);
                                        }
                                    }
                                }
                                // Redraws every row so the highlight moves to the new
                                // selectedPosition and the download icon disappears.
                                notifyDataSetChanged();
                                // Dismissing fires the dismiss listener below, which broadcasts
                                // "start_sleep_timer".
                                downloadDialog.dismiss();
                            }
                        }

                        // Rolls the row back: the dialog shows a busy message but stays open, the
                        // request tagged with position is passed to a_2.j().b, the key is cleared
                        // to null so a later tap can retry, and any partial zip is deleted.
                        @Override
                        public void b(Response<File> response) {
                            super.b(response);
                            content.setText("The server is busy, please try later");
                            a_2.j().b(position);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.progressBar.f();
                            holder.downloadIcon.setVisibility(View.VISIBLE);
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("local_" + number, null).apply();
                            File zipFile = response.body();
                            if (null != zipFile && zipFile.exists()) {
                                zipFile.delete();
                            }
                            AppConfig.downloadFlag = true;
                            notifyDataSetChanged();
                        }

                        // Updates the dialog's percentage bar. For example, 512 of 2048 bytes
                        // gives round(0.25 × 100) = 25.
                        @Override
                        public void e(Progress progress) {
                            super.e(progress);
                            int percentage = Math.round(progress.currentSize * 1.0F / progress.totalSize * 1.0F * 100.0F);
                            numberBar.setProgress(percentage);
                            // When every byte has arrived, the dialog shows the "downloaded" text
                            // and an analytics event records the elapsed seconds.
                            if (progress.currentSize == progress.totalSize) {
                                content.setText(context.getResources().getString(R.string.downloaded));
                                long endTime = System.currentTimeMillis();
                                // Integer division truncates: 12,500 ms becomes 12. Anything above
                                // 30 is reported as "31" and also sets AppConfig.downloadFlag to
                                // true.
                                long limitTime = (endTime - startTime) / 1000;
                                if (limitTime <= 30) {
                                    MobclickAgent.onEvent(context, "download_time_live_sticker_para", String.valueOf(limitTime));
                                } else {
                                    MobclickAgent.onEvent(context, "download_time_live_sticker_para", "31");
                                    AppConfig.downloadFlag = true;
                                }
                            }
                        }
                    });
        } else {
            ((GetRequest) a_2.c(urls[position])
                    .tag(position)).
                    execute(new c_2(context.getFilesDir().getAbsolutePath() + File.separator + "camera",
                            "50109_" + number + ".zip") {
                        // Same flow as the local branch, except that the saved file and key use
                        // the "50109_" prefix.
                        @Override
                        public void c(Response<File> response) {
                            if (response.g()) {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.progressBar.f();
                                EffectInstaller.install(context, response.body().getAbsolutePath(), "50109_" + number);
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("50109_" + number, "downloaded").apply();
                                File zipFile = response.body();
                                if (null != zipFile && zipFile.exists()) {
                                    zipFile.delete();
                                }
                                AppConfig.downloadFlag = false;
                                File dir = new File(effectDir + File.separator + "50109_" + number);
                                selectedPosition = position; //更新选中的位置
                                // Every "50109_" effect uses type code 3, whatever its position.
                                EffectModel.EffectInfo info = new EffectModel.EffectInfo("50109_" + number, 3, dir.getPath(), "50109_" + number, "effect");
                                if (changeListener != null) {
                                    changeListener.onEffectChanged(info);
                                }
                                notifyDataSetChanged();
                                downloadDialog.dismiss();
                            }
                        }

                        // Same rollback as the local branch, applied to the "50109_" key.
                        @Override
                        public void b(Response<File> response) {
                            super.b(response);
                            content.setText("The server is busy, please try later");
                            a_2.j().b(position);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.progressBar.f();
                            holder.downloadIcon.setVisibility(View.VISIBLE);
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("50109_" + number, null).apply();
                            File zipFile = response.body();
                            if (null != zipFile && zipFile.exists()) {
                                zipFile.delete();
                            }
                            AppConfig.downloadFlag = true;
                            notifyDataSetChanged();
                        }

                        // Same percentage and elapsed-time reporting as the local branch; for
                        // example, 20,000 ms is reported as "20".
                        @Override
                        public void e(Progress progress) {
                            super.e(progress);
                            int percentage = Math.round(progress.currentSize * 1.0F / progress.totalSize * 1.0F * 100.0F);
                            numberBar.setProgress(percentage);
                            if (progress.currentSize == progress.totalSize) {
                                content.setText(context.getResources().getString(R.string.downloaded));
                                long endTime = System.currentTimeMillis();
                                long limitTime = (endTime - startTime) / 1000;
                                if (limitTime <= 30) {
                                    MobclickAgent.onEvent(context, "download_time_live_sticker_para", String.valueOf(limitTime));
                                } else {
                                    MobclickAgent.onEvent(context, "download_time_live_sticker_para", "31");
                                    AppConfig.downloadFlag = true;
                                }
                            }
                        }
                    });
        }

        // The close button is the only button in this dialog. It dismisses the dialog, passes the
        // request's tag to a_2.j().b, restores the download icon, and clears the key to null so
        // the row is downloadable again.
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                a_2.j().b(position);
                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.f();
                holder.downloadIcon.setVisibility(View.VISIBLE);
                // The key prefix follows the same position split as the rest of the class.
                if (position < 15) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("local_" + number, null).apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("50109_" + number, null).apply();
                }
                notifyDataSetChanged();
            }
        });

        // Runs on every dismissal: success, close button and resetDownloadStates. So each
        // "stop_sleep_timer" sent when a download starts is later followed by "start_sleep_timer".
        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("start_sleep_timer"));
            }
        });
        // Window size is set after show(). Any exception from showing or resizing is caught and
        // ignored, so the request keeps running even if no dialog appears.
        try {
            downloadDialog.show();
            WindowManager.LayoutParams params = downloadDialog.getWindow().getAttributes();
            // Fixed width of 305 dp converted to pixels; height wraps the content.
            params.width = Math.round(DensityUtil.dpToPx(305.0F));
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL;
            // With both flags off, back presses and outside touches cannot close the dialog. Only
            // the close button or code can dismiss it.
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.getWindow().setAttributes(params);
        } catch (Exception e) {
        }
    }

    /**
     * Clears every row that is not "downloaded": keys that are null or "downloading" are written
     * as null, and a_2.j().b is called with that row's position, which is the tag startDownload
     * used. Any open download dialog is then closed and all rows are redrawn.
     */
    public void resetDownloadStates() {
        int count = thumbResIds.length;
        for (int i = 0; i < count; i++) {
            // Rebuilds each key from the index: i = 0 gives local_1, and i = 15 gives 50109_12.
            if (i < 15) {
                String value = PreferenceManager.getDefaultSharedPreferences(context).getString("local_" + (i + 1), null);
                // Entries already "downloaded" fall through both branches and are left untouched.
                if (value == null) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("local_" + (i + 1), null).apply();
                    a_2.j().b(i);
                } else if (value != null && value.equals("downloading")) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("local_" + (i + 1), null).apply();
                    a_2.j().b(i);
                }
            } else {
                String value = PreferenceManager.getDefaultSharedPreferences(context).getString("50109_" + (i - 15 + 12), null);
                if (value == null) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("50109_" + (i - 15 + 12), null).apply();
                    a_2.j().b(i);
                } else if (value != null && value.equals("downloading")) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("50109_" + (i - 15 + 12), null).apply();
                    a_2.j().b(i);
                }
            }
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        notifyDataSetChanged();
    }

    /**
     * Draws one row: the prime badge, thumbnail, highlight and download state. It also attaches a
     * click listener that captures position and number, so the handler is replaced on every
     * rebind.
     */
    @Override
    public void onBindViewHolder(final EffectViewHolder holder, final int position) {
        // Falls back to the application context when the adapter was built with a null context.
        if (context == null) {
            context = CameraApplication.getAppContext();
        }
        // When "is_pay" is false, positions 0–4 show the prime badge. When it is true, every row
        // hides it. The holder may lack the badge view, hence the null checks.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay", false)) {
            if (holder.primeIcon != null) {
                holder.primeIcon.setVisibility(View.GONE);
            }
        } else {
            if (position < 5) {
                if (holder.primeIcon != null) {
                    holder.primeIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.primeIcon != null) {
                    holder.primeIcon.setVisibility(View.GONE);
                }
            }
        }
        // A missing or unloadable thumbnail is ignored, leaving the row without an image.
        try {
            holder.thumbImage.setBackgroundResource(thumbResIds[position]);
        } catch (Exception e) {
        }
        //更换背景
        if (position == selectedPosition) {
            holder.imgPanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            holder.imgPanel.setBackgroundResource(0);
        }
        // Local rows: number = position + 1, so position 0 is local_1 and position 14 is local_15.
        if (position < 15) {
            final int number = position + 1;
            File dir = new File(effectDir + File.separator + "local_" + number);
            // Each bind rewrites the key from the folder's presence: "downloaded" if it exists,
            // otherwise null. A folder deleted outside the app therefore returns the row to the
            // downloadable state.
            if (dir.exists() && dir.isDirectory()) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("local_" + number, "downloaded").apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("local_" + number, null).apply();
            }
            String value = PreferenceManager.getDefaultSharedPreferences(context).getString("local_" + number, null);
            // Row state from the key: "downloading" shows the spinner view and hides the icon,
            // "downloaded" hides both, and anything else shows the download icon.
            if (value != null && value.equals("downloading")) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.d();
                holder.downloadIcon.setVisibility(View.GONE);
            } else if (value != null && value.equals("downloaded")) {
                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.f();
                holder.downloadIcon.setVisibility(View.GONE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.f();
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unpaid users tapping positions 0–4 get a "show_prime_view" broadcast and
                    // nothing else happens.
                    if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay", false)) {
                        if (position < 5) {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_prime_view"));
                            return;
                        }
                    }
                    // The key and folder are read again at tap time, not taken from bind, so
                    // changes since the last redraw are respected.
                    String value = PreferenceManager.getDefaultSharedPreferences(context).getString("local_" + number, null);
                    File dir = new File(effectDir + File.separator + "local_" + number);
                    if (value != null && value.equals("downloaded")) {
                        // The key says "downloaded" but the folder is gone, so the key is cleared
                        // and the selection removed instead of sending a path that does not exist.
                        if (dir.exists() && dir.isDirectory()) {
                            selectedPosition = position; //更新选中的位置
                            if (position == 0) {
                                EffectModel.EffectInfo info = new EffectModel.EffectInfo("local_" + number, 0, dir.getPath(), "local_" + number, "effect");
                                if (changeListener != null) {
                                    changeListener.onEffectChanged(info);
                                }
                            } else {
                                if (position == 2 || position == 3) {
                                    EffectModel.EffectInfo info = new EffectModel.EffectInfo("local_" + number, 2, dir.getPath(), "local_" + number, "effect");
                                    if (changeListener != null) {
                                        changeListener.onEffectChanged(info);
                                    }
                                } else {
                                    EffectModel.EffectInfo info = new EffectModel.EffectInfo("local_" + number, 3, dir.getPath(), "local_" + number, "effect");
                                    if (changeListener != null) {
                                        changeListener.onEffectChanged(info);
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("local_" + number, null).apply();
                            clearSelection();
                        }
                    } else {//下载贴纸
                        // A download starts only when the network is available and the key is
                        // null. A row already marked "downloading" ignores further taps.
                        if (AppConfig.isNetworkAvailable(context)) {
                            if (value == null) {
                                try {
                                    holder.progressBar.setVisibility(View.VISIBLE);
                                    holder.progressBar.d();
                                    holder.downloadIcon.setVisibility(View.GONE);
                                    // The key is marked "downloading" before startDownload, so a
                                    // second tap during the request is ignored.
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("local_" + number, "downloading").apply();
                                    startDownload(holder, position, number);
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));
                                } catch (Exception e) {
                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.progressBar.f();
                                    holder.downloadIcon.setVisibility(View.VISIBLE);
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("local_" + number, null).apply();
                                    CustomToast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // Offline taps only show a toast, and any failure to show it is
                            // ignored.
                            try {
                                CustomToast.makeToast(context, "No network", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            });
        } else {
            // Offset mapping: position 15 gives 50109_12, and position 20 gives 50109_17.
            final int number = position - 15 + 12;
            File dir = new File(effectDir + File.separator + "50109_" + number);
            if (dir.exists() && dir.isDirectory()) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("50109_" + number, "downloaded").apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("50109_" + number, null).apply();
            }
            String value = PreferenceManager.getDefaultSharedPreferences(context).getString("50109_" + number, null);
            if (value != null && value.equals("downloading")) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.d();
                holder.downloadIcon.setVisibility(View.GONE);
            } else if (value != null && value.equals("downloaded")) {
                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.f();
                holder.downloadIcon.setVisibility(View.GONE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.f();
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }

            // Same logic as the local handler but with no prime gate, and every "50109_" effect
            // uses type code 3.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = PreferenceManager.getDefaultSharedPreferences(context).getString("50109_" + number, null);
                    File dir = new File(effectDir + File.separator + "50109_" + number);
                    if (value != null && value.equals("downloaded")) {
                        if (dir.exists() && dir.isDirectory()) {
                            selectedPosition = position; //更新选中的位置
                            EffectModel.EffectInfo info = new EffectModel.EffectInfo("50109_" + number, 3, dir.getPath(), "50109_" + number, "effect");
                            if (changeListener != null) {
                                changeListener.onEffectChanged(info);
                            }
                            notifyDataSetChanged();
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("50109_" + number, null).apply();
                            clearSelection();
                        }
                    } else {//下载贴纸
                        if (AppConfig.isNetworkAvailable(context)) {
                            // As with local rows, only a null key starts a download, so taps while
                            // "downloading" do nothing.
                            if (value == null) {
                                try {
                                    holder.progressBar.setVisibility(View.VISIBLE);
                                    holder.progressBar.d();
                                    holder.downloadIcon.setVisibility(View.GONE);
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("50109_" + number, "downloading").apply();
                                    startDownload(holder, position, number);
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));
                                } catch (Exception e) {
                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.progressBar.f();
                                    holder.downloadIcon.setVisibility(View.VISIBLE);
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("50109_" + number, null).apply();
                                    CustomToast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            try {
                                CustomToast.makeToast(context, "No network", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Item count comes from thumbResIds. urls must be at least this long, or startDownload fails
     * for the last rows.
     */
    @Override
    public int getItemCount() {
        return thumbResIds.length;
    }

    /**
     * Uses RecyclerView's default, so all rows share one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Fills the holder's fields once per inflated view. Bind relies on thumbImage, root, imgPanel,
     * downloadIcon and progressBar being present, and null-checks only primeIcon.
     */
    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);
        EffectViewHolder vh = new EffectViewHolder(view);
        vh.thumbImage = view.findViewById(R.id.effect_thumb_image);
        vh.root = view.findViewById(R.id.effect_root);
        vh.imgPanel = view.findViewById(R.id.effect_img_panel);
        vh.downloadIcon = view.findViewById(R.id.download_icon);
        vh.progressBar = view.findViewById(R.id.progress_bar);
        TextView downloadProgress = view.findViewById(R.id.download_progress);
        ImageView primeVideo = view.findViewById(R.id.prime_video);
        vh.primeIcon = view.findViewById(R.id.prime_icon);
        return vh;
    }

    /**
     * Removes the highlight from every row and redraws the grid.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * A null listener is allowed, because every call site checks for null before notifying.
     */
    public void setOnEffectChangeListener(EffectChangeListener listener) {
        changeListener = listener;
    }

    /**
     * Receives the EffectInfo (name, type code, installed folder path) whenever a row is selected,
     * either after download or on tap.
     */
    public interface EffectChangeListener {
        void onEffectChanged(EffectModel.EffectInfo info);
    }

    /**
     * Plain view cache. All download and selection state lives in the adapter and preferences, so
     * a recycled holder is fully redrawn by onBindViewHolder.
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public FrameLayout root;
        public FrameLayout imgPanel;
        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public ImageView primeIcon;

        public EffectViewHolder(View itemView) {
            super(itemView);
        }
    }


}
