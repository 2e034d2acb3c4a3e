/*
 * Drives a RecyclerView of downloadable frame effects. Each row shows a remote thumbnail, a
 * selection highlight and a download state kept in default SharedPreferences under "frame_N",
 * where N is position + 1. Binding first rewrites that key from whether the unpacked directory
 * frame_N exists under cacheDir, then picks the spinner, the download icon or no badge. Taps go to
 * DownloadClickListener2, and showDownloadDialog opens a modal progress dialog and starts an OkGo
 * GET tagged with the row position. FrameDownloadCallback, FrameCancelListener and
 * FrameDismissListener then reach back into this adapter's context, downloadDialog, urls,
 * selectedPosition and listener fields.
 */
package app.effect.download;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.effect.storage.EffectPaths;
import app.effect.storage.EffectRegistry;
import com.lzy.okgo.OkGo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.DesDecryptUtils;
import com.camera.function.main.util.ResourceDbLoader;
import com.camera.sketch.camera.pencil.R;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * 边框列表适配器
 */
public class EffectListAdapter2 extends RecyclerView.Adapter<EffectListAdapter2.EffectViewHolder> {
    /**
     * Replaced by the application instance in onBindViewHolder when null. The cancel, dismiss and
     * download callback classes also read it for preferences and broadcasts.
     */
    Context context;
    /**
     * Holds the dialog from the latest showDownloadDialog call; each call overwrites it, and the
     * cancel listener and download callback dismiss whatever it holds at that moment.
     */
    Dialog downloadDialog;
    EffectChangeListener listener;
    /**
     * -1 means no row is highlighted. Binding compares each position against it, and a successful
     * download sets it to the downloaded row.
     */
    public int selectedPosition = -1;
    /**
     * Encrypted download URLs indexed by row position, decrypted only just before the request. The
     * list starts empty, and download errors or slow downloads replace it with ResourceDbLoader's
     * frame list for the current forceRefresh value.
     */
    ArrayList<String> urls = new ArrayList<>();
    /**
     * Root where unpacked frames live as frame_N subdirectories; binding treats such a directory
     * as the sign that the frame is downloaded.
     */
    File cacheDir;
    public EffectListAdapter2(Context context) {
        this.context = context;
        cacheDir = new File(EffectPaths.getOnlineEffectPath());
    }

