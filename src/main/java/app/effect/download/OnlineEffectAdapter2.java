/*
 * RecyclerView adapter for the downloadable glasses effects. Its size is
 * ResourceDbLoader.glassesSize, and each row is keyed in preferences as glasses_N, where N is the
 * position plus one. Binding loads the thumbnail from a base URL that DesDecryptUtils.decrypt
 * produces from one of two fixed strings, chosen by forceRefresh. It then syncs glasses_N with
 * whether that folder exists under the online effect path, and attaches a GlassesClickListener.
 * showDownloadDialog opens a dialog that cannot be cancelled, starts a GET tagged with the row
 * index that saves glasses_N.zip through GlassesDownloadCallback, and wires the close button and
 * the dismiss listener.
 */
package app.effect.download;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.DesDecryptUtils;
import com.camera.function.main.util.ResourceDbLoader;
import com.camera.sketch.camera.pencil.R;
import com.lzy.okgo.request.GetRequest;

import app.effect.storage.EffectPaths;
import app.effect.storage.EffectRegistry;

import java.io.File;
import java.util.ArrayList;

public class OnlineEffectAdapter2 extends RecyclerView.Adapter<OnlineEffectAdapter2.OnlineEffectViewHolder> {

    /**
     * -1 means no row is selected; onBindViewHolder gives the matching row the selected
     * background.
     */
    public int selectedPosition = -1;
    EffectChangeListener changeListener;
    /**
     * Entries are passed to DesDecryptUtils.decrypt and used as download URLs, indexed by the row
     * index given to showDownloadDialog.
     */
    ArrayList<String> effectNames = new ArrayList<>();
    Context context;
    /**
     * The most recently created download dialog; clearStaleDownloads dismisses it if it is
     * showing.
     */
    Dialog dialog;
    /**
     * Parent folder of the extracted glasses_N folders whose existence binding checks.
     */
    File storageDir;

    public OnlineEffectAdapter2(Context context1) {
        context = context1;
        storageDir = new File(EffectPaths.getOnlineEffectPath());
    }

    public void setOnEffectChangeListener(EffectChangeListener effectChangeListener) {
        changeListener = effectChangeListener;
    }

