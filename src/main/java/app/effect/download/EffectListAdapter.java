/*
 * Lists downloadable online effects in a RecyclerView, one item per thumbnail resource, and drives
 * each item's download. Item position i is tied to the number i + 12, which names both its
 * shared-preference state key and its folder under cacheDir as "50109_<i+12>". Binding derives the
 * state from whether that folder exists and shows a spinner or a download icon to match, then
 * gives the row a DownloadClickListener. The download dialog starts an OkGo request tagged with
 * the item position, so syncDownloadState can cancel it later by that same tag.
 */
package app.effect.download;

import android.app.Dialog;
import android.content.Context;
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
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.DesDecryptUtils;
import com.camera.function.main.util.ResourceDbLoader;
import com.camera.sketch.camera.pencil.R;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

public class EffectListAdapter extends RecyclerView.Adapter<EffectListAdapter.ViewHolder> {

    /**
     * Callback registered through setOnEffectChangeListener and stored in effectListener; it
     * receives a LocalEffectEntry for an effect.
     */
    public interface OnEffectChangeListener {
        void onEffectSelected(EffectRegistry.LocalEffectEntry entry);
    }

    /**
     * Encrypted download addresses in item order, taken from one of the two arrays below in the
     * constructor; showDownloadDialog decrypts only entry [position], and only when a download
     * starts.
     */
    String[] activeUrls;
    /**
     * One thumbnail per item. Its length is the item count, so it bounds every position used to
     * index activeUrls and sets how many keys syncDownloadState walks: 29 entries, positions 0 to
     * 28, numbers 12 to 40.
     */
    private int[] thumbResIds = {
            R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
            R.drawable.ic_launcher
    };
    /**
     * Root holding one folder per downloaded effect; a folder's presence is what onBindViewHolder
     * records as "downloaded".
     */
    File cacheDir;
    /**
     * Used for preferences, inflation and dialogs; onBindViewHolder falls back to the application
     * instance when it is null.
     */
    Context context;
    /**
     * Last dialog built by showDownloadDialog, kept so syncDownloadState can dismiss it.
     */
    Dialog downloadDialog;
    OnEffectChangeListener effectListener;
    /**
     * Indexed by position like thumbResIds; used through activeUrls when
     * ResourceDbLoader.forceRefresh is true at construction.
     */
    String[] encryptedUrlsA = {"Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3k2Ak7QqGyxTQ==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3nLCdTWqqAh4g==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3nAdV5f3yhtRw==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3ka87LhSIiKow==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3mNJ1/Eb0nApw==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3kQOqMnDjSlyw==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3nmo/ts38lHcw==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3kQdHTYHupq6g==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3lKpjdA/29oGA==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3l7b3+3iz+grw==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3ljTyEy2kGMjg==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3m/Ic2O9ilE2Q==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3lHx5gDCo5alQ==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3nrCFYjj5Y52w==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3lfmZlIR07oPg==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3mb6ivO8K6aSg==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3lmYSQWr3yw8A==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3mbKHwEit/qmQ==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3lsQuQ6CCXDng==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3kjhlb7OykM/g==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3mNlTeTGBbHaQ==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3ndembF+hEAug==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3l+wqXPgnCqag==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3nYJ1jeH6BjTA==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3m6OEqeDLGo4Q==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3naJntbOqGbHQ==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3kfOswo1MJAqQ==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3nSN8lywwYbIA==", "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3nCmR+GrhwXZg=="};
    /**
     * Used instead when forceRefresh is false at construction.
     */
    String[] encryptedUrlsB = {"g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEM4hk0GsXl1yQ==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEOPdhWArAnIZQ==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEM0Xhid8B3FCw==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEOpNMlqjXCflQ==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEO2jEAdbE6GZA==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEP2KmDSzup2TQ==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEP9ySYScQc4hw==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPKNypF8LG+aQ==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPHaYcgcXQRbg==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEM1PeP0xmvNsQ==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPsY/Hxfz/n5g==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEP0TphyywwrGw==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPz5c7V9RD8TA==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcENgAJSx6V3c7w==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEMD/nzvgllCZA==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEMg2zigmlaLQw==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcENEJgdTJ93KLA==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcENPGjmztIACGA==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEO5sFYi6n6duA==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPlEGB22QjNGg==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEOdeHyuLjUzEw==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcENPX9zKgVTDhg==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPP0TqRByUQCA==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPwDs615gcylA==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEMxxcK7Ii4AoA==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPWdQZntp73Pg==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcENsSUwSI9fbOA==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcENutVrkPa1ENg==", "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcENSTTrXgeIq5Q=="};
    /**
     * -1 means no item is highlighted; onBindViewHolder gives the selected background only to the
     * matching position.
     */
    public int selectedIndex = -1;

