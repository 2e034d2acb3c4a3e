/*
 * Adapter for a three-tab sticker bar. Tab 0 shows no download controls. Tabs 1 and 2 are
 * downloadable packs kept under the sticker path as "emojis" and "other". Each bind checks whether
 * the pack's folder exists, stores the result in default shared preferences under the pack's name,
 * and uses that value to choose between the download icon and the spinner. Downloads run through
 * OkGo with the tab position as the request tag, inside a dialog that cannot be cancelled.
 * refreshDownloadState cancels those requests by tag and dismisses the dialog.
 */
package com.camera.function.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.ResourceDbLoader;
import com.camera.function.main.util.DesDecryptUtils;
import com.camera.sketch.camera.pencil.R;
import com.lzy.okgo.request.GetRequest;
import app.effect.storage.EffectPaths;
import com.lzy.okgo.OkGo;

import java.io.File;

public class StickerTabAdapter extends RecyclerView.Adapter<StickerTabAdapter.StickerTabViewHolder> {

  /**
   * This context is used to inflate views, read and write preferences, build the dialog and send
   * the dismiss broadcast.
   */
  Context context;
  private File baseDir;
  /**
   * Encrypted download addresses indexed by tab position. startDownload passes urls[position]
   * through DesDecryptUtils.decrypt before making the request.
   */
  public String[] urls;
  /**
   * Position of the highlighted tab. Changing it needs a rebind so that icons swap.
   */
  public int selectedIndex = 0;
  public boolean downloading = false;
  /**
   * Plain tab icons indexed by position. Their length also sets the item count, which is 3.
   */
  public int[] tabIcons = {
    R.drawable.ic_camera_tab_seal,
    R.drawable.ic_camera_tab_emojis,
    R.drawable.ic_camera_tab_other,
  };
  /**
   * Highlighted icons, parallel to tabIcons. They are used only for the selected position.
   */
  public int[] tabSelectedIcons = {
    R.drawable.ic_camera_tab_seal_select,
    R.drawable.ic_camera_tab_emojis_select,
    R.drawable.ic_camera_tab_other_select,
  };

  /**
   * Entries line up with tab positions. Entry 0 is the string "null", and tab 0 shows no download
   * controls.
   */
  public String[] urlsPrimary = new String[] {
          "null",
          "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUuW/A2K0uWJot45SYNaROqAQ1vr7DjqZfUZD0b5Tg5pU=",
          "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUuW/A2K0uWJot45SYNaROqEdNCgSKz51UZYR0jBm9PNM="
  };

  /**
   * Second address list, with the same layout and tab order as urlsPrimary.
   */
  public String[] urlsSecondary = new String[] {
          "null",
          "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNPHDtb2rSVJ1k1eG1Eqrroq0/4fHPtZ7WdmvfZnIWNMg=",
          "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNPHDtb2rSVJ1k1eG1Eqrrome+tOptXt1kMUyDBO2p9bM="
  };

  public StickerTabAdapter(Context _context) {
    context = _context;
    baseDir = new File(EffectPaths.getStickerPath());
    // ResourceDbLoader.forceRefresh selects the primary list; otherwise the secondary list is used.
    if (ResourceDbLoader.forceRefresh) {
      urls = this.urlsPrimary;
    } else {
      urls = this.urlsSecondary;
    }
  }

  /**
   * Rebinds every row, so the old tab returns to its plain icon and the new one shows its selected
   * icon.
   */
  public void setSelectedIndex(int index) {
    selectedIndex = index;
    notifyDataSetChanged();
  }

  /**
   * Holds one tab's views: the icon, the download arrow, the spinner and a red point view.
   */
  class StickerTabViewHolder extends RecyclerView.ViewHolder {

    ImageView downloadIcon;
    RotateLoading progressBar;
    private View redPoint;
    private ImageView stickerImage;

    StickerTabViewHolder(View itemView) {
      super(itemView);
      stickerImage = (ImageView) itemView.findViewById(R.id.sticker_tab);
      downloadIcon = (ImageView) itemView.findViewById(R.id.download_icon);
      progressBar = (RotateLoading) itemView.findViewById(R.id.progress_bar);
      redPoint = itemView.findViewById(R.id.red_point);
    }
  }

