/*
 * Lists ResourceDbLoader.summerSize downloadable effects, numbered from 1, each tied to a
 * "summer_N" preference key and a "summer_N" folder under the online effect path. Thumbnails come
 * from one of two encrypted base URLs, picked by ResourceDbLoader.forceRefresh. Row taps go to
 * EffectItemClickListener. showDownloadDialog opens a non-cancelable dialog and starts an OkGo
 * request tagged with the row position, handled by EffectDownloadCallback. resetDownloads cancels
 * those tags and clears any unfinished state, and clearSelection removes the highlight.
 */
package app.effect.download;

import android.app.Dialog;
import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.ResourceDbLoader;
import com.camera.function.main.util.DesDecryptUtils;
import com.camera.sketch.camera.pencil.R;
import com.lzy.okgo.request.GetRequest;

import app.effect.storage.EffectPaths;
import app.effect.storage.EffectRegistry;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;

public class OnlineEffectAdapter extends RecyclerView.Adapter<OnlineEffectAdapter.OnlineEffectViewHolder> {

    /**
     * Encrypted download URLs indexed by list position; showDownloadDialog decrypts the entry for
     * a position and requests nothing when the list is too short.
     */
    ArrayList<String> urls = new ArrayList<>();
    Context context;
    /**
     * Folder holding one extracted "summer_N" directory for each downloaded effect.
     */
    File cacheDir;
    public int selectedIndex = -1;
    /**
     * The latest download dialog; each showDownloadDialog call replaces it, so resetDownloads can
     * dismiss only the most recent one.
     */
    Dialog progressDialog;
    OnlineEffectChangeListener listener;

    public OnlineEffectAdapter(Context context) {
        this.context = context;
        cacheDir = new File(EffectPaths.getOnlineEffectPath());
    }

