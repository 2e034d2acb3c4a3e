/*
 * Presents a scrollable list of downloadable scene effects, with position 0 as a "no scene" entry,
 * and reports the chosen effect through EffectChangeListener. Each scene's state is a shared
 * preference keyed "scenes_N" ("downloading", "downloaded" or null), which binding rebuilds from
 * whether the installed directory exists under the effect base dir. Tapping a scene that is not
 * installed opens a download dialog that runs a request for urls[N-1]; its callbacks install the
 * zip, update the preference, select the scene and refresh the list. The current dialog and the
 * selected position are adapter fields that the row click handlers and the download callbacks all
 * read and write.
 */
package com.camera.function.main.flyu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import b.g.a.a_2;
import b.g.a.c.c_2;

import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.request.e_2;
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
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter position N (1 and up) maps to index N-1 in urls and sceneImages, and to the names
 * "scenes_N", "scenes_N.zip" and the directory cacheDir/scenes_N.
 */
public class OnlineScenesEffectAdapter extends RecyclerView.Adapter<OnlineScenesEffectAdapter.SceneViewHolder> {
    private Context context;
    private File cacheDir;
    /**
     * -1 highlights no row, 0 is the "no scene" row, and any other value is a scene's adapter
     * position; it is set directly by the download success callback as well as by the setters.
     */
    public int selectedPosition = -1;
    private EffectChangeListener listener;
    private e_2 requestOptions;
    /**
     * Only the most recently opened download dialog is kept; the close button, the success
     * callback and clearDownloads all dismiss whatever this field holds at that moment.
     */
    private Dialog dialog;
    /**
     * Starts empty, so any download attempted before setUrls supplies URLs only shows the "server
     * is busy" text.
     */
    private ArrayList<String> urls;
    /**
     * Holds 21 thumbnails, indexed by position-1 both in binding and in the download dialog.
     */
    private int[] sceneImages;

    public OnlineScenesEffectAdapter(Context context) {
        this.requestOptions = new e_2();
        this.urls = new ArrayList<>();
        int[] iArr = new int[21];
        iArr[0] = R.drawable.scenes_1;
        iArr[1] = R.drawable.scenes_2;
        iArr[2] = R.drawable.scenes_3;
        iArr[3] = R.drawable.scenes_4;
        iArr[4] = R.drawable.scenes_5;
        iArr[5] = R.drawable.scenes_6;
        iArr[6] = R.drawable.scenes_7;
        iArr[7] = R.drawable.scenes_8;
        iArr[8] = R.drawable.scenes_9;
        iArr[9] = R.drawable.scenes_10;
        iArr[10] = R.drawable.scenes_11;
        iArr[11] = R.drawable.scenes_12;
        iArr[12] = R.drawable.scenes_13;
        iArr[13] = R.drawable.scenes_14;
        iArr[14] = R.drawable.scenes_15;
        iArr[15] = R.drawable.scenes_16;
        iArr[16] = R.drawable.scenes_17;
        iArr[17] = R.drawable.scenes_18;
        iArr[18] = R.drawable.scenes_19;
        iArr[19] = R.drawable.scenes_20;
        iArr[20] = R.drawable.scenes_21;
        this.sceneImages = iArr;
        this.context = context;
        // Installed scenes are expected as directories named "scenes_N" directly inside this base
        // directory.
        this.cacheDir = new File(EffectPaths.getBaseDir());
        this.requestOptions.f(h.a).h().i().W(R.drawable.ic_smile).k(R.drawable.ic_smile).V(150, 150);
    }