  /**
   * Null until setOnItemClickListener is called.
   */
  OnItemClickListener itemClickListener;

  public interface OnItemClickListener {

    void onItemClick(View v, int position, String file_name);
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /** Lets the tab click listeners open the download dialog. */
  static void launchDownload(StickerTabAdapter adapter, StickerTabViewHolder holder, int position,
      String file_name) {
    adapter.startDownload(holder, position, file_name);
  }

  @Override
  public void onBindViewHolder(StickerTabViewHolder holder, int position) {
    // Any exception during binding, such as a position beyond the icon arrays, is caught. The row
    // keeps whatever was set before the failure.
    try {
      // The selected row uses tabSelectedIcons[selectedIndex]. For example, selecting tab 2 shows
      // its selected icon there and plain icons on tabs 0 and 1.
      if (position == selectedIndex) {
        holder.stickerImage.setImageResource(tabSelectedIcons[selectedIndex]);
      } else {
        holder.stickerImage.setImageResource(tabIcons[position]);
      }

      // Position 0 (or below) always hides the spinner and the download icon.
      if (position <= 0) {
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.GONE);
      } else if (position == 1) {
        // The "emojis" key is rewritten from the folder check on every bind: "downloaded" if the
        // directory exists, null otherwise. It is then read back to choose the icons.
        File emojis = new File(EffectPaths.getStickerPath() + File.separator + "emojis");
        if (emojis.exists() && emojis.isDirectory()) {
          PreferenceManager.getDefaultSharedPreferences(context)
              .edit()
              .putString("emojis", "downloaded")
              .apply();
        } else {
          PreferenceManager.getDefaultSharedPreferences(context)
              .edit()
              .putString("emojis", null)
              .apply();
        }
        String download = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("emojis", null);
        // There are three display states: "downloading" shows a running spinner, "downloaded"
        // shows neither control, and any other value shows the download icon.
        if (download != null && download.equals("downloading")) {
          holder.progressBar.setVisibility(View.VISIBLE);
          holder.progressBar.start();
          holder.downloadIcon.setVisibility(View.GONE);
        } else if (download != null && download.equals("downloaded")) {
          holder.progressBar.setVisibility(View.INVISIBLE);
          holder.progressBar.stop();
          holder.downloadIcon.setVisibility(View.GONE);
        } else {
          holder.progressBar.setVisibility(View.INVISIBLE);
          holder.progressBar.stop();
          holder.downloadIcon.setVisibility(View.VISIBLE);
        }
      } else if (position == 2) {
        // Same steps as tab 1, for the "other" folder and preference key.
        File other = new File(EffectPaths.getStickerPath() + File.separator + "other");
        if (other.exists() && other.isDirectory()) {
          PreferenceManager.getDefaultSharedPreferences(context)
              .edit()
              .putString("other", "downloaded")
              .apply();
        } else {
          PreferenceManager.getDefaultSharedPreferences(context)
              .edit()
              .putString("other", null)
              .apply();
        }
        String download = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("other", null);
        if (download != null && download.equals("downloading")) {
          holder.progressBar.setVisibility(View.VISIBLE);
          holder.progressBar.start();
          holder.downloadIcon.setVisibility(View.GONE);
        } else if (download != null && download.equals("downloaded")) {
          holder.progressBar.setVisibility(View.INVISIBLE);
          holder.progressBar.stop();
          holder.downloadIcon.setVisibility(View.GONE);
        } else {
          holder.progressBar.setVisibility(View.INVISIBLE);
          holder.progressBar.stop();
          holder.downloadIcon.setVisibility(View.VISIBLE);
        }
      }

      // Each tab gets its own listener class, built with the adapter, position and holder. This
      // lets a tab start a download through launchDownload.
      if (position == 0) {
        holder.itemView.setOnClickListener(new StickerTabClickListener(this, position, holder));
      } else if (position == 1) {
        holder.itemView.setOnClickListener(new EmojiStickerClickListener(this, position, holder));
      } else if (position == 2) {
        holder.itemView.setOnClickListener(new StickerTabClickListener2(this, position, holder));
      }
    } catch (Exception e) {
    }
  }

