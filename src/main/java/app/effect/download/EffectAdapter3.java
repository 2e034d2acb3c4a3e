/*
 * Binds the list of online effects to a RecyclerView and starts their downloads. The row count
 * comes from the static ResourceDbLoader.newSize, and the name, thumbnail and URL lists are read
 * only when their size matches that count, so rows use a placeholder or skip state while data is
 * partial. Binding works out each row's state from whether the effect's folder exists and attaches
 * a click listener. showDownloadDialog opens a progress dialog and sends a GET tagged with the row
 * position, which refreshDownloadStates and the listeners later cancel by that same tag.
 * selectedPosition and downloadDialog are shared with those listener and callback classes.
 */
package app.effect.download;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

import app.effect.storage.EffectPaths;
import app.effect.storage.EffectRegistry;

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

public class EffectAdapter3 extends RecyclerView.Adapter<EffectAdapter3.EffectViewHolder> {
    /**
     * Row of the highlighted item, or -1 when nothing is selected. onBindViewHolder compares each
     * position with it to draw the selected background.
     */
    public int selectedPosition = -1;
    EffectChangeListener listener;
    Context context;
    /**
     * Folder holding unpacked effects. An effect counts as downloaded when a subfolder named after
     * it exists here.
     */
    File effectDir;
    ArrayList<String> downloadUrls = new ArrayList<>();
    ArrayList<String> effectNames = new ArrayList<>();

    private ArrayList<String> thumbUrls = new ArrayList<>();

    /**
     * Most recently built download dialog. Each showDownloadDialog call replaces it, and the
     * cancel, error and refresh paths dismiss whichever one it holds at that moment.
     */
    Dialog downloadDialog;

    public EffectAdapter3(Context context) {
        this.context = context;

        effectDir = new File(EffectPaths.getOnlineEffectPath());
    }

