/*
 * Shows the sticker entries found in the sticker folder as a four-column grid, or an empty view
 * when there are none. On create it registers a local broadcast receiver for
 * "update_download_stickers" and starts a LoadStickersTask. The receiver and initViews share the
 * loadTask field, so each reload cancels the task already running before a new one starts. The
 * task lists entry names off the main thread. It then, on the main thread, either puts a new
 * ManageStickerAdapter over those names or shows the empty view. The back button and the back key
 * both finish with an exit animation, and onDestroy cancels the task and unregisters the receiver.
 */
package com.camera.function.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import app.effect.storage.EffectPaths;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.ui.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class ManageStickerActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView backButton;
    private RecyclerView stickerList;
    /**
     * Replaced by the list each finished load returns; the adapter gets this same list and removes
     * entries from it when a sticker is deleted.
     */
    private ArrayList<String> stickerNames = new ArrayList<>();
    private StaggeredGridLayoutManager layoutManager;
    private ManageStickerAdapter stickerAdapter;
    /**
     * The load that is running or was last started; set by initViews and the receiver, cleared in
     * onDestroy.
     */
    private LoadStickersTask loadTask;
    private LinearLayout emptyView;

    // Reloads the sticker list whenever the downloaded stickers change
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("update_download_stickers")) {
                        // Cancelling before replacing means an older scan that finishes late does
                        // not run its onPostExecute and overwrite the newer result.
                        if (loadTask == null) {
                            loadTask = new LoadStickersTask();
                            loadTask.execute();
                        } else {
                            loadTask.cancel(true);
                            loadTask = new LoadStickersTask();
                            loadTask.execute();
                        }
                    }
                }
            }
        }
    };

    private void initClickListeners() {
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        // Registered during creation and unregistered in onDestroy, so broadcasts trigger reloads
        // only while this activity exists.
        IntentFilter filt = new IntentFilter();
        filt.addAction("update_download_stickers");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filt);

        backButton = (ImageView) findViewById(R.id.back);
        stickerList = (RecyclerView) findViewById(R.id.sticker_list);
        stickerList.setHasFixedSize(true);
        // Four columns that scroll vertically.
        layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        stickerList.setLayoutManager(layoutManager);

        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        // On a fresh creation loadTask is still null, so only the first branch runs here.
        if(loadTask==null){
            loadTask = new LoadStickersTask();
            loadTask.execute();
        }else {
            loadTask.cancel(true);
            loadTask = new LoadStickersTask();
            loadTask.execute();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back) {
            finish();
            // An enter animation of 0 means the screen underneath appears without animation while
            // this one plays activity_out.
            overridePendingTransition(0, R.anim.activity_out);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_sticker);

        initViews();
        initClickListeners();
        // Drops the window background drawable, so only the content view draws behind the grid.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Interrupts a scan still running; setting the field to null leaves no task reference
            // after the activity is gone.
            loadTask.cancel(true);
            loadTask = null;
        }
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            // Returning true consumes the back key, so the default back handling does not also run
            // after finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class LoadStickersTask extends AsyncTask<Void,Void,ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(Void... params) {

            // Fills and returns a new list, so the list an existing adapter reads is never
            // changed off the main thread.
            ArrayList<String> names = new ArrayList<>();

            // Every entry in the folder, file or directory, becomes one name; a missing folder
            // yields an empty list, which onPostExecute turns into the empty view.
            File stickerFolder = new File(EffectPaths.getStickerPath());
            if (stickerFolder.exists() && stickerFolder.isDirectory()) {
                File[] list = stickerFolder.listFiles();
                if (list.length > 0) {
                    for (int j = 0; j < list.length; j++) {
                        names.add(list[j].getName());
                    }
                }
            }
            return names;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A failure to show the loading dialog is ignored so the scan still runs.
            try {
                LoadingDialog.show(ManageStickerActivity.this, "Loading...");
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onPostExecute(ArrayList<String> s) {
            super.onPostExecute(s);
            // Runs on the main thread, so swapping the field here does not race the adapter.
            stickerNames = s;

            try {
                LoadingDialog.dismiss();
            } catch (Exception ignored) {
            }

            // Example: three folder entries give a visible grid with a new adapter over those
            // three names; zero entries hide the grid and show emptyView, and the old adapter
            // stays attached but hidden.
            if (s.size() > 0) {

                stickerList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                stickerAdapter = new ManageStickerAdapter(ManageStickerActivity.this, s);
                stickerList.setAdapter(stickerAdapter);

            } else {
                stickerList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onResume so each start has a matching end.
        MobclickAgent.onPageEnd("ManageStickerActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ManageStickerActivity");
        MobclickAgent.onResume(this);
    }
}