    // Resets unfinished download states and cancels their requests
    public void clearStaleDownloads() {
        // Index i maps to key glasses_(i+1) but to request tag i, the zero-based form
        // showDownloadDialog tags with.
        for (int index = 0; index < ResourceDbLoader.glassesSize; index++) {
            int index2 = index + 1;
            String state = PreferenceManager.getDefaultSharedPreferences(context).getString("glasses_" + index2, null);
            // A missing state and "downloading" are both written as null and their request is
            // cancelled; only "downloaded" is left as it is.
            if (state == null) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("glasses_" + index2, null).apply();
                com.lzy.okgo.OkGo.getInstance().cancelTag(Integer.valueOf(index));
            } else if (state != null && state.equals("downloading")) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("glasses_" + index2, null).apply();
                com.lzy.okgo.OkGo.getInstance().cancelTag(Integer.valueOf(index));
            }
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Rebinds every row so icons and spinners match the reset states.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(OnlineEffectViewHolder holder, int position) {
        // Falls back to the application context so Glide and preferences still get a context.
        if (context == null) {
            context = CameraApplication.getInstance();
        }
        // Effect numbers are one-based. For example, position 0 binds glasses_1 and loads
        // <base>1.png.
        int effectNumber = position + 1;
        // The same two base strings serve the dialog logo in showDownloadDialog; the smile
        // drawable covers loading and failure.
        if (ResourceDbLoader.forceRefresh) {
            com.bumptech.glide.Glide.with(context).load(DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayWdEJeodusN2Gjh+xXmO4EQgjQYcSkPZJEmjZRLbEL6t1SjK9p124paAyuswUPJuU4=") + effectNumber + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).thumbnail(0.2f).into(holder.thumbImage);
        } else {
            com.bumptech.glide.Glide.with(context).load(DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQN4reG6tvvvO+kHVwKXeKc2iym5aEEdVmxCKdYbqtZXJyhdZ5D14dE5LRnEs0ruk0k=") + effectNumber + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).thumbnail(0.2f).into(holder.thumbImage);
        }
        if (position == selectedPosition) {
            holder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            holder.imagePanel.setBackgroundResource(0);
        }
        // Sync the stored state with what is actually on disk
        File downloadedDir = new File(storageDir + File.separator + "glasses_" + effectNumber);
        // The folder on disk decides the stored state, whatever was written before.
        if (downloadedDir.exists() && downloadedDir.isDirectory()) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("glasses_" + effectNumber, "downloaded").apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("glasses_" + effectNumber, null).apply();
        }
        // apply() updates the in-memory preferences at once, so this read sees the value just
        // written.
        String state = PreferenceManager.getDefaultSharedPreferences(context).getString("glasses_" + effectNumber, null);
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
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.VISIBLE);
            // Only effects numbered above 15 (positions 15 onward) get a badge, and only until
            // glasses_red_point_N is "clear". The "" default means a missing key shows the badge.
            if (effectNumber > 15) {
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("glasses_red_point_" + effectNumber, "").equals("clear")) {
                    holder.redPoint.setVisibility(View.GONE);
                } else {
                    holder.redPoint.setVisibility(View.VISIBLE);
                }
            }
        }
        // The listener gets both the one-based effect number and the zero-based position.
        holder.itemRoot.setOnClickListener(new GlassesClickListener(this, effectNumber, position, holder));
    }

    @Override
    public OnlineEffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);
        OnlineEffectViewHolder holder = new OnlineEffectViewHolder(itemView);
        holder.thumbImage = (ImageView) itemView.findViewById(R.id.effect_thumb_image);
        holder.itemRoot = (FrameLayout) itemView.findViewById(R.id.effect_root);
        holder.imagePanel = (FrameLayout) itemView.findViewById(R.id.effect_img_panel);
        holder.downloadIcon = (ImageView) itemView.findViewById(R.id.download_icon);
        holder.progressBar = (RotateLoading) itemView.findViewById(R.id.progress_bar);
        holder.downloadProgressText = (TextView) itemView.findViewById(R.id.download_progress);
        holder.redPoint = itemView.findViewById(R.id.red_point);
        holder.primeVideoIcon = (ImageView) itemView.findViewById(R.id.prime_video);
        return holder;
    }

    void showDownloadDialog(OnlineEffectViewHolder holder, int index, int effectNumber) {
        // Passed to GlassesDownloadCallback so the download can be timed from the moment the
        // dialog opened.
        long startTime = System.currentTimeMillis();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.dialog_download, null);
        ImageView logoImage = (ImageView) dialogView.findViewById(R.id.logo);
        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.close);
        TextView downloadStatusText = (TextView) dialogView.findViewById(com.umeng.umcrash.R.id.content);
        NumberProgressBar progressBar = (NumberProgressBar) dialogView.findViewById(R.id.number_bar);
        builder.setView(dialogView);
        // Back presses and outside taps leave the dialog open, so it closes only through the close
        // button or a dismiss() call.
        builder.setCancelable(false);
        // Kept in the field so clearStaleDownloads can dismiss it later.
        dialog = builder.create();
        if (ResourceDbLoader.forceRefresh) {
            com.bumptech.glide.Glide.with(context).load(DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayWdEJeodusN2Gjh+xXmO4EQgjQYcSkPZJEmjZRLbEL6t1SjK9p124paAyuswUPJuU4=") + effectNumber + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().thumbnail(0.5f).into(logoImage);
        } else {
            com.bumptech.glide.Glide.with(context).load(DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQN4reG6tvvvO+kHVwKXeKc2iym5aEEdVmxCKdYbqtZXJyhdZ5D14dE5LRnEs0ruk0k=") + effectNumber + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().thumbnail(0.5f).into(logoImage);
        }
        // Starts the request only when index is inside effectNames. The file is saved as
        // glasses_N.zip in a folder under public Downloads, and the request is tagged with index
        // so cancelTag(index) can stop it. If the list is empty or shorter, the dialog still opens
        // with no download.
        if (effectNames.size() > 0 && effectNames.size() > index) {
            ((GetRequest) com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt(effectNames.get(index))).tag(index)).execute(new GlassesDownloadCallback(this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "ones10camera", "glasses_" + effectNumber + ".zip", holder, effectNumber, index, progressBar, downloadStatusText, startTime));
        }
        // The close and dismiss handlers get this adapter so they can reach its dialog and state.
        closeButton.setOnClickListener(new GlassesCancelListener(this, index, holder, effectNumber));
        dialog.setOnDismissListener(new GlassesDismissListener(this));
        // show() can throw if the context can no longer host a window. The exception is only
        // logged, and a request already started keeps running.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from static loader data, not from effectNames.
        return ResourceDbLoader.glassesSize;
    }

    /**
     * "connectivity" is the connectivity service name. The method returns false for a null context
     * or when there is no active network.
     */
    boolean isNetworkAvailable(Context context1) {
        if (context1 != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context1.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Its view fields are filled by onCreateViewHolder, not by the constructor.
     */
    class OnlineEffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView primeVideoIcon;
        public ImageView thumbImage;
        public FrameLayout itemRoot;
        public FrameLayout imagePanel;
        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public TextView downloadProgressText;
        public View redPoint;

        public OnlineEffectViewHolder(View view) {
            super(view);
        }
    }

    public interface EffectChangeListener {
        void onEffectSelected(EffectRegistry.LocalEffectEntry localEffectEntry);
    }
}