    public void setOnEffectChangeListener(OnlineEffectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Walks every row index i, whose key is "summer_(i+1)" and whose request tag is i; for keys
     * that are null or "downloading" it cancels the request and clears the key, and it leaves
     * "downloaded" keys alone.
     */
    public void resetDownloads() {
        for (int i = 0; i < ResourceDbLoader.summerSize; i++) {
            String value = PreferenceManager.getDefaultSharedPreferences(context).getString("summer_" + (i + 1), null);
            if (value == null) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("summer_" + (i + 1), null).apply();
                OkGo.getInstance().cancelTag(i);
            } else {
                if (value != null && value.equals("downloading")) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("summer_" + (i + 1), null).apply();
                    OkGo.getInstance().cancelTag(i);
                }
            }
        }
        // The dialog is dismissed only if it is showing, so a call with no open dialog leaves the
        // dialog untouched.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public OnlineEffectAdapter.OnlineEffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);
        OnlineEffectViewHolder holder = new OnlineEffectViewHolder(view);
        holder.thumbImage = view.findViewById(R.id.effect_thumb_image);
        holder.rootView = view.findViewById(R.id.effect_root);
        holder.imagePanel = view.findViewById(R.id.effect_img_panel);
        holder.downloadIcon = view.findViewById(R.id.download_icon);
        holder.loadingView = view.findViewById(R.id.progress_bar);
        holder.progressText = view.findViewById(R.id.download_progress);
        holder.redPoint = view.findViewById(R.id.red_point);
        holder.primeIcon = view.findViewById(R.id.prime_video);
        return holder;
    }

    @Override
    public void onBindViewHolder(OnlineEffectAdapter.OnlineEffectViewHolder holder, final int position) {
        // Falls back to the application instance when the adapter was built with a null context,
        // since Glide and the preferences below need one.
        if (context == null) {
            context = CameraApplication.getInstance();
        }
        // Rows are numbered from 1: position 0 is effect 1, whose thumbnail URL ends in "1.png"
        // and whose key is "summer_1".
        final int effectNumber = position + 1;
        // The encrypted base is decrypted on each bind and the effect number plus ".png" is
        // appended; the two branches differ only in that base.
        if (ResourceDbLoader.forceRefresh) {
            Glide
                    .with(context)
                    .load(DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUoPDCa3VONzH1qAJhykM6Riym5aEEdVmwILQh3BTOrMYRTBAPfs1op") + effectNumber + ".png")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .placeholder(R.drawable.ic_smile)
                    .error(R.drawable.ic_smile)
                    .thumbnail(0.2f)
                    .into(holder.thumbImage);
        } else {
            Glide
                    .with(context)
                    .load(DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQPd+i7gQtlOhux4AsjoLGbKEJSUGJz2gNhUEAnCjaD0F8BGUmawTQ6X") + effectNumber + ".png")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .placeholder(R.drawable.ic_smile)
                    .error(R.drawable.ic_smile)
                    .thumbnail(0.2f)
                    .into(holder.thumbImage);
        }
        // Resource 0 removes the highlight left on a recycled view.
        if (position == selectedIndex) {
            holder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            holder.imagePanel.setBackgroundResource(0);
        }
        // The folder on disk sets the stored state on every bind: an existing directory writes
        // "downloaded", and anything else writes null.
        final File file = new File(cacheDir + File.separator + "summer_" + effectNumber);
        if (file.exists() && file.isDirectory()) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("summer_" + effectNumber, "downloaded").apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("summer_" + effectNumber, null).apply();
        }
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString("summer_" + effectNumber, null);
        if (value != null && value.equals("downloading")) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.loadingView.start();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.redPoint.setVisibility(View.GONE);
        } else {
            // Downloaded rows show neither the download icon nor the red point.
            if (value != null && value.equals("downloaded")) {
                holder.loadingView.setVisibility(View.GONE);
                holder.loadingView.stop();
                holder.downloadIcon.setVisibility(View.GONE);
                holder.redPoint.setVisibility(View.GONE);
            } else {
                holder.loadingView.setVisibility(View.GONE);
                holder.loadingView.stop();
                holder.downloadIcon.setVisibility(View.VISIBLE);
                // Only effects numbered above 20 can show the red point, and it stays until their
                // "summer_red_point_N" key holds "clear"; for example effect 21 with no key shows
                // it, since the default is an empty string.
                if (effectNumber > 20) {
                    String value1 = PreferenceManager.getDefaultSharedPreferences(context).getString("summer_red_point_" + effectNumber, "");
                    if (value1.equals("clear")) {
                        holder.redPoint.setVisibility(View.GONE);
                    } else {
                        holder.redPoint.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.redPoint.setVisibility(View.GONE);
                }

            }
        }
        holder.rootView.setOnClickListener(new EffectItemClickListener(this, effectNumber, position, holder));
    }

    /**
     * Builds and shows the download dialog for one row and starts its request. position indexes
     * urls and becomes the request tag, the same value resetDownloads cancels for that row, while
     * effectId names the archive "summer_<effectId>.zip" inside a folder under the public
     * Downloads directory.
     */
    void showDownloadDialog(final OnlineEffectAdapter.OnlineEffectViewHolder holder, final int position, final int effectId) {
        // Passed to the callback as the start time of the transfer.
        final long startTime = System.currentTimeMillis();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_download, null);
        final ImageView logo = (ImageView) view.findViewById(R.id.logo);
        final ImageView close = (ImageView) view.findViewById(R.id.close);
        final TextView content = (TextView) view.findViewById(com.umeng.umcrash.R.id.content);
        final NumberProgressBar progressBar = (NumberProgressBar) view.findViewById(R.id.number_bar);
        builder.setView(view);
        // Back presses and outside taps cannot close the dialog, so it closes only through the
        // close button wired below or through code calling dismiss.
        builder.setCancelable(false);
        progressDialog = builder.create();
        if (ResourceDbLoader.forceRefresh) {
            Glide
                    .with(context)
                    .load(DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUoPDCa3VONzH1qAJhykM6Riym5aEEdVmwILQh3BTOrMYRTBAPfs1op") + effectId + ".png")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .thumbnail(0.5f)
                    .into(logo);
        } else {
            Glide
                    .with(context)
                    .load(DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQPd+i7gQtlOhux4AsjoLGbKEJSUGJz2gNhUEAnCjaD0F8BGUmawTQ6X") + effectId + ".png")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .thumbnail(0.5f)
                    .into(logo);
        }

        // The request is made only when urls has an entry for this position; otherwise the dialog
        // still opens with no download behind it.
        if (urls.size() > 0) {
            if (urls.size() > position) {
                ((GetRequest)OkGo.get(DesDecryptUtils.decrypt(urls.get(position))).tag(position)).execute(new EffectDownloadCallback(this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "ones10camera", "summer_" + effectId + ".zip", holder, effectId, position, progressBar, content, startTime));
            }
        }
        close.setOnClickListener(new CancelDownloadClickListener(this, position, holder, effectId));
        progressDialog.setOnDismissListener(new DownloadDialogDismissListener(this));
        // show() can throw when the context can no longer host a window, so the failure is caught
        // and only logged.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the same value that resetDownloads loops over.
        return ResourceDbLoader.summerSize;
    }

    class OnlineEffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public FrameLayout rootView;
        public FrameLayout imagePanel;
        public ImageView downloadIcon;
        public RotateLoading loadingView;
        public TextView progressText;
        public View redPoint;
        public ImageView primeIcon;

        public OnlineEffectViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnlineEffectChangeListener {
        void onEffectSelected(EffectRegistry.LocalEffectEntry effectEntry);
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * the active network's availability flag.
     */
    boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
