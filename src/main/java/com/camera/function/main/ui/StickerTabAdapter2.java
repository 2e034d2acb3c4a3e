/*
 * Supplies a RecyclerView with three sticker category tabs. Each bind picks the selected or plain
 * icon, checks whether the tab's folder exists under the sticker path, records that in default
 * SharedPreferences, and shows a spinner or a download icon to match. Tab 0 never shows download
 * UI, and tabs 1 and 2 get their own click listener classes. showDownloadDialog starts an OkGo
 * download tagged with the tab index and shows a progress dialog. The dialog is kept in a field so
 * StickerCancelClickListener can dismiss it, and its dismissal sends a broadcast.
 */
package com.camera.function.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.DesDecryptUtils;
import com.camera.function.main.util.ResourceDbLoader;
import app.effect.storage.EffectPaths;
import com.camera.sketch.camera.pencil.R;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

public class StickerTabAdapter2
        extends RecyclerView.Adapter<StickerTabAdapter2.TabViewHolder> {

    private File cacheDir;
    Context context;
    /**
     * These arrays are indexed by tab position, and tabIconRes's length sets getItemCount.
     * tabSelectedIconRes, primaryUrls and alternateUrls therefore need the same length, 3, and
     * onBindViewHolder handles only positions 0 to 2.
     */
    public int[] tabIconRes = new int[]{R.drawable.ic_camera_tab_seal, R.drawable.ic_camera_tab_emojis, R.drawable.ic_camera_tab_other};
    public int[] tabSelectedIconRes = new int[]{R.drawable.ic_camera_tab_seal_select, R.drawable.ic_camera_tab_emojis_select, R.drawable.ic_camera_tab_other_select};
    /**
     * Each entry is passed through DesDecryptUtils.decrypt before use as the request URL. Entry 0
     * is the literal string "null", and tab 0 binds no download listener.
     */
    public String[] primaryUrls = new String[]{"null", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUuW/A2K0uWJot45SYNaROqAQ1vr7DjqZfUZD0b5Tg5pU=", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUuW/A2K0uWJot45SYNaROqEdNCgSKz51UZYR0jBm9PNM="};
    public String[] alternateUrls = new String[]{"null", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNPHDtb2rSVJ1k1eG1Eqrroq0/4fHPtZ7WdmvfZnIWNMg=", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNPHDtb2rSVJ1k1eG1Eqrrome+tOptXt1kMUyDBO2p9bM="};
    /**
     * Points at one of the two URL arrays, chosen once in the constructor. Later changes to
     * ResourceDbLoader.forceRefresh do not affect an existing adapter.
     */
    public String[] activeUrls;
    /**
     * The tab that shows its selected icon, 0 by default.
     */
    public int selectedIndex = 0;

    public StickerTabAdapter2(Context context) {
        this.context = context;
        this.cacheDir = new File(EffectPaths.getStickerPath());
        if (ResourceDbLoader.forceRefresh) {
            activeUrls = primaryUrls;
        } else {
            activeUrls = alternateUrls;
        }
    }

    /**
     * Rebinds every tab so both the old and the new selection redraw. There is no range check, so
     * an index outside 0 to 2 leaves every tab showing its plain icon.
     */
    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
        notifyDataSetChanged();
    }

    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Runs on every bind, so the directory check and the preference write happen each time a tab
     * is drawn.
     */
    public void onBindViewHolder(final StickerTabAdapter2.TabViewHolder holder, final int position) {
        String prefKey;

        if (position == this.selectedIndex) {
            // Indexing by selectedIndex is the same as indexing by position here, since the two
            // are equal in this branch.
            holder.tabImage.setImageResource(this.tabSelectedIconRes[this.selectedIndex]);
        } else {
            holder.tabImage.setImageResource(this.tabIconRes[position]);
        }

        // Tab 0 has no download, so both the spinner and the download icon are hidden.
        if (position == 0) {
            holder.progressView.setVisibility(View.INVISIBLE);
            holder.progressView.stop();
            holder.downloadIcon.setVisibility(View.GONE);
        } else if (position == 1) {
            prefKey = "emojis";
            File dirFile = new File(EffectPaths.getStickerPath() + File.separator + "emojis");
            // The folder's existence decides the stored state: a directory stores downloaded, and
            // anything else removes the key. apply() updates the in-memory map immediately, so the
            // getString just after sees this value.
            if (dirFile.exists() && dirFile.isDirectory()) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(prefKey, "downloaded").apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(prefKey, null).apply();
            }
            // downloading starts and shows the spinner, downloaded hides both indicators, and any
            // other value, including null, shows the download icon.
            String type = PreferenceManager.getDefaultSharedPreferences(context).getString(prefKey, null);
            if (type != null && type.equals("downloading")) {
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.start();
                holder.downloadIcon.setVisibility(View.GONE);
            } else if (type != null && type.equals("downloaded")) {
                holder.progressView.setVisibility(View.INVISIBLE);
                holder.progressView.stop();
                holder.downloadIcon.setVisibility(View.GONE);
            } else {
                holder.progressView.setVisibility(View.INVISIBLE);
                holder.progressView.stop();
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }
        } else if (position == 2) {
            // Same logic as tab 1, using the other folder name and key.
            prefKey = "other";
            File dirFile = new File(EffectPaths.getStickerPath() + File.separator + "other");
            if (dirFile.exists() && dirFile.isDirectory()) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(prefKey, "downloaded").apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(prefKey, null).apply();
            }
            String type = PreferenceManager.getDefaultSharedPreferences(context).getString(prefKey, null);
            if (type != null && type.equals("downloading")) {
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.start();
                holder.downloadIcon.setVisibility(View.GONE);
            } else if (type != null && type.equals("downloaded")) {
                holder.progressView.setVisibility(View.INVISIBLE);
                holder.progressView.stop();
                holder.downloadIcon.setVisibility(View.GONE);
            } else {
                holder.progressView.setVisibility(View.INVISIBLE);
                holder.progressView.stop();
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }
        }

        // A new listener is set on every bind and replaces the one from the holder's earlier
        // binding. Each listener captures the position and holder as they are at this bind.
        if (position == 0) {
            holder.itemView.setOnClickListener(new TabClickListener2(this, position, holder));
        } else if (position == 1) {
            holder.itemView.setOnClickListener(new EmojiDownloadClickListener(this, position, holder));
        } else if (position == 2) {
            holder.itemView.setOnClickListener(new OtherDownloadClickListener(this, position, holder));
        }

    }

    /**
     * Looks up the four child views once per holder so that binds skip findViewById. The view-type
     * argument is ignored because every tab uses the same layout.
     */
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.sticker_tab_item_layout, parent, false);
        TabViewHolder viewHolder = new TabViewHolder(view);
        viewHolder.tabImage = (ImageView) view.findViewById(R.id.sticker_tab);
        viewHolder.downloadIcon = (ImageView) view.findViewById(R.id.download_icon);
        viewHolder.progressView = (RotateLoading) view.findViewById(R.id.progress_bar);
        viewHolder.progressText = (TextView) view.findViewById(R.id.download_progress);
        return viewHolder;
    }

    /**
     * Holds the most recently created download dialog. Each showDownloadDialog call replaces it,
     * and StickerCancelClickListener dismisses whichever dialog it holds.
     */
    Dialog downloadDialog;

    /**
     * index selects the logo and the URL. destDir is used for three things: the stem of the zip
     * file name, the value given to the callback, and the preference key that the close button
     * clears.
     */
    void showDownloadDialog(final TabViewHolder holder, final int index, final String destDir) {
        // Captured before the request is built and handed to StickerDownloadCallback2.
        final long startTime = System.currentTimeMillis();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.context);
        View downloadLayout = View.inflate(this.context, R.layout.dialog_download, null);
        ImageView logoView = (ImageView) downloadLayout.findViewById(R.id.logo);
        ImageView closeView = (ImageView) downloadLayout.findViewById(R.id.close);
        TextView fileName = (TextView) downloadLayout.findViewById(R.id.content);
        NumberProgressBar downloadProgress = (NumberProgressBar) downloadLayout.findViewById(R.id.number_bar);
        builder.setView(downloadLayout);
        // Back presses and outside touches do not close the dialog, so it closes only through its
        // close view or a direct dismiss call.
        builder.setCancelable(false);
        this.downloadDialog = builder.create();
        logoView.setImageResource(this.tabIconRes[index]);

        GetRequest<File> request = OkGo.get(DesDecryptUtils.decrypt(activeUrls[index]));
        // A folder inside the public Downloads directory. The callback receives it together with
        // the zip file name.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + "ones10camera";
        // Tagging the request with the int index lets StickerCancelClickListener cancel it by that
        // same value.
        request.tag(index).execute(new StickerDownloadCallback2(this, path, destDir + ".zip", holder, destDir, index, downloadProgress, fileName, startTime));

        closeView.setOnClickListener(new StickerCancelClickListener(this, index, holder, destDir));
        // Any dismissal, including the one from the close view, triggers the start_sleep_timer
        // broadcast.
        this.downloadDialog.setOnDismissListener(new StickerDialogDismissListener(this));
        // show() can throw if the context's window is no longer valid. By then the request has
        // already been started, and the exception is only printed.
        try {
            this.downloadDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the tapped view, its position and a string. This adapter only stores the listener.
     */
    public interface OnItemClickListener {

        void onItemClick(View itemView, int position, String str);

    }

    /**
     * Always 3, from tabIconRes.
     */
    public int getItemCount() {
        return this.tabIconRes.length;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class TabViewHolder extends RecyclerView.ViewHolder {

        public ImageView tabImage;
        public RotateLoading progressView;
        public ImageView downloadIcon;
        public TextView progressText;

        TabViewHolder(View itemView) {
            super(itemView);
        }

    }

}