    public EffectListAdapter(Context context) {
        this.context = context;
        this.cacheDir = new File(EffectPaths.getOnlineEffectPath());
        // The flag is read once here, so changing it later does not switch the address set of an
        // existing adapter.
        if (ResourceDbLoader.forceRefresh) {
            this.activeUrls = this.encryptedUrlsA;
        } else {
            this.activeUrls = this.encryptedUrlsB;
        }
    }

    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.effectListener = listener;
    }

    // Lets the item listeners outside this class reach the private network check
    static boolean checkNetwork(EffectListAdapter adapter, Context context) {
        return adapter.isNetworkAvailable(context);
    }

    /**
     * Resets every item whose state is missing or "downloading" to no state, then dismisses any
     * open download dialog. "downloaded" entries are kept. Each reset item also passes its
     * position to OkGo.getInstance().cancelTag, the same Integer used as the request tag in showDownloadDialog.
     */
    public void syncDownloadState() {
        int count = this.thumbResIds.length;
        for (int i = 0; i < count; ++i) {
            // Same i + 12 mapping as onBindViewHolder: i = 0 checks key "50109_12" and cancels the
            // request tagged Integer 0.
            int resourceId = i + 12;
            String state = PreferenceManager.getDefaultSharedPreferences(this.context).getString("50109_" + resourceId, null);
            // A missing state is written back as null and any request still running under this
            // position's tag is cancelled.
            if (state == null) {
                PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("50109_" + resourceId, null).apply();
                com.lzy.okgo.OkGo.getInstance().cancelTag(Integer.valueOf(i));
            } else if (state == null || !state.equals("downloading")) {
            } else {
                // Only a "downloading" state reaches here; clearing it and cancelling its request
                // lets the row fall back to the download icon when it is rebound below.
                PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("50109_" + resourceId, null).apply();
                com.lzy.okgo.OkGo.getInstance().cancelTag(Integer.valueOf(i));
            }
        }
        // The dialog is dismissed only while showing; dismiss() also runs the
        // ResumeTimerDismissListener set in showDownloadDialog.
        if (this.downloadDialog != null && this.downloadDialog.isShowing()) {
            this.downloadDialog.dismiss();
        }
        // Rebinding every row recomputes each state from the folders on disk.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        this.selectedIndex = -1;
        notifyDataSetChanged();
    }

    // Lets the item listeners outside this class open the private download dialog
    static void startDownload(EffectListAdapter adapter, ViewHolder holder, int position, int effectIndex) {
        adapter.showDownloadDialog(holder, position, effectIndex);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the single layout inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    private boolean isNetworkAvailable(Context context) {
        boolean available = false;
        if (context != null) {
            // "connectivity" is the ConnectivityManager service name; no active network, or a null
            // context, gives false.
            android.net.NetworkInfo info = ((android.net.ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (info != null) {
                available = info.isAvailable();
            }
        }
        return available;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null context is replaced by the application instance so the preference calls below
        // still have one.
        if (this.context == null) {
            this.context = CameraApplication.getInstance();
        }

        try {
            // Position stays below thumbResIds.length because getItemCount returns that length; a
            // failure while setting the background is printed and the row still binds.
            holder.thumbView.setBackgroundResource(this.thumbResIds[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (position == this.selectedIndex) {
            holder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            holder.imagePanel.setBackgroundResource(0);
        }

        // Position 0 maps to number 12, so its key and folder are both "50109_12".
        int seed = position + 12;
        File effectFile = new File(this.cacheDir + File.separator + "50109_" + seed);
        // On each bind the folder on disk overwrites the stored state: present writes
        // "downloaded", absent writes null.
        if (effectFile.exists() && effectFile.isDirectory()) {
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("50109_" + seed, "downloaded").apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("50109_" + seed, null).apply();
        }

        // The state read back sets the row: a spinner for "downloading", neither spinner nor icon
        // for "downloaded", and the download icon otherwise.
        String state = PreferenceManager.getDefaultSharedPreferences(this.context).getString("50109_" + seed, null);
        if (state != null && state.equals("downloading")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.start();
            holder.downloadIcon.setVisibility(View.GONE);
        } else if (state != null && state.equals("downloaded")) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }

        // A new listener is made on every bind with the number and position this row shows now, so
        // a recycled holder does not keep an older item's values.
        holder.rootView.setOnClickListener(new DownloadClickListener(this, seed, position, holder));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent is
        // still passed so layout parameters apply.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.online_effect_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(itemView);

        holder.thumbView = (ImageView) itemView.findViewById(R.id.effect_thumb_image);
        holder.rootView = (FrameLayout) itemView.findViewById(R.id.effect_root);
        holder.imagePanel = (FrameLayout) itemView.findViewById(R.id.effect_img_panel);
        holder.downloadIcon = (ImageView) itemView.findViewById(R.id.download_icon);
        holder.progressBar = (RotateLoading) itemView.findViewById(R.id.progress_bar);
        holder.progressText = (TextView) itemView.findViewById(R.id.download_progress);
        holder.primeBadge = (ImageView) itemView.findViewById(R.id.prime_video);
        return holder;
    }

    private void showDownloadDialog(ViewHolder holder, int position, int effectIndex) {
        // Captured before the dialog is built and handed to DownloadCallback, together with the
        // dialog's progress bar and size text view.
        long startTime = System.currentTimeMillis();

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View dialogView = View.inflate(this.context, R.layout.dialog_download, null);

        ImageView thumbnail = (ImageView) dialogView.findViewById(R.id.logo);
        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.close);
        TextView sizeText = (TextView) dialogView.findViewById(com.umeng.umcrash.R.id.content);
        NumberProgressBar progressBar = (NumberProgressBar) dialogView.findViewById(R.id.number_bar);

        builder.setView(dialogView);
        // Back presses and taps outside the dialog do not dismiss it.
        builder.setCancelable(false);
        // Stored before the request starts, so syncDownloadState can dismiss it while the download
        // runs.
        this.downloadDialog = builder.create();

        thumbnail.setImageResource(this.thumbResIds[position]);

        // Example: position 3 decrypts activeUrls[3] and tags the request Integer 3, the tag
        // syncDownloadState cancels. The file is saved as "50109_<effectIndex>.zip" in an
        // "ones10camera" folder inside the public Downloads directory.
        GetRequest<File> request = com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt(this.activeUrls[position]));
        request.tag(Integer.valueOf(position))
                .execute(new DownloadCallback(this, Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "ones10camera",
                        "50109_" + effectIndex + ".zip", holder, effectIndex, position, progressBar, sizeText, startTime));

        // The close button's listener gets the same position, holder and effectIndex that the
        // download uses.
        closeButton.setOnClickListener(new CancelClickListener(this, position, holder, effectIndex));
        this.downloadDialog.setOnDismissListener(new ResumeTimerDismissListener(this));
        // The request is already running before show(); if show fails, the error is printed and
        // nothing here cancels the request.
        try {
            this.downloadDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The item count comes from thumbResIds alone, so activeUrls must have at least as many
        // entries for showDownloadDialog to index it.
        return this.thumbResIds.length;
    }

    /**
     * Views are looked up once in onCreateViewHolder and reused on every bind of this holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public FrameLayout rootView;
        public FrameLayout imagePanel;
        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public TextView progressText;
        public ImageView primeBadge;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