    // i is the index into the url/image lists, position the adapter position (scene number)
    private void showDownloadDialog(final SceneViewHolder sceneViewHolder, final int i, final int position) {
        // Start time for the completion check in the progress callback, which converts elapsed
        // milliseconds to whole seconds.
        final long start = System.currentTimeMillis();
        View inflate = View.inflate(this.context, R.layout.dialog_download, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.logo);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.close);
        final MarqueeTextView marqueeTextView = (MarqueeTextView) inflate.findViewById(com.google.android.material.R.id.content);
        final NumberProgressBar numberProgressBar = (NumberProgressBar) inflate.findViewById(R.id.number_bar);
        imageView.setImageResource(this.sceneImages[i]);
        this.dialog = new Dialog(this.context);
        this.dialog.setContentView(inflate);
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // If the platform has no title divider, getIdentifier returns 0 and the lookup can yield
        // null, so the transparent colour is applied only when a view is found.
        int identifier = this.context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View findViewById = this.dialog.findViewById(identifier);
        if (findViewById != null) {
            findViewById.setBackgroundColor(0);
        }
        // Without a URL at index i, no request is made, but the dialog is still shown, so the user
        // can leave only through the close button.
        if (this.urls.size() <= 0 || this.urls.size() <= i) {
            marqueeTextView.setText("The server is busy, please try later");
        } else {
            ((GetRequest) a_2.c(this.urls.get(i)).tag(Integer.valueOf(i))).execute(new c_2(this.context.getFilesDir().getAbsolutePath() + File.separator + "camera", "scenes_" + position + ".zip") {

                @Override
                public void c(com.lzy.okgo.model.a_2<File> response) {
                    // All of the following runs only when response.g() is true. The archive is
                    // installed as effect "scenes_N" first and deleted afterwards, the preference
                    // is marked "downloaded", and then the scene is selected, announced and the
                    // dialog dismissed.
                    if (response.g()) {
                        sceneViewHolder.progressBar.setVisibility(8);
                        sceneViewHolder.progressBar.stop();
                        EffectInstaller.install(OnlineScenesEffectAdapter.this.context, response.a().getAbsolutePath(), "scenes_" + position);
                        PreferenceManager.getDefaultSharedPreferences(OnlineScenesEffectAdapter.this.context).edit().putString("scenes_" + position, "downloaded").apply();
                        File file = response.a();
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                        AppConfig.downloadBusy = false;
                        // This path must match what onBindViewHolder and the row click check;
                        // otherwise the scene is treated as not installed on the next bind.
                        File file2 = new File(OnlineScenesEffectAdapter.this.cacheDir + File.separator + "scenes_" + position);
                        OnlineScenesEffectAdapter.this.selectedPosition = position;
                        // Built the same way as in the click handler for an already installed
                        // scene, so a fresh download and a later tap give the listener equal
                        // information.
                        EffectModel.EffectInfo effectInfo = new EffectModel.EffectInfo("scenes_" + position, 3, file2.getPath(), "scenes_" + position, "effect");
                        if (OnlineScenesEffectAdapter.this.listener != null) {
                            OnlineScenesEffectAdapter.this.listener.onEffectChanged(effectInfo);
                        }
                        OnlineScenesEffectAdapter.this.notifyDataSetChanged();
                        // Dismissing fires the dismiss listener below, which sends the
                        // "start_sleep_timer" broadcast.
                        OnlineScenesEffectAdapter.this.dialog.dismiss();
                    }
                }

                @Override
                public void b(com.lzy.okgo.model.a_2<File> response) {
                    // The dialog stays open with the busy message. The row goes back to showing
                    // the download icon, and the preference is cleared so a later tap starts a new
                    // download.
                    super.b(response);
                    marqueeTextView.setText("The server is busy, please try later");
                    // Uses the same tag i that the request was created with.
                    a_2.j().b(i);
                    sceneViewHolder.progressBar.setVisibility(8);
                    sceneViewHolder.progressBar.stop();
                    sceneViewHolder.downloadIcon.setVisibility(0);
                    sceneViewHolder.redPoint.setVisibility(8);
                    PreferenceManager.getDefaultSharedPreferences(OnlineScenesEffectAdapter.this.context).edit().putString("scenes_" + position, null).apply();
                    File file = response.a();
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    // Unlike the success path, which sets downloadBusy to false, this path and a
                    // download slower than 30 seconds both set it to true.
                    AppConfig.downloadBusy = true;
                    OnlineScenesEffectAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void e(Progress progress) {
                    super.e(progress);
                    // The percentage is currentSize/totalSize*100, rounded; for example 512 of
                    // 2048 bytes gives 0.25*100 = 25. With totalSize 0 the float division gives
                    // NaN or infinity, which Math.round turns into 0 or Integer.MAX_VALUE.
                    numberProgressBar.setProgress(Math.round(((((float) progress.currentSize) * 1.0f) / ((float) progress.totalSize)) * 1.0f * 100.0f));
                    // The completion text and timing event are produced only when the received
                    // size equals the total size.
                    if (progress.currentSize == progress.totalSize) {
                        marqueeTextView.setText(OnlineScenesEffectAdapter.this.context.getResources().getString(R.string.downloaded));
                        // Whole seconds since the dialog opened, for example 12345 ms becomes 12
                        // and sends "12"; anything over 30, such as 45000 ms giving 45, is sent as
                        // "31".
                        long currentTimeMillis = (System.currentTimeMillis() - start) / 1000;
                        if (currentTimeMillis <= 30) {
                            MobclickAgent.onEvent(OnlineScenesEffectAdapter.this.context, "download_time_live_sticker_para", String.valueOf(currentTimeMillis));
                        } else {
                            MobclickAgent.onEvent(OnlineScenesEffectAdapter.this.context, "download_time_live_sticker_para", "31");
                            AppConfig.downloadBusy = true;
                        }
                    }
                }
            });
        }
        // Closing the dialog also ends the request with tag i and resets the row and its
        // preference, so the scene returns to its not-downloaded state.
        imageView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                OnlineScenesEffectAdapter.this.dialog.dismiss();
                a_2.j().b(i);
                sceneViewHolder.progressBar.setVisibility(8);
                sceneViewHolder.progressBar.stop();
                sceneViewHolder.downloadIcon.setVisibility(0);
                sceneViewHolder.redPoint.setVisibility(8);
                PreferenceManager.getDefaultSharedPreferences(OnlineScenesEffectAdapter.this.context).edit().putString("scenes_" + position, null).apply();
                OnlineScenesEffectAdapter.this.notifyDataSetChanged();
            }
        });
        // Pairs with the "stop_sleep_timer" broadcast sent when the download starts, whichever way
        // the dialog is dismissed.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                LocalBroadcastManager.getInstance(OnlineScenesEffectAdapter.this.context).sendBroadcast(new Intent("start_sleep_timer"));
            }
        });
        // Any exception from showing or resizing is caught here, so it never reaches the caller's
        // catch block in the row click handler.
        try {
            this.dialog.show();
            WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
            // Width is fixed at 305 dp, height -2 is WRAP_CONTENT and gravity 16 is
            // CENTER_VERTICAL. Because the dialog is not cancelable, back presses and outside
            // touches do not dismiss it.
            attributes.width = Math.round(DensityUtil.dp2px(305.0f));
            attributes.height = -2;
            attributes.gravity = 16;
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {
        }
    }

    /**
     * For loop index i, the preference key is "scenes_(i+1)" and the tag is i, matching the tag
     * position-1 used when the download started. Entries that are null or "downloading" are reset
     * and their requests ended, while "downloaded" entries are left as they are.
     */
    public void clearDownloads() {
        for (int i = 0; i < AppConfig.sceneCount; i++) {
            String str = PreferenceManager.getDefaultSharedPreferences(this.context).getString("scenes_" + (i + 1), null);
            if (str == null) {
                PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("scenes_" + (i + 1), null).apply();
                a_2.j().b(i);
            } else if (str != null && str.equals("downloading")) {
                PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("scenes_" + (i + 1), null).apply();
                a_2.j().b(i);
            }
        }
        // Also closes an open download dialog, which sends the "start_sleep_timer" broadcast
        // through its dismiss listener.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    // Position 0 is the extra "no scene" item
    @Override
    public int getItemCount() {
        // With a sceneCount of 21, for example, the list has 22 rows, numbered 0 to 21.
        return AppConfig.sceneCount + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final SceneViewHolder sceneViewHolder, final int position) {
        // Falls back to the application context if the adapter was built with a null context,
        // since the preference reads below need one.
        if (this.context == null) {
            this.context = CameraApplication.getAppContext();
        }
        // The background is explicitly cleared on other rows because recycled holders may still
        // carry the highlight from an earlier bind.
        if (position == this.selectedPosition) {
            sceneViewHolder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            sceneViewHolder.imagePanel.setBackgroundResource(0);
        }
        if (position == 0) {
            sceneViewHolder.thumbImage.setImageResource(R.drawable.ic_sticker_blur);
            sceneViewHolder.progressBar.setVisibility(8);
            sceneViewHolder.progressBar.stop();
            sceneViewHolder.downloadIcon.setVisibility(8);
            sceneViewHolder.redPoint.setVisibility(8);
        } else {
            try {
                // Position N uses sceneImages[N-1]. An index out of range is caught, so the row
                // keeps whatever thumbnail the recycled view already had.
                sceneViewHolder.thumbImage.setBackgroundResource(this.sceneImages[position - 1]);
            } catch (Exception e) {
            }
            // Before being read, the preference is rewritten from disk: "downloaded" if the scene
            // directory exists, and null otherwise.
            File file2 = new File(this.cacheDir + File.separator + "scenes_" + position);
            if (file2.exists() && file2.isDirectory()) {
                PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("scenes_" + position, "downloaded").apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("scenes_" + position, null).apply();
            }
            // The row shows one of three states: a spinning progress bar for "downloading", no
            // icons for "downloaded", and the download icon when the value is null.
            String string = PreferenceManager.getDefaultSharedPreferences(this.context).getString("scenes_" + position, null);
            if (string == null || !string.equals("downloading")) {
                if (string == null || !string.equals("downloaded")) {
                    sceneViewHolder.progressBar.setVisibility(8);
                    sceneViewHolder.progressBar.stop();
                    sceneViewHolder.downloadIcon.setVisibility(0);
                    if (position > 12) {
                        if (PreferenceManager.getDefaultSharedPreferences(this.context).getString("scenes_red_point_" + position, "").equals("clear")) {
                            sceneViewHolder.redPoint.setVisibility(8);
                        } else {
                            sceneViewHolder.redPoint.setVisibility(8);
                        }
                    }
                } else {
                    sceneViewHolder.progressBar.setVisibility(8);
                    sceneViewHolder.progressBar.stop();
                    sceneViewHolder.downloadIcon.setVisibility(8);
                    sceneViewHolder.redPoint.setVisibility(8);
                }
            } else {
                sceneViewHolder.progressBar.setVisibility(0);
                sceneViewHolder.progressBar.start();
                sceneViewHolder.downloadIcon.setVisibility(8);
                sceneViewHolder.redPoint.setVisibility(8);
            }
        }
        sceneViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The "no scene" row passes null to the listener instead of an EffectInfo.
                if (position == 0) {
                    OnlineScenesEffectAdapter.this.selectedPosition = position;
                    if (OnlineScenesEffectAdapter.this.listener != null) {
                        OnlineScenesEffectAdapter.this.listener.onEffectChanged(null);
                    }
                    OnlineScenesEffectAdapter.this.notifyDataSetChanged();
                    return;
                }
                String string2 = PreferenceManager.getDefaultSharedPreferences(OnlineScenesEffectAdapter.this.context).getString("scenes_" + position, null);
                File file3 = new File(OnlineScenesEffectAdapter.this.cacheDir + File.separator + "scenes_" + position);
                // A scene counts as usable only if both the preference says "downloaded" and the
                // directory exists. If the directory is gone, the selection is cleared and the
                // preference reset, and no download starts on this tap.
                if (string2 != null && string2.equals("downloaded")) {
                    if (file3.exists() && file3.isDirectory()) {
                        OnlineScenesEffectAdapter.this.selectedPosition = position;
                        EffectModel.EffectInfo effectInfo = new EffectModel.EffectInfo("scenes_" + position, 3, file3.getPath(), "scenes_" + position, "effect");
                        if (OnlineScenesEffectAdapter.this.listener != null) {
                            OnlineScenesEffectAdapter.this.listener.onEffectChanged(effectInfo);
                        }
                        OnlineScenesEffectAdapter.this.notifyDataSetChanged();
                        return;
                    }
                    OnlineScenesEffectAdapter.this.clearSelection();
                    PreferenceManager.getDefaultSharedPreferences(OnlineScenesEffectAdapter.this.context).edit().putString("scenes_" + position, null).apply();
                } else if (!AppConfig.hasNetwork(OnlineScenesEffectAdapter.this.context)) {
                    try {
                        CustomToast.makeToast(OnlineScenesEffectAdapter.this.context, "No network", 0).show();
                    } catch (Exception e2) {
                    }
                } else if (string2 == null) {
                    try {
                        sceneViewHolder.progressBar.setVisibility(0);
                        sceneViewHolder.progressBar.start();
                        sceneViewHolder.downloadIcon.setVisibility(8);
                        sceneViewHolder.redPoint.setVisibility(8);
                        // The row is set to "downloading" before the dialog opens, so the dialog's
                        // callbacks can later replace that value with "downloaded" or null.
                        PreferenceManager.getDefaultSharedPreferences(OnlineScenesEffectAdapter.this.context).edit().putString("scenes_" + position, "downloading").apply();
                        // For example, position 5 uses index 4: urls.get(4), sceneImages[4], the
                        // file "scenes_5.zip" and the preference key "scenes_5".
                        OnlineScenesEffectAdapter.this.showDownloadDialog(sceneViewHolder, position - 1, position);
                        LocalBroadcastManager.getInstance(OnlineScenesEffectAdapter.this.context).sendBroadcast(new Intent("stop_sleep_timer"));
                        // For positions above 12, taps also record "clear" under
                        // "scenes_red_point_N".
                        if (position > 12) {
                            PreferenceManager.getDefaultSharedPreferences(OnlineScenesEffectAdapter.this.context).edit().putString("scenes_red_point_" + position, "clear").apply();
                        }
                    } catch (Exception e3) {
                        sceneViewHolder.progressBar.setVisibility(8);
                        sceneViewHolder.progressBar.stop();
                        sceneViewHolder.downloadIcon.setVisibility(0);
                        sceneViewHolder.redPoint.setVisibility(8);
                        PreferenceManager.getDefaultSharedPreferences(OnlineScenesEffectAdapter.this.context).edit().putString("scenes_" + position, null).apply();
                        CustomToast.makeText(OnlineScenesEffectAdapter.this.context, R.string.error, 0).show();
                    }
                }
            }
        });
    }

    @Override
    public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and the holder's view references are filled in here
        // rather than in its constructor.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.online_effect_item_layout, parent, false);
        SceneViewHolder sceneViewHolder = new SceneViewHolder(inflate);
        sceneViewHolder.thumbImage = (ImageView) inflate.findViewById(R.id.effect_thumb_image);
        sceneViewHolder.rootLayout = (FrameLayout) inflate.findViewById(R.id.effect_root);
        sceneViewHolder.imagePanel = (FrameLayout) inflate.findViewById(R.id.effect_img_panel);
        sceneViewHolder.downloadIcon = (ImageView) inflate.findViewById(R.id.download_icon);
        sceneViewHolder.progressBar = (RotateLoading) inflate.findViewById(R.id.progress_bar);
        TextView textView = (TextView) inflate.findViewById(R.id.download_progress);
        sceneViewHolder.redPoint = inflate.findViewById(R.id.red_point);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.prime_video);
        return sceneViewHolder;
    }

    /**
     * -1 matches no adapter position, so no row keeps the highlight background after the refresh.
     */
    public void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Only the second list is stored; its entry at index N-1 must be the URL for scene N.
     */
    public void setUrls(ArrayList<String> arrayList, ArrayList<String> arrayList2) {
        this.urls = arrayList2;
        notifyDataSetChanged();
    }

    /**
     * The value is used as given, so it must be -1, 0 or a valid scene position for the highlight
     * to land on a row.
     */
    public void setSelectedPosition(int i) {
        this.selectedPosition = i;
        notifyDataSetChanged();
    }

    public void setOnEffectChangeListener(EffectChangeListener effectChangeListener) {
        this.listener = effectChangeListener;
    }

    /**
     * Receives an EffectInfo for an installed scene, or null when the "no scene" row is chosen.
     */
    public interface EffectChangeListener {
        void onEffectChanged(EffectModel.EffectInfo effectInfo);
    }

    /**
     * The constructor leaves every field null; onCreateViewHolder assigns them immediately after
     * building the holder.
     */
    class SceneViewHolder extends RecyclerView.ViewHolder {
        public View redPoint;
        public RotateLoading progressBar;
        public FrameLayout rootLayout;
        public ImageView downloadIcon;
        public ImageView thumbImage;
        public FrameLayout imagePanel;

        public SceneViewHolder(View view) {
            super(view);
        }
    }
}