    public void setOnEffectChangeListener(EffectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Resets every effect whose stored state is missing or "downloading" to no state and cancels
     * the request tagged with its index, so an interrupted download can be started again. Entries
     * marked downloaded are left alone, and nothing is reset unless effectNames matches the row
     * count.
     */
    public void refreshDownloadStates() {

        int currentSize = ResourceDbLoader.newSize;
        if (effectNames.size() == currentSize) {
            for (int i = 0; i < currentSize; i++) {
                String effectName = effectNames.get(i);
                String effectState = PreferenceManager.getDefaultSharedPreferences(context).getString(effectName, null);
                if (effectState == null) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, null).apply();
                    // The tag is the boxed row index, which matches the int tag set on the request
                    // in showDownloadDialog.
                    com.lzy.okgo.OkGo.getInstance().cancelTag(Integer.valueOf(i));
                } else if (effectState != null && effectState.equals("downloading")) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, null).apply();
                    com.lzy.okgo.OkGo.getInstance().cancelTag(Integer.valueOf(i));
                }
            }
        }

        // The dialog exists only after a first download has been shown, so it may still be null
        // here.
        if (downloadDialog != null) {
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public interface EffectChangeListener {
        void onEffectChanged(EffectRegistry.LocalEffectEntry effectEntry);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, final int position) {

        // Falls back to the application context so the Glide and preference calls below have a
        // context to use.
        if (context == null) {
            context = CameraApplication.getInstance();
        }
        // One-based item number used in the red-point preference key, so position 0 maps to key
        // suffix 1.
        final int itemIndex = position + 1;
        // Thumbnails load only once the thumbnail list is complete. Until then the placeholder is
        // shown so a partial list is never indexed.
        if (thumbUrls.size() == ResourceDbLoader.newSize) {
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context)
                    .load(thumbUrls.get(position));
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.centerCrop();
            requestBuilder.crossFade();
            requestBuilder.placeholder(R.drawable.ic_smile);
            requestBuilder.error(R.drawable.ic_smile);
            requestBuilder.thumbnail(0.2f);
            requestBuilder.into(holder.thumbImage);
        } else {
            holder.thumbImage.setImageResource(R.drawable.ic_smile);
        }

        if (position == selectedPosition) {
            holder.imgPanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            // Resource 0 removes the background. Holders are recycled, so a row reused from a
            // selected one would otherwise keep the highlight.
            holder.imgPanel.setBackgroundResource(0);
        }

        if (effectNames.size() == ResourceDbLoader.newSize) {
            final String effectName = effectNames.get(position);
            File effectFile = new File(effectDir + File.separator + effectName);

            // The stored state is rewritten from the folder's presence before it is read back. A
            // folder deleted outside the app therefore shows the row as not downloaded again.
            if (effectFile.exists() && effectFile.isDirectory()) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, "downloaded").apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, null).apply();
            }

            String effectState = PreferenceManager.getDefaultSharedPreferences(context).getString(effectName, null);
            if (effectState != null) {
                if (effectState.equals("downloaded")) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.redPoint.setVisibility(View.GONE);
                } else if (effectState.equals("downloading")) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.redPoint.setVisibility(View.GONE);
                }
            } else {
                // Not downloaded: show the download icon, then decide below whether the new-item
                // dot appears.
                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.stop();
                holder.downloadIcon.setVisibility(View.VISIBLE);
                // Only the first newRedPointCount rows can carry the dot, and it stays hidden once
                // new_red_point_<n> holds "clear". For example, with a count of 3, rows 0 to 2
                // check keys new_red_point_1 to new_red_point_3, and row 3 never shows the dot.
                if (ResourceDbLoader.newRedPointCount != 0) {
                    if (position < ResourceDbLoader.newRedPointCount) {
                        String stateRedPoint = PreferenceManager.getDefaultSharedPreferences(context).getString("new_red_point_" + itemIndex, "");
                        if (stateRedPoint.equals("clear")) {
                            holder.redPoint.setVisibility(View.GONE);
                        } else {
                            holder.redPoint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.redPoint.setVisibility(View.GONE);
                    }
                } else {
                    holder.redPoint.setVisibility(View.GONE);
                }
            }
        }

        // A new listener is attached on every bind so it captures this row's current position and
        // holder.
        holder.rootView.setOnClickListener(new EffectItemClickListener2(this, position, holder, itemIndex));
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;
        EffectViewHolder lEffectViewHolder;

        // Each child view is looked up once here, and binding then reuses the references kept in
        // the holder.
        itemView = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);
        lEffectViewHolder = new EffectViewHolder(itemView);
        lEffectViewHolder.thumbImage = (ImageView) itemView.findViewById(R.id.effect_thumb_image);

        lEffectViewHolder.rootView = (FrameLayout) itemView.findViewById(R.id.effect_root);
        lEffectViewHolder.imgPanel = (FrameLayout) itemView.findViewById(R.id.effect_img_panel);
        lEffectViewHolder.downloadIcon = (ImageView) itemView.findViewById(R.id.download_icon);
        lEffectViewHolder.progressBar = (RotateLoading) itemView.findViewById(R.id.progress_bar);
        lEffectViewHolder.downloadProgress = (TextView) itemView.findViewById(R.id.download_progress);
        lEffectViewHolder.redPoint = itemView.findViewById(R.id.red_point);

        lEffectViewHolder.primeVideo = (ImageView) itemView.findViewById(R.id.prime_video);

        return lEffectViewHolder;
    }

    /**
     * Builds a dialog showing the effect's thumbnail and a numeric progress bar. It then downloads
     * the zip named after effectName into a fixed subfolder of the public Downloads directory.
     */
    void showDownloadDialog(final EffectViewHolder holder, final int position, final String effectName) {

        // Start time passed to the callback so it can measure how long the download took.
        final long startReq = System.currentTimeMillis();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        View contentView = View.inflate(context, R.layout.dialog_download, null);
        ImageView logoView = (ImageView) contentView.findViewById(R.id.logo);
        ImageView closeView = (ImageView) contentView.findViewById(R.id.close);
        TextView contentTextView = (TextView) contentView.findViewById(com.umeng.umcrash.R.id.content);
        final NumberProgressBar progressBar = (NumberProgressBar) contentView.findViewById(R.id.number_bar);
        builder.setView(contentView);
        // Back presses and outside taps cannot close the dialog. Only the close view or the
        // download callbacks dismiss it.
        builder.setCancelable(false);
        downloadDialog = builder.create();

        if (thumbUrls.size() == ResourceDbLoader.newSize) {
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context)
                    .load(thumbUrls.get(position));
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.centerCrop();
            requestBuilder.crossFade();
            requestBuilder.placeholder(R.drawable.ic_smile);
            requestBuilder.error(R.drawable.ic_smile);
            requestBuilder.thumbnail(0.2f);
            requestBuilder.into(logoView);
        } else {
            logoView.setImageResource(R.drawable.ic_smile);
        }

        // The request is sent only when a URL exists for this position; otherwise the dialog opens
        // with no download running. The stored URL is decrypted first, and the request is tagged
        // with the position so it can be cancelled later.
        if (downloadUrls.size() > 0 && downloadUrls.size() > position) {
            DownloadCallback2 downloadCallback = new DownloadCallback2(this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "ones10camera", effectName + ".zip", holder, effectName, position, progressBar, contentTextView, startReq);
            ((GetRequest) (com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt(downloadUrls.get(position))).tag(position))).execute(downloadCallback);
        }
        // The close view cancels the request. The dismiss listener runs however the dialog ends up
        // closed.
        closeView.setOnClickListener(new CancelDownloadListener(this, position, holder, effectName));
        downloadDialog.setOnDismissListener(new SleepTimerDismissListener2(this));
        // Any exception thrown by show is printed and swallowed so the click does not crash the
        // app.
        try {
            downloadDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row views are looked up once in onCreateViewHolder. Listeners and callbacks later change
     * their visibility directly.
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public TextView downloadProgress;
        public ImageView downloadIcon;
        public ImageView primeVideo;
        public RotateLoading progressBar;
        public FrameLayout rootView;
        public FrameLayout imgPanel;
        public View redPoint;

        public EffectViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared loader value, not the sizes of this adapter's own lists.
        return ResourceDbLoader.newSize;
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * whether the active network is available.
     */
    boolean isNetworkAvailable(final Context context) {
        if (context != null) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                return activeNetwork.isAvailable();
            }
        }
        return false;
    }
}