    public void setOnEffectChangeListener(EffectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * For every frame id from 1 to frameSize whose state is unset or "downloading", this writes
     * null and cancels the OkGo request tagged with position i, the same tag showDownloadDialog
     * uses. Interrupted downloads therefore drop back to not-downloaded, while "downloaded"
     * entries are kept. It then closes any open dialog and rebinds all rows.
     */
    public void resetDownloadStates() {
         for (int i = 0; i < ResourceDbLoader.frameSize; i++) {
            String state = PreferenceManager.getDefaultSharedPreferences(context).getString("frame_" + (i + 1), null);
            if (state == null) {
                SharedPreferences.Editor edior = PreferenceManager.getDefaultSharedPreferences(context).edit();
                edior.putString("frame_" + (i + 1), null).apply();
                OkGo.getInstance().cancelTag(Integer.valueOf(i));
            } else if (state != null && state.equals("downloading")) {
                SharedPreferences.Editor edior = PreferenceManager.getDefaultSharedPreferences(context).edit();
                edior.putString("frame_" + (i + 1), null).apply();
                OkGo.getInstance().cancelTag(Integer.valueOf(i));
            }
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        notifyDataSetChanged();
    }

    /**
     * Drops the highlight and rebinds every row so no stale selected background remains.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Uses the default single view type, so every row inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, final int position) {
        String url;
        if (context == null) {
            context = CameraApplication.getInstance();
        }
        // Rows are zero-based, but frame ids, preference keys and file names are one-based:
        // position 0 binds frame_1 and loads thumbnail 1.png.
        final int frameId = position + 1;
        // forceRefresh only chooses between two encrypted base URLs. Both branches then load
        // alike: full disk caching, center crop, the smile drawable while loading and on error,
        // and a 20% thumbnail first.
        if (ResourceDbLoader.forceRefresh) {
            url = DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayViNmqgZ9uPrqydWoRSee4v46ikgor04F+dQVQ1WsLR/A5t0xumn7/N") + frameId + ".png";
            RequestBuilder<Drawable> requestbuilder = Glide.with(context).load(url);
            requestbuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestbuilder.centerCrop();
            requestbuilder.crossFade();
            requestbuilder.placeholder(R.drawable.ic_smile);
            requestbuilder.error(R.drawable.ic_smile);
            requestbuilder.thumbnail(0.2f);
            requestbuilder.into(holder.thumbImage);
        } else {
            url = DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMbhtaiDaUPIUswkAfirxnpKq4ROIjatZVHNY0dKh9SdTbj01TDWNbm") + frameId + ".png";
            RequestBuilder<Drawable> requestbuilder = Glide.with(context).load(url);
            requestbuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestbuilder.centerCrop();
            requestbuilder.crossFade();
            requestbuilder.placeholder(R.drawable.ic_smile);
            requestbuilder.error(R.drawable.ic_smile);
            requestbuilder.thumbnail(0.2f);
            requestbuilder.into(holder.thumbImage);
        }
        // The else branch must reset the background because holders are recycled and could still
        // carry another row's highlight.
        if (position == selectedPosition) {
            holder.imageContainer.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            holder.imageContainer.setBackgroundResource(0);
        }
        // The stored state is rewritten from the directory check before it is read back below. If
        // frame_N exists it becomes "downloaded"; otherwise the key is set to null.
        File onlineglasses = new File(cacheDir + File.separator + "frame_" + frameId);
        if (onlineglasses.exists() && onlineglasses.isDirectory()) {
            SharedPreferences.Editor edior = PreferenceManager.getDefaultSharedPreferences(context).edit();
            edior.putString("frame_" + frameId, "downloaded").apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("frame_" + frameId, null).apply();
        }
        String state = PreferenceManager.getDefaultSharedPreferences(context).getString("frame_" + frameId, null);
        // Three display states: "downloading" shows the spinning loader, "downloaded" hides every
        // badge, and anything else shows the download icon.
        if (state != null && state.equals("downloading")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.start();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.redDot.setVisibility(View.GONE);
        } else if (state != null && state.equals("downloaded")) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.redDot.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.VISIBLE);
            // The red new-item dot is decided only for ids above 15, such as frame 16. It stays
            // hidden once frame_red_point_16 holds "clear", and frames 1 to 15 leave the dot
            // untouched here.
            if (frameId > 15) {
                String isClear = PreferenceManager.getDefaultSharedPreferences(context).getString("frame_red_point_" + frameId, "");
                if (isClear.equals("clear")) {
                    holder.redDot.setVisibility(View.GONE);
                } else {
                    holder.redDot.setVisibility(View.VISIBLE);
                }
            }
        }

        // A new listener is attached on every bind so it carries this row's current frame id,
        // position and holder.
        holder.rootLayout.setOnClickListener(new DownloadClickListener2(this,frameId, position, holder));
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, viewGroup, false);
        EffectViewHolder holder = new EffectViewHolder(view);
        holder.thumbImage = (ImageView) view.findViewById(R.id.effect_thumb_image);
        holder.rootLayout = (FrameLayout) view.findViewById(R.id.effect_root);
        holder.imageContainer = (FrameLayout) view.findViewById(R.id.effect_img_panel);
        holder.downloadIcon = (ImageView) view.findViewById(R.id.download_icon);
        holder.progressBar = (RotateLoading) view.findViewById(R.id.progress_bar);
        holder.progressText = (TextView) view.findViewById(R.id.download_progress);
        holder.redDot = view.findViewById(R.id.red_point);
        holder.primeVideoIcon = (ImageView) view.findViewById(R.id.prime_video);
        return holder;
    }

    /**
     * Builds a non-cancelable dialog with the frame's thumbnail and a numeric progress bar, and
     * stores it in downloadDialog. When urls has an entry for this position, it downloads
     * frame_N.zip into an ones10camera folder under the public Downloads directory. The request is
     * tagged with position so resetDownloadStates and FrameCancelListener can cancel it.
     */
    void showDownloadDialog(final EffectViewHolder holder, final int position, final int frameId) {
        // Passed to the callback, which measures total download seconds from this moment.
        final long startTime = System.currentTimeMillis();
        AlertDialog.Builder builer = new AlertDialog.Builder(context);
        final View dialogview = View.inflate(context, R.layout.dialog_download, null);
        final ImageView iconview = (ImageView) dialogview.findViewById(R.id.logo);
        final ImageView cancelBtn = (ImageView) dialogview.findViewById(R.id.close);
        final TextView tipView = (TextView) dialogview.findViewById(com.umeng.umcrash.R.id.content);
        final NumberProgressBar progressBar = (NumberProgressBar) dialogview.findViewById(R.id.number_bar);
        builer.setView(dialogview);
        // Back press and outside taps cannot close it, so it closes through the close button, the
        // download callback or resetDownloadStates.
        builer.setCancelable(false);
        downloadDialog = builer.create();
        if (ResourceDbLoader.forceRefresh) {
            String url = DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayViNmqgZ9uPrqydWoRSee4v46ikgor04F+dQVQ1WsLR/A5t0xumn7/N") + frameId + ".png";
            RequestBuilder<Drawable> requestbuilder = Glide.with(context).load(url);
            requestbuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestbuilder.centerCrop();
            requestbuilder.crossFade();
            requestbuilder.thumbnail(0.5f);
            requestbuilder.into(iconview);
        } else {
            String url = DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMbhtaiDaUPIUswkAfirxnpKq4ROIjatZVHNY0dKh9SdTbj01TDWNbm") + frameId + ".png";
            RequestBuilder<Drawable> requestbuilder = Glide.with(context).load(url);
            requestbuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestbuilder.centerCrop();
            requestbuilder.crossFade();
            requestbuilder.thumbnail(0.5f);
            requestbuilder.into(iconview);
        }
        // The size check also covers an empty list. With no URL for this position, no request is
        // started.
        if (urls.size() > 0 && urls.size() > position) {
            String url = urls.get(position);

            url = DesDecryptUtils.decrypt(url);
            GetRequest request = OkGo.get(url);
            request.tag(position);
            request.execute(new FrameDownloadCallback(this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "ones10camera",  "frame_" + frameId + ".zip", holder, frameId, position, progressBar, tipView, startTime));
        }

        cancelBtn.setOnClickListener(new FrameCancelListener(this, position, holder, frameId));
        // Whichever path closes the dialog, FrameDismissListener then broadcasts
        // start_sleep_timer.
        downloadDialog.setOnDismissListener(new FrameDismissListener(this));

        // Any exception from show() is printed and swallowed instead of propagating to the caller.
        try {
            downloadDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain cache of the row's child views. Its fields are public so the listener and callback
     * classes can toggle the spinner, icon and dot.
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout rootLayout;
        public FrameLayout imageContainer;
        public ImageView thumbImage;
        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public TextView progressText;
        public View redDot;
        public ImageView primeVideoIcon;

        public EffectViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the shared ResourceDbLoader.frameSize, the same bound
        // resetDownloadStates walks.
        return ResourceDbLoader.frameSize;
    }


    /**
     * Receives the entry for a newly downloaded frame; the callback builds it to point at the
     * unpacked directory.
     */
    public interface EffectChangeListener {
        void onEffectSelected(EffectRegistry.LocalEffectEntry localEffectEntry);
    }

    /**
     * Returns true only when a context is given and an active network reports itself available. No
     * active network gives false.
     */
    boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
}
