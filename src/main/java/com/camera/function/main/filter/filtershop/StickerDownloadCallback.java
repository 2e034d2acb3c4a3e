/*
 * OkGo file callback for one sticker zip download. Progress updates the dialog's bar and status
 * text. On error the partial file is deleted and the group's download_* flag is set false. On
 * success the zip is unzipped into the sticker directory, its path is stored under prefKey, the
 * zip is deleted and the flag is set true. Both outcomes end in notifyDataSetChanged, so the rows
 * rebind and re-check their folders.
 */
package com.camera.function.main.filter.filtershop;

import android.widget.TextView;

import com.blankj.utilcode.util.ZipUtils;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

class StickerDownloadCallback extends FileCallback {
    final TextView statusText;
    /**
     * Download type 1 to 6, equal to the request tag. The switches map 1 to emoji, 2 face, 3
     * glass, 4 love, 5 flicker and 6 star.
     */
    final int downloadType;
    final String prefKey;
    final NumberProgressBar progressBar;
    final String unzipDir;
    final FilterShopAdapter adapter;

    StickerDownloadCallback(FilterShopAdapter adapter, String downloadDir, String filename, String unzipDir, String prefKey, int downloadType, TextView sttatusText, NumberProgressBar progressBar) {
        super(downloadDir, filename);
        this.adapter = adapter;
        this.unzipDir = unzipDir;
        this.prefKey = prefKey;
        this.downloadType = downloadType;
        this.statusText = sttatusText;
        this.progressBar = progressBar;
    }

    @Override
    public void onError(Response<File> response) {
        super.onError(response);
        // The dialog stays open when adapter.downloading is true.
        if (!adapter.downloading)
            adapter.downloadDialog.dismiss();
        statusText.setText("Error!");
        // Cancels any request still registered under this type's tag.
        OkGo.getInstance().cancelTag(Integer.valueOf(downloadType));
        File file = response.body();
        if (file != null && file.exists()) {
            file.delete();
        }
        switch (downloadType) {
            case 1:
                adapter.prefsEditor.putBoolean("download_emoji", false).apply();
                break;
            case 2:
                adapter.prefsEditor.putBoolean("download_face", false).apply();
                break;
            case 3:
                adapter.prefsEditor.putBoolean("download_glass", false).apply();
                break;
            case 4:
                adapter.prefsEditor.putBoolean("download_love", false).apply();
                break;
            case 5:
                adapter.prefsEditor.putBoolean("download_flicker", false).apply();
                break;
            case 6:
                adapter.prefsEditor.putBoolean("download_star", false).apply();
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs only when response.isSuccessful() is true. Otherwise nothing happens, and the dialog is not closed
     * either.
     */
    @Override
    public void onSuccess(Response<File> response) {
        if (response.isSuccessful()) {
            try {
                if (!adapter.downloading)
                    adapter.downloadDialog.dismiss();
                // Unzipping must come before the zip is deleted. If it throws, the catch skips the
                // preference writes and the refresh, so the flag keeps its previous value.
                ZipUtils.unzipFile(response.body().getAbsolutePath(), unzipDir);
                adapter.prefsEditor.putString(prefKey, response.body().getAbsolutePath()).apply();
                File file = response.body();
                if (file != null && file.exists()) {
                    file.delete();
                }
                switch (downloadType) {
                    case 1:
                        adapter.prefsEditor.putBoolean("download_emoji", true).apply();
                        break;
                    case 2:
                        adapter.prefsEditor.putBoolean("download_face", true).apply();
                        break;
                    case 3:
                        adapter.prefsEditor.putBoolean("download_glass", true).apply();
                        break;
                    case 4:
                        adapter.prefsEditor.putBoolean("download_love", true).apply();
                        break;
                    case 5:
                        adapter.prefsEditor.putBoolean("download_flicker", true).apply();
                        break;
                    case 6:
                        adapter.prefsEditor.putBoolean("download_star", true).apply();
                        break;
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        // Example: 512 of 2048 bytes gives 0.25, then 25 after scaling and rounding.
        int progressPercentage = Math.round(((float) progress.currentSize * 1.0f / ((float) progress.totalSize)) * 1.0f * 100.0f);
        progressBar.setProgress(progressPercentage);
        // Only exact equality switches the text to "Downloaded".
        if (progress.currentSize == progress.totalSize) {
            statusText.setText("Downloaded");
        }
    }
}
