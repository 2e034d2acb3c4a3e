/*
 * Shows a list of downloadable summer effects. Each row's state comes from a shared preference
 * keyed "summer_N", where N is the position plus one, and from whether that effect's unpacked
 * folder exists under EffectPaths.getDirectory(). Tapping a row whose folder exists passes an
 * EffectInfo to the registered OnEffectChangeListener. Tapping an undownloaded row while online
 * marks it "downloading", opens a progress dialog and fetches the row's URL into a zip that
 * EffectInstaller unpacks. The download callbacks, the dialog's close button and
 * resetDownloadStates all write the preference back and call notifyDataSetChanged, so
 * onBindViewHolder redraws the spinner, download icon and red point. setUrls must supply the URL
 * list before any download can start.
 */
package com.camera.function.main.flyu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class OnlineSummerEffectAdapter extends RecyclerView.Adapter<OnlineSummerEffectAdapter.EffectViewHolder> {

    /**
     * Adapter position of the highlighted row, or -1 for none. It is written by taps, the install
     * callback, setSelectedPosition and clearSelection, and each of these refreshes the list.
     */
    public int selectedPosition = -1;
    private Context context;
    /**
     * Root folder under which each effect unpacks into a subfolder named summer_N. Whether that
     * subfolder exists decides if a row counts as downloaded.
     */
    private File directory;
    private RequestOptions requestOptions = new RequestOptions();
    /**
     * Bundled previews exist only for the first 20 positions. Position p uses thumbnails[p], so
     * the row for summer_N shows the drawable at index N - 1.
     */
    private int[] thumbnails = {
            R.drawable.summer_1,
            R.drawable.summer_2,
            R.drawable.summer_3,
            R.drawable.summer_4,
            R.drawable.summer_5,
            R.drawable.summer_6,
            R.drawable.summer_7,
            R.drawable.summer_8,
            R.drawable.summer_9,
            R.drawable.summer_10,
            R.drawable.summer_11,
            R.drawable.summer_12,
            R.drawable.summer_13,
            R.drawable.summer_14,
            R.drawable.summer_15,
            R.drawable.summer_16,
            R.drawable.summer_17,
            R.drawable.summer_18,
            R.drawable.summer_19,
            R.drawable.summer_20,
           };
    private OnlineSummerEffectAdapter.OnEffectChangeListener listener;
    /**
     * Download URLs indexed by adapter position. The list is empty until setUrls is called, and a
     * position at or past its size cannot be downloaded.
     */
    private ArrayList<String> urls = new ArrayList<>();

    /**
     * Only the most recently opened download dialog is kept, so the callbacks, the close button
     * and resetDownloadStates all act on that one.
     */
    private Dialog dialog;

    public OnlineSummerEffectAdapter(Context context) {
        this.context = context;

        String path = EffectPaths.getDirectory();
        this.directory = new File(path);
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.a)
                .h()
                .i()
                .W(R.drawable.ic_smile)
                .k(R.drawable.ic_smile)
                .override(150,150);

    }

    /**
     * Builds and shows a download dialog for one row. When a URL exists for position, it starts
     * fetching into <files dir>/camera/summer_<number>.zip, with callbacks that update holder, the
     * preferences and the dialog. Callers pass number as position + 1: position indexes urls and
     * thumbnails, while number names the preference key, the zip and the effect folder.
     */
    private void showDownloadDialog(final EffectViewHolder holder,final int position,final int number) {

        // Start time for the elapsed-seconds analytics value, which is reported once progress
        // reaches the total.
        final long startTime = System.currentTimeMillis();
        View view = View.inflate(context, R.layout.dialog_download, null);

        ImageView logo = (ImageView) view.findViewById(R.id.logo);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        final MarqueeTextView content = (MarqueeTextView) view.findViewById(R.id.content);
        final NumberProgressBar bnp = (NumberProgressBar) view.findViewById(R.id.number_bar);

        // Positions from 20 up have no bundled thumbnail, so the logo keeps its layout default.
        if (position < thumbnails.length) {
            logo.setImageResource(thumbnails[position]);
        }

        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Hide the title divider of the dialog
        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(0);
        }
        // Both checks guard the index. If urls is empty or shorter than position + 1, no request
        // is sent and the dialog only shows the busy text.
        if(urls.size()>0 && urls.size()>position){
            ((GetRequest) a_2.c(urls.get(position))
                    .tag(position))
                    .execute(new c_2(context.getFilesDir().getAbsolutePath() + File.separator + "camera", "summer_" + (number) + ".zip") {

                        @Override
                        public void c(Response<File> response) {
                            // This body runs only when response.g() holds. It unpacks the zip
                            // under the name summer_<number>, marks the key "downloaded", deletes
                            // the zip, then selects the new effect the same way a tap on a
                            // downloaded row does.
                            if (response.g()) {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.progressBar.stop();
                                EffectInstaller.install(context, response.a().getAbsolutePath(), "summer_" + (number));

                                PreferenceManager.getDefaultSharedPreferences(context).
                                        edit().
                                        putString("summer_" + (number), "downloaded").
                                        apply();

                                File tempFile = response.a();
                                if (tempFile != null && tempFile.exists()) {
                                    tempFile.delete();
                                }

                                AppConfig.downloadFailed = false;

                                // The installed effect is looked for at directory/summer_<number>,
                                // the same path that onBindViewHolder and the tap handler test.
                                File selectedEffectDir = new File(directory + File.separator + "summer_" + (number));
                                selectedPosition = position;
                                EffectModel.EffectInfo info = new EffectModel.EffectInfo("summer_" + (number), 3, selectedEffectDir.getPath(), "summer_" + (number), "effect");
                                if (listener != null) {
                                    listener.onEffectSelected(info);
                                }
                                // Refreshing before dismissing lets the row re-derive its
                                // downloaded state from the new folder. The dismiss then fires the
                                // start_sleep_timer broadcast.
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void b(Response<File> response) {
                            super.b(response);
                            content.setText("The server is busy, please try later");
                            a_2.j().b(position);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.progressBar.stop();
                            holder.downloadIcon.setVisibility(View.VISIBLE);
                            holder.redPoint.setVisibility(View.GONE);
                            PreferenceManager.getDefaultSharedPreferences(context).edit().
                                    putString("summer_" + (number), null)
                                    .apply();
                            File tempFile = response.a();
                            if (tempFile != null && tempFile.exists()) {
                                tempFile.delete();
                            }
                            AppConfig.downloadFailed = true;
                            notifyDataSetChanged();
                        }

                        @Override
                        public void e(Progress progress) {
                            super.e(progress);

                            // Percent of bytes received, rounded: 512 of 2048 bytes gives 0.25 ×
                            // 100 = 25.
                            int r = Math.round((progress.currentSize * 1.0f / progress.totalSize) * 1.0f * 100);
                            bnp.setProgress(r);

                            // At completion, elapsed whole seconds are sent as the event value,
                            // capped at "31". For example, 12,500 ms sends "12", while 45,000 ms
                            // sends "31" and also sets AppConfig.downloadFailed.
                            if (progress.currentSize == progress.totalSize) {
                                content.setText(context.getResources().getString(R.string.downloaded));
                                long cha = System.currentTimeMillis() - startTime;
                                long m = cha / 1000;
                                if (m <= 30) {
                                    MobclickAgent.onEvent(context, "download_time_live_sticker_para", String.valueOf(m));
                                } else {
                                    MobclickAgent.onEvent(context, "download_time_live_sticker_para", "31");
                                    AppConfig.downloadFailed = true;
                                }
                            }

                        }
                    });
        }else{
            content.setText("The server is busy, please try later");
        }

        // Closing undoes the tap's setup much as the failure body does, but touches no file. The
        // key returns to null, so the next tap can start the download again.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                a_2.j().b(position);
                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.stop();
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.redPoint.setVisibility(View.GONE);
                PreferenceManager.getDefaultSharedPreferences(context).edit().
                        putString("summer_" + (number), null)
                        .apply();
                notifyDataSetChanged();
            }
        });

        // Every dismissal, whether after install, via close or from resetDownloadStates, restarts
        // the sleep timer that the tap stopped with stop_sleep_timer.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent("start_sleep_timer");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });

        // The window is shown first, then resized to 305 dp wide, content height, vertically
        // centred. Any exception here is swallowed, and the request started above is not
        // cancelled.
        try {
            dialog.show();
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = Math.round(DensityUtil.dpToPx(305.0F));
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Outside taps and Back cannot dismiss the dialog. Only close, install completion and
            // resetDownloadStates close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialogWindow.setAttributes(layoutParams);
        }catch (Exception e){}


    }

    /**
     * Returns every key summer_1 … summer_<effectCount> that is null or "downloading" to null and
     * calls a_2.j().b(i) for that position; "downloaded" keys are left as they are. It then closes
     * any showing dialog and redraws, so rows left mid-download become tappable again.
     */
    public void resetDownloadStates(){
        for (int i = 0; i < AppConfig.effectCount; i++) {
            // The loop index i is the adapter position, so the key uses i + 1, just as number does
            // in onBindViewHolder.
            String downloadState = PreferenceManager.getDefaultSharedPreferences(context).getString("summer_" + (i+1), null);
            if(downloadState==null){
                PreferenceManager.getDefaultSharedPreferences(context).edit().
                        putString("summer_" + (i+1), null)
                        .apply();
                a_2.j().b(i);
            }else if(downloadState!=null && downloadState.equals("downloading")){
                PreferenceManager.getDefaultSharedPreferences(context).edit().
                        putString("summer_" + (i+1), null)
                        .apply();
                a_2.j().b(i);
            }

        }
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, final int position) {
        // Uses the application context when context is null, so the preference and file calls
        // below have one.
        if (context == null) {
            context = CameraApplication.getContext();
        }
        // Keys, zip names and folder names are 1-based: position 0 maps to summer_1.
        final int number = position + 1;
        // Positions past the 20 bundled thumbnails throw here, and the catch leaves the background
        // as it was.
        try {
            holder.thumbnail.setBackgroundResource(thumbnails[position]);
        } catch (Exception e) {
        }

        //If current effect is selected, highlight its image panel
        if (position == selectedPosition) {
            holder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            holder.imagePanel.setBackgroundResource(0);
        }

        // The preference is rewritten from the folder on every bind: an existing directory means
        // "downloaded", otherwise null. Because apply updates the in-memory value at once, the
        // read just below sees the value written here.
        File dir = new File(this.directory + File.separator + "summer_" + (number));
        if (dir.exists() && dir.isDirectory()) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().
                    putString("summer_" + (number), "downloaded")
                    .apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().
                    putString("summer_" + (number), null)
                    .apply();
        }

        String downloadState = PreferenceManager.getDefaultSharedPreferences(context).getString("summer_" + (number), null);
        if (downloadState != null && downloadState.equals("downloading")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.start();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.redPoint.setVisibility(View.GONE);
        } else if (downloadState != null && downloadState.equals("downloaded")) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.redPoint.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.VISIBLE);
            // Only rows beyond the bundled 20 get a red point. It stays until a tap starts their
            // download and stores "clear" under summer_red_point_<number>.
            if (number > 20) {
                String redPointState = PreferenceManager.getDefaultSharedPreferences(context).getString("summer_red_point_" + (number), "");
                if (redPointState.equals("clear")) {
                    holder.redPoint.setVisibility(View.GONE);
                } else {
                    holder.redPoint.setVisibility(View.VISIBLE);
                }

            }
        }



        // Each bind installs a new listener that captures this position and number. The state is
        // read again at tap time rather than taken from the bind.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String downloadState = PreferenceManager.getDefaultSharedPreferences(context).getString("summer_" + (number), null);
                File selectedEffectDir = new File(directory + File.separator + "summer_" + (number));

                // A "downloaded" key whose folder has since gone clears the selection and resets
                // the key, so the next tap downloads again.
                if (downloadState != null && downloadState.equals("downloaded")) {
                    if (selectedEffectDir.exists() && selectedEffectDir.isDirectory()) {
                        selectedPosition = position;
                        EffectModel.EffectInfo info = new EffectModel.EffectInfo("summer_" + (number), 3, selectedEffectDir.getPath(), "summer_" + (number), "effect");
                        if (listener != null) {
                            listener.onEffectSelected(info);
                        }
                        notifyDataSetChanged();
                    } else {
                        clearSelection();

                        PreferenceManager.getDefaultSharedPreferences(context).edit().
                                putString("summer_" + (number), null)
                                .apply();
                    }

                } else if (AppConfig.isNetworkConnected(context)) {
                    // Only a null key starts a download. A key still "downloading" makes the tap
                    // do nothing, so a second request for the same row is not started.
                    if (downloadState == null) {

                        try {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            holder.redPoint.setVisibility(View.GONE);

                            PreferenceManager.getDefaultSharedPreferences(context).edit().
                                    putString("summer_" + (number), "downloading")
                                    .apply();

                            // The dialog is opened before the sleep timer is stopped, and the
                            // dialog's dismiss listener restarts that timer.
                            showDownloadDialog(holder,position,number);
                            Intent intent = new Intent("stop_sleep_timer");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            if (number > 20) {
                                PreferenceManager.getDefaultSharedPreferences(context).edit().
                                        putString("summer_red_point_" + (number), "clear")
                                        .apply();
                            }

                        } catch (Exception e) {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.progressBar.stop();
                            holder.downloadIcon.setVisibility(View.VISIBLE);
                            holder.redPoint.setVisibility(View.GONE);

                            PreferenceManager.getDefaultSharedPreferences(context).edit().
                                    putString("summer_" + (number), null)
                                    .apply();
                            CustomToast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    try {
                        CustomToast.create(context, "No network", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from AppConfig.effectCount, not from the thumbnail or URL lists, so
        // it can exceed either of them.
        return AppConfig.effectCount;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.online_effect_item_layout, parent, false);
        EffectViewHolder holder = new EffectViewHolder(contactView);


        holder.thumbnail = (ImageView) contactView.findViewById(R.id.effect_thumb_image);
        holder.root = (FrameLayout) contactView.findViewById(R.id.effect_root);
        holder.imagePanel = (FrameLayout) contactView.findViewById(R.id.effect_img_panel);
        holder.downloadIcon = (ImageView) contactView.findViewById(R.id.download_icon);
        holder.progressBar = (RotateLoading) contactView.findViewById(R.id.progress_bar);
        TextView progress = (TextView) contactView.findViewById(R.id.download_progress);
        holder.redPoint = (View) contactView.findViewById(R.id.red_point);
        ImageView vip = (ImageView) contactView.findViewById(R.id.prime_video);
        return holder;

    }

    /**
     * Removes the highlight from every row. The tap handler calls it when a selected effect's
     * folder is found missing.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Replaces the URL list that showDownloadDialog indexes by position, then redraws so taps see
     * the new list.
     */
    public void setUrls(ArrayList<String> filterids, ArrayList<String> allUrls) {
        urls = allUrls;
        notifyDataSetChanged();
    }

    /**
     * Sets the highlighted row without telling the listener; -1 highlights none.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnEffectChangeListener(OnlineSummerEffectAdapter.OnEffectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the EffectInfo of the effect chosen by a tap or by a download that has just been
     * installed.
     */
    public interface OnEffectChangeListener {
        void onEffectSelected(EffectModel.EffectInfo effectInfo);
    }

    /**
     * Holds one row's views. Its fields are filled by onCreateViewHolder, not by this constructor.
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public FrameLayout root;
        public FrameLayout imagePanel;
        public RotateLoading progressBar;
        public ImageView downloadIcon;
        public View redPoint;

        public EffectViewHolder(View itemView) {
            super(itemView);
        }

    }

}
