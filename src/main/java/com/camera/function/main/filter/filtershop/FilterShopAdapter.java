/*
 * Backs the sticker page with six rows, EMOJI through STAR. Each row shows a download control or
 * an apply control depending on whether its folder exists under the app's files directory. Tapping
 * the download control goes through StickerClickListener to showDownloadDialog with type row + 1.
 * That opens a dialog and starts an OkGo zip download tagged with the type.
 * StickerDownloadCallback drives the dialog's progress bar, unzips, writes preferences and calls
 * notifyDataSetChanged, and the rebind then re-checks each folder. The three close and dismiss
 * listeners cancel the request through the same tag.
 */
package com.camera.function.main.filter.filtershop;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.image.singleselector.util.DensityUtil;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

import com.lzy.okgo.OkGo;

public class FilterShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These six folders are fixed in the constructor and checked again on every bind, so a
     * finished unzip changes a row's state at the next refresh.
     */
    private File emojiDir;
    private File faceDir;
    private File glassDir;
    Context context;
    /**
     * Replaced on each showDownloadDialog. The close listeners and callbacks read this field when
     * they run, so they act on the most recently opened dialog.
     */
    Dialog downloadDialog;
    private File loveDir;
    private File shinesDir;
    private File starsDir;
    private Typeface typeface;
    private String fontPath = "fonts/ColorTube-2.otf";
    /**
     * Its length, six, sets the row count. Each entry is the row's background image.
     */
    private int[] placeholderIds = new int[]{R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};
    /**
     * When true, StickerDownloadCallback leaves the dialog open after success or error.
     */
    boolean downloading = false;
    /**
     * Indexed by download type, not by row: row 1 (FACE) opens type 2, which is "face". Slot 0 is
     * reached only if showDownloadDialog gets 0.
     */
    private String[] groupKeys = new String[]{"stamp", "emojis", "face", "glass", "heart", "shines", "stars"};
    private int[] groupIcons = new int[]{R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};
    SharedPreferences prefs;
    /**
     * One shared editor. Each write in StickerDownloadCallback is followed by apply().
     */
    SharedPreferences.Editor prefsEditor;

    public FilterShopAdapter(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.prefsEditor = this.prefs.edit();
        this.typeface = Typeface.createFromAsset(context.getAssets(), this.fontPath);

        // Each folder is filesDir/Scamera/Sticker/<name>. The names match groupKeys entries 1 to
        // 6, and loveDir uses "heart".
        this.emojiDir = new File(context.getFilesDir() + File.separator + "Scamera/Sticker/emojis");
        this.faceDir = new File(context.getFilesDir() + File.separator + "Scamera/Sticker/face");
        this.glassDir = new File(context.getFilesDir() + File.separator + "Scamera/Sticker/glass");
        this.loveDir = new File(context.getFilesDir() + File.separator + "Scamera/Sticker/heart");
        this.shinesDir = new File(context.getFilesDir() + File.separator + "Scamera/Sticker/shines");
        this.starsDir = new File(context.getFilesDir() + File.separator + "Scamera/Sticker/stars");
    }

    /**
     * position is the download type, 1 to 6 when called from StickerClickListener. It picks the
     * icon, URL, key and file name and tags the request. Without a network only a "No network"
     * toast appears.
     */
    void showDownloadDialog(int position) {
        if (isNetworkAvailable(this.context)) {
            this.downloadDialog = new Dialog(this.context);
            this.downloadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // getIdentifier returns 0 for an unknown name; the null check covers a platform with
            // no title divider.
            int titleDividerId = this.context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View titleDivider = this.downloadDialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(0);
            }
            View view = View.inflate(this.context, R.layout.dialog_download_store, null);
            ImageView adClose = (ImageView) view.findViewById(R.id.close_ad);
            ImageView logo = (ImageView) view.findViewById(R.id.logo);
            FrameLayout close = (FrameLayout) view.findViewById(R.id.close);
            TextView status = (TextView) view.findViewById(com.umeng.umcrash.R.id.content);
            NumberProgressBar progressBar = (NumberProgressBar) view.findViewById(R.id.number_bar);
            LinearLayout adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
            FrameLayout frameAdLayout = (FrameLayout) view.findViewById(R.id.frame_ad_layout);
            view.findViewById(R.id.divider);
            this.downloadDialog.setContentView(view);
            // The back key closes the dialog, which fires the dismiss listener and cancels the
            // download. Touches outside it are ignored.
            this.downloadDialog.setCancelable(true);
            this.downloadDialog.setCanceledOnTouchOutside(false);
            logo.setImageResource(this.groupIcons[position]);
            String stickerDownloadUrl = StickerResources.getStickerFileUrl(position);
            String stickerKey = this.groupKeys[position];
            String stickerFilename = StickerResources.stickerFileNames[position];
            String stickerDir = StickerResources.getStickerDir(this.context);
            // The zip is saved under the public Downloads/PhotoEditor folder and later unzipped
            // into stickerDir.
            String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/PhotoEditor";
            File downloadDirFile = new File(downloadDir);
            if (!downloadDirFile.exists()) {
                downloadDirFile.mkdirs();
            }
            ((GetRequest) OkGo.get(stickerDownloadUrl).tag(position)).execute(new StickerDownloadCallback(this, downloadDir, stickerFilename, stickerDir, stickerKey, position, status, progressBar));
            adClose.setOnClickListener(new AdCloseListener(this, position));
            close.setOnClickListener(new DownloadCloseListener(this, position));
            this.downloadDialog.setOnDismissListener(new DownloadDismissListener(this, position));
            try {
                this.downloadDialog.show();
                // Size and placement are applied after show(). The width is 326 dp in pixels, the
                // height wraps its content, and gravity 17 is Gravity.CENTER.
                WindowManager.LayoutParams params = this.downloadDialog.getWindow().getAttributes();
                params.width = Math.round(DensityUtil.dpToPx(this.context, 326.0f));
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = 17;
                this.downloadDialog.getWindow().setAttributes(params);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            ToastHelper.makeText(this.context, "No network", Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundView;
        public ImageView freeView;
        public TextView nameText;
        public RecyclingTransitionView downloadView;
        public ImageView applyView;

        public EffectViewHolder(View view) {
            super(view);
            this.backgroundView = (ImageView) view.findViewById(R.id.background);
            this.nameText = (TextView) view.findViewById(R.id.text_name);
            this.downloadView = (RecyclingTransitionView) view.findViewById(R.id.download);
            this.freeView = (ImageView) view.findViewById(R.id.free);
            this.applyView = (ImageView) view.findViewById(R.id.apply);
            this.nameText.setTypeface(FilterShopAdapter.this.typeface);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EffectViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter_effect_shop, viewGroup, false));
    }

    /**
     * Tags the download view with the row index. The label and state come from whether the row's
     * folder exists. Both click listeners are attached in either state; the hidden view just
     * cannot be tapped.
     */
    private void bindItem(EffectViewHolder holder, int index) {
        holder.downloadView.setTag(Integer.valueOf(index));
        holder.backgroundView.setImageResource(this.placeholderIds[index]);
        switch (index) {
            case 0:
                holder.nameText.setText("EMOJI");
                // Example: if filesDir/Scamera/Sticker/emojis exists, row 0 shows apply; otherwise
                // it shows the free/download control.
                if (this.emojiDir == null || !this.emojiDir.exists()) {
                    showDownloadState(holder);
                    break;
                } else {
                    showAppliedState(holder);
                    break;
                }
            case 1:
                holder.nameText.setText("FACE");
                if (this.faceDir == null || !this.faceDir.exists()) {
                    showDownloadState(holder);
                    break;
                } else {
                    showAppliedState(holder);
                    break;
                }
            case 2:
                holder.nameText.setText("GLASS");
                if (this.glassDir == null || !this.glassDir.exists()) {
                    showDownloadState(holder);
                    break;
                } else {
                    showAppliedState(holder);
                    break;
                }
            case 3:
                holder.nameText.setText("LOVE");
                if (this.loveDir == null || !this.loveDir.exists()) {
                    showDownloadState(holder);
                    break;
                } else {
                    showAppliedState(holder);
                    break;
                }
            case 4:
                holder.nameText.setText("FLICKER");
                if (this.shinesDir == null || !this.shinesDir.exists()) {
                    showDownloadState(holder);
                    break;
                } else {
                    showAppliedState(holder);
                    break;
                }
            case 5:
                holder.nameText.setText("STAR");
                if (this.starsDir == null || !this.starsDir.exists()) {
                    showDownloadState(holder);
                    break;
                } else {
                    showAppliedState(holder);
                    break;
                }

        }
        holder.applyView.setOnClickListener(new FilterApplyClickListener(this, index));
        holder.freeView.setOnClickListener(new StickerClickListener(this, index));
    }

    /**
     * In the download state only freeView shows, the control wired to StickerClickListener.
     * downloadView stays hidden in both states, with its animations cleared on every bind.
     */
    private void showDownloadState(EffectViewHolder holder) {
        holder.freeView.setVisibility(View.VISIBLE);
        holder.downloadView.clearAnimations();
        holder.applyView.setVisibility(View.GONE);
        holder.downloadView.setVisibility(View.GONE);
    }

    private void showAppliedState(EffectViewHolder holder) {
        holder.freeView.setVisibility(View.GONE);
        holder.downloadView.clearAnimations();
        holder.downloadView.setVisibility(View.GONE);
        holder.applyView.setVisibility(View.VISIBLE);
    }


    @Override
    public int getItemCount() {
        // Six rows, matching the six cases in bindItem.
        return this.placeholderIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        bindItem((EffectViewHolder) v, i);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
    }

    /**
     * Returns false for a null context or no active network; otherwise the answer is the active
     * network's isAvailable().
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }
}