  /**
   * For tabs 1 and 2, a null or "downloading" value cancels that tab's OkGo request by its
   * position tag and sets the key to null. A "downloaded" value is left alone. The open download
   * dialog is then closed, and every row is rebound so the icons follow the new state.
   */
  public void refreshDownloadState() {
    int count = tabIcons.length;
    for (int i = 0; i < count; i++) {
      if (i == 1) {
        String download = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("emojis", null);
        if (download == null) {
          OkGo.getInstance().cancelTag(i);
          PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis", null).apply();
        } else if (download != null && download.equals("downloading")) {
          OkGo.getInstance().cancelTag(i);
          PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis", null).apply();
        }
      } else if (i == 2) {
        String download = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("other", null);
        if (download == null) {
          OkGo.getInstance().cancelTag(i);
          PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other", null).apply();
        } else if (download != null && download.equals("downloading")) {
          OkGo.getInstance().cancelTag(i);
          PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other", null).apply();
        }
      }
    }
    // The dialog is null until the first startDownload, hence the check before dismissing it.
    if (downloadDialog != null && downloadDialog.isShowing()) {
      downloadDialog.dismiss();
    }
    notifyDataSetChanged();
  }

  @Override
  public StickerTabViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    // Inflating with the parent and false applies the parent's layout params without attaching the
    // view; RecyclerView attaches it later.
    View view = LayoutInflater.from(context).inflate(R.layout.sticker_tab_item_layout, parent, false);
    StickerTabViewHolder holder = new StickerTabViewHolder(view);
    return holder;
  }

  /**
   * Builds the download dialog with a logo, close button, status text and number progress bar. It
   * then starts a GET for the decrypted urls[position]. StickerDownloadCallback receives a target
   * folder under the public Downloads directory and the file name file_name + ".zip".
   */
  private void startDownload(final StickerTabViewHolder stickerTabViewHolder, final int position,
      final String file_name) {
    // The start time is passed to StickerDownloadCallback along with the progress bar and status
    // text it updates.
    long downloadStartTime = System.currentTimeMillis();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    View view = View.inflate(context, R.layout.dialog_download, null);
    ImageView logo = (ImageView) view.findViewById(R.id.logo);
    ImageView close = (ImageView) view.findViewById(R.id.close);
    TextView state = (TextView) view.findViewById(com.umeng.umcrash.R.id.content);
    NumberProgressBar numberProgressBar = (NumberProgressBar) view.findViewById(R.id.number_bar);
    builder.setView(view);
    // Because the dialog cannot be cancelled, back presses and outside taps leave it open. The
    // close view gets EffectClickListener.
    builder.setCancelable(false);
    // Stored in the downloadDialog field so refreshDownloadState can dismiss it later.
    downloadDialog = builder.create(); // 生成dialog
    // If the position is outside tabIcons, the logo keeps its layout image instead of failing the
    // download.
    try {
      logo.setImageResource(tabIcons[position]);
    } catch (Exception e) {
    }
    ((GetRequest) OkGo.get(DesDecryptUtils.decrypt(urls[position])).tag(position))
        .execute(
            new StickerDownloadCallback(
                this,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsolutePath()
                    + File.separator
                    + "ones10camera",
                file_name + ".zip",
                stickerTabViewHolder,
                file_name, position, numberProgressBar, state, downloadStartTime));

    close.setOnClickListener(new EffectClickListener(this, position, stickerTabViewHolder,
        file_name));

    // Dismissing the dialog, by any path, sends the sleep timer broadcast through
    // SleepTimerDismissListener.
    downloadDialog.setOnDismissListener(new SleepTimerDismissListener(this));
    // A failure to show the dialog is printed rather than thrown. The download already started
    // above keeps running.
    try {
      downloadDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  Dialog downloadDialog;

  @Override
  public int getItemCount() {
    // Item count follows tabIcons, so there are always three tabs.
    return tabIcons.length;
  }
}
