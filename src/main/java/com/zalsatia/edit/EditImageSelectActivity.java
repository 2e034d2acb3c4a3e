/*
 * Shows the device's images in a grid grouped by folder, lets the user pick and preview them, and
 * passes the chosen paths to EditImageActivity. onCreate reads the launch extras, finds views,
 * binds listeners and builds the grid. It then checks storage permission before loading folders
 * through ImageLoadTask. The loaded list is stored in folderList and, on the UI thread, becomes
 * the folder popup and the first folder's grid. The folderVisible and timeVisible flags guard the
 * slide and fade animations, so each runs only on a real change of state. Helper classes in this
 * package keep a reference to the activity and use its package-private members.
 */
package com.zalsatia.edit;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.sketch.camera.pencil.R;
import com.lanbetec.editimagesingleselector.adapter.FolderAdapter;
import com.lanbetec.editimagesingleselector.adapter.ImageAdapter;
import com.lanbetec.editimagesingleselector.camera.CameraLauncher;
import com.lanbetec.editimagesingleselector.loader.ImageLoadTask;
import com.lanbetec.editimagesingleselector.utils.SelectState;
import com.lanbetec.editimagesingleselector.utils.TimeFormatter;
import com.lanbetec.editimagesingleselector.entry.AppEntry;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.image.singleselector.util.AdUtil;
import com.permission.request.core.PermissionRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

public class EditImageSelectActivity
        extends AppCompatActivity {

    /* ---------- Views ---------- */
    private LinearLayout backButton;
    private LinearLayout folderButton;
    private TextView folderNameText;
    private TextView timeText;

    /**
     * Image view inside the preview layer; package-private so helpers in this package can reach
     * it.
     */
    ImageView imageShow;
    /**
     * Folder popup list. The show and hide animations slide it on the Y axis by its own height,
     * and it is GONE while closed.
     */
    RecyclerView folderRecycler;
    private RecyclerView imageRecycler;
    /**
     * Overlay shown only while the folder popup is open; tapping it closes the popup.
     */
    private View maskView;
    /**
     * Full preview layer. While it is VISIBLE it consumes every touch, and both the back key and
     * the zoom icon hide it.
     */
    RelativeLayout imageLayout;
    /**
     * Made visible when a selection is confirmed and hidden again in onDestroy.
     */
    RelativeLayout shadowLayout;
    private ImageView zoomInButton;
    private ImageView detailButton;
    private ImageView cameraButton;
    private TextView selectButton;

    /* ---------- Adapters / Layout ---------- */
    private GridLayoutManager gridLayoutManager;
    /**
     * Grid adapter. It is null until setupImageGrid runs, which is why selectFolder and
     * confirmSelection return early when it is null.
     */
    private ImageAdapter imageAdapter;

    /* ---------- Data ---------- */
    ArrayList<AppEntry> folderList;
    /**
     * Folder now shown in the grid. selectFolder compares a new pick against it with equals, so
     * picking the same folder again does not reset the grid.
     */
    private AppEntry selectedFolder;
    /**
     * Recycled and set to null in onDestroy when it holds a bitmap.
     */
    Bitmap currentBitmap;

    /**
     * Read from the "max_select_count" extra with a default of 0, then passed as is to
     * ImageAdapter.
     */
    private int maxSelectCount;
    /**
     * From the "is_single" extra, default false; passed to ImageAdapter together with
     * maxSelectCount.
     */
    private boolean isSingle;
    /**
     * From the "select_result_int" extra, default 1; forwarded unchanged to the editor under the
     * same key.
     */
    private int selectResultType;

    /* ---------- UI State ---------- */
    boolean folderVisible;
    /**
     * True once the time title has faded in. showTime and hideTime animate only when this flag
     * shows the title in the opposite state.
     */
    private boolean timeVisible;
    /**
     * Set only after a non-empty folder list has been bound to the popup; until then the folder
     * button does nothing.
     */
    boolean foldersLoaded;

    /**
     * Checked in onStart. When true it is cleared, and the permission check and load run again.
     */
    private boolean needsReload = false;

    /* ---------- Handlers ---------- */
    private Handler handler = new Handler();
    /**
     * A single runnable instance, so updateTimeOnScroll can cancel the pending hide before posting
     * a new one.
     */
    private Runnable hideTimeTask = new HideTimeRunnable(this);

    private Random random = new Random();
    /**
     * Static, so every instance of the activity shares it; onCamera reads it to choose which
     * preference key to set.
     */
    private static int sourceFeature;

    SimpleDateFormat dateFormat;

    String pendingPath;
    String pendingName;
    String pendingSubtitle;
    String pendingDetail;
    String pendingLabel;
    String pendingTag;

    /* ---------- Receiver ---------- */
    private BroadcastReceiver closeReceiver = new CloseReceiver(this);

    /* ------------------------------------------------------------------ */
    /* Load data                                                           */
    /* ------------------------------------------------------------------ */

    private void loadImages() {
        // FolderLoadCallback stores the result in folderList and moves the UI work onto the UI
        // thread with runOnUiThread.
        ImageLoadTask.load(this,new FolderLoadCallback(this));
    }

    /* ------------------------------------------------------------------ */
    /* Folder popup                                                        */
    /* ------------------------------------------------------------------ */

    final void showFolderList() {
        // The guard stops a second call from restarting the slide while the popup is already open.
        if (!folderVisible) {
            maskView.setVisibility(View.VISIBLE);

            // Slides the list from one full list height below its resting place up to 0 over 300
            // ms; a 600-pixel list starts at translationY 600.
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    folderRecycler,
                    "translationY",
                    folderRecycler.getHeight(),
                    0f
            ).setDuration(300);
            // FolderShowListener makes the list VISIBLE as the slide begins, because it stays GONE
            // while closed.
            animator.addListener(new FolderShowListener(this));
            animator.start();

            // Set at once rather than at animation end, so a quick second toggle hides the popup
            // instead of showing it again.
            folderVisible = true;
        }
    }

    /* ------------------------------------------------------------------ */
    /* Time title                                                          */
    /* ------------------------------------------------------------------ */

    private void showTime() {
        // Fades the title in over 300 ms. While it is already shown, repeated scroll callbacks
        // make this a no-op.
        if (!timeVisible) {
            ObjectAnimator.ofFloat(timeText, "alpha", 0f, 1f)
                    .setDuration(300).start();
            timeVisible = true;
        }
    }

    /**
     * Called by HideTimeRunnable once scrolling has paused; fades the title out over 300 ms only
     * if it is showing.
     */
    final void hideTime() {
        if (timeVisible) {
            ObjectAnimator.ofFloat(timeText, "alpha", 1f, 0f)
                    .setDuration(300).start();
            timeVisible = false;
        }
    }

    /* ------------------------------------------------------------------ */
    /* Folder list                                                         */
    /* ------------------------------------------------------------------ */

    final void setupFolderList() {

        // A null or empty list returns before foldersLoaded is set, so the folder button stays
        // inert.
        if (folderList == null || folderList.isEmpty()) return;
        foldersLoaded = true;

        folderRecycler.setLayoutManager(
                new LinearLayoutManager(this));

        FolderAdapter adapter =
                new FolderAdapter(this, folderList);

        // Picking a row both switches the grid to that folder and closes the popup, through
        // FolderSelectCallback.
        adapter.setOnFolderSelectListener(new FolderSelectCallback(this));

        folderRecycler.setAdapter(adapter);
    }

    /* ------------------------------------------------------------------ */
    /* Image grid                                                          */
    /* ------------------------------------------------------------------ */

    private void setupImageGrid() {

        /* ---- Layout Manager ---- */
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {

            // The column count is read once from the orientation at this moment: 3 columns in
            // portrait, 5 otherwise.
            gridLayoutManager =
                    new GridLayoutManager(this, 3);

        } else {

            gridLayoutManager =
                    new GridLayoutManager(this, 5);
        }

        imageRecycler.setLayoutManager(gridLayoutManager);

        /* ---- Adapter ---- */
        imageAdapter =
                new ImageAdapter(
                        this, maxSelectCount, isSingle);

        // Change animations are switched off next, so a cell whose selection state is refreshed
        // redraws without a crossfade.
        imageRecycler.setAdapter(imageAdapter);

        ((SimpleItemAnimator) imageRecycler.getItemAnimator())
                .setSupportsChangeAnimations(false);

        /* ---- Load first folder ---- */
        if (folderList != null && !folderList.isEmpty()) {
            // In onCreate this runs before loading starts, so folderList is still null here;
            // FolderLoadedRunnable selects the first folder once the data arrives.
            selectFolder(folderList.get(0));
        }

        /* ---- Image click ---- */
        imageAdapter.setOnItemClickListener(new ImageSelectedListener(this));

        /* ---- Image zoom ---- */
        imageAdapter.setOnItemZoomListener(new com.zalsatia.edit.ImagePreviewListener(this));
    }

    /* ------------------------------------------------------------------ */
    /* Listeners                                                           */
    /* ------------------------------------------------------------------ */

    private void bindClickListeners() {

        // A back tap finishes the picker the same way the hardware back key does when neither the
        // popup nor the preview is open.
        backButton.setOnClickListener(
                new BackClickListener(this));

        // Opens or closes the folder popup, but only after the folders have loaded.
        folderButton.setOnClickListener(
                new FolderToggleClickListener(this));

        // A tap on the mask outside the popup closes the popup.
        maskView.setOnClickListener(
                new HideFolderClickListener(this));

        // Every scroll step and every change of scroll state refreshes the floating time title.
        imageRecycler.addOnScrollListener(
                new ImageScrollListener(this));

        // intercept all touches on the preview to prevent backgrounds from being interacted
        imageLayout.setOnTouchListener(
                new TouchConsumeListener(this));

        // close the preview when the zoom icon is tapped
        zoomInButton.setOnClickListener(
                new com.zalsatia.edit.HideLayoutClickListener(this));

        // Confirms the current selection and opens the editor.
        selectButton.setOnClickListener(
                new ConfirmClickListener(this));

        detailButton.setOnClickListener(
                new ImageDetailClickListener(this));
    }

    /* ------------------------------------------------------------------ */
    /* Init views                                                          */
    /* ------------------------------------------------------------------ */

    private void findViews() {

        dateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Every view must be looked up here before bindClickListeners and setupImageGrid use it,
        // which is why findViews runs first in onCreate.
        backButton =
                (LinearLayout) findViewById(R.id.btn_back);

        folderButton =
                (LinearLayout) findViewById(R.id.btn_folder);

        imageRecycler =
                (RecyclerView) findViewById(R.id.rv_image);

        folderRecycler =
                (RecyclerView) findViewById(R.id.rv_folder);

        folderNameText =
                (TextView) findViewById(R.id.tv_folder_name);

        timeText =
                (TextView) findViewById(R.id.tv_time);

        maskView =
                findViewById(R.id.masking);

        imageLayout =
                (RelativeLayout) findViewById(R.id.image_layout);

        /* preview view */
        zoomInButton =
                (ImageView) findViewById(R.id.image_zoom_in);

        imageShow =
                (ImageView) findViewById(R.id.image_show);

        detailButton =
                (ImageView) findViewById(R.id.image_detail);

        selectButton =
                (TextView) findViewById(R.id.image_select);

        cameraButton =
                (ImageView) findViewById(R.id.goto_camera);

        shadowLayout =
                (RelativeLayout) findViewById(R.id.animation_shadow_rl);
    }

    /* ------------------------------------------------------------------ */
    /* Result                                                              */
    /* ------------------------------------------------------------------ */

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 18 comes back with an "is_confirm" extra. If it is true, the selection is
        // confirmed directly; if it is missing or false, the whole grid is rebound.
        if (requestCode == 18) {
            if (data != null && data.getBooleanExtra("is_confirm", false)) {
                confirmSelection();
            } else {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /* ------------------------------------------------------------------ */

    public void onCamera(View v) {

        // Opens the camera in place of the picker, then sets one boolean preference key chosen by
        // sourceFeature. A value not listed below writes nothing.
        CameraLauncher.launch(this);
        // Applies the activity_out exit animation to the transition just started.
        overridePendingTransition(0, R.anim.activity_out);

        // The branches exclude each other, so each call sets at most one key, and only ever to
        // true.
        if (sourceFeature == 274) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("edit_to_camera", true).apply();
        }
        else if (sourceFeature == 280) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("beauty_to_camera", true).apply();
        }
        else if (sourceFeature == 279) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("square_to_camera", true).apply();
        }
        else if (sourceFeature == 1) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("blur_mask_to_camera", true).apply();
        }
        else if (sourceFeature == 2) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("blur_paint_to_camera", true).apply();
        }
        else if (sourceFeature == 3) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("splash_mask_to_camera", true).apply();
        }
        else if (sourceFeature == 4) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("splash_paint_to_camera", true).apply();
        }
        else if (sourceFeature == 293) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("emoji_apply_to_camera", true).apply();
        }
        else if (sourceFeature == 294) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("face_apply_to_camera", true).apply();
        }
        else if (sourceFeature == 295) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("glass_apply_to_camera", true).apply();
        }
        else if (sourceFeature == 296) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("love_apply_to_camera", true).apply();
        }
        else if (sourceFeature == 297) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("flicker_apply_to_camera", true).apply();
        }
        else if (sourceFeature == 304) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("star_apply_to_camera", true).apply();
        }
        else if (sourceFeature == 305) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("mellow_apply_to_camera", true).apply();
        }
        else if (sourceFeature == 306) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("blonde_apply_to_camera", true).apply();
        }
        else if (sourceFeature == 307) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("vibrant_apply_to_camera", true).apply();
        }
        else if (sourceFeature == 308) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("seaside_apply_to_camera", true).apply();
        }
        else if (sourceFeature == 309) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("foodie_apply_to_camera", true).apply();
        }
        else if (sourceFeature == 310) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("chromatic_apply_to_camera", true).apply();
        }
        else if (sourceFeature == 311) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("minimumism_apply_to_camera", true).apply();
        }
        else if (sourceFeature == 312) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("season_apply_to_camera", true).apply();
        }
    }

    /* ------------------------------------------------------------------ */
    /* Configuration                                                       */
    /* ------------------------------------------------------------------ */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to super; the grid's column count is not recomputed here.
        super.onConfigurationChanged(newConfig);
    }

    /* ------------------------------------------------------------------ */
    /* Lifecycle                                                           */
    /* ------------------------------------------------------------------ */

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.single_activity_image_select);

        Intent mIntent =
                getIntent();

        maxSelectCount =
                mIntent.getIntExtra("max_select_count", 0);

        isSingle =
                mIntent.getBooleanExtra("is_single", false);

        selectResultType = mIntent.getIntExtra("select_result_int", 1);

        // Requests an interstitial ad for the "ad_home_goto_select" placement before the views are
        // set up.
        AdUtil.showInterstitialAd(EditImageSelectActivity.this, "ad_home_goto_select");

        // The order matters. Views are found before listeners and the grid use them, and the
        // adapter exists before loading, whose callback calls selectFolder.
        findViews();
        bindClickListeners();
        setupImageGrid();
        checkPermissionAndLoad();
        // Posted so it runs after layout, when folderRecycler has a real height to move by.
        hideFolderInitially();

        // Fullscreen is applied after the content view, and the null background drops the window's
        // default drawable behind the layout.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);

        IntentFilter mfilter =
                new IntentFilter();
        mfilter.addAction("close_animation");

        // Registered for "close_animation" for the life of the activity; onDestroy unregisters it.
        registerReceiver(closeReceiver, mfilter);
    }

    /* ------------------------------------------------------------------ */

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }

        // The bitmap is recycled and the field cleared, so nothing draws it afterwards.
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }

        // Hides the shadow layer that confirmSelection made visible.
        shadowLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(
            int keyCode,
            KeyEvent event) {

        // Back closes the innermost layer first: the folder popup, then the preview, and only then
        // the picker itself, the same way as BackClickListener.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (folderVisible) {
                hideFolderList();
            } else if (imageLayout != null
                    && imageLayout.getVisibility() == View.VISIBLE) {
                imageLayout.setVisibility(View.GONE);
            } else {
                sendBroadcast(new Intent("finish_activity"));
                finish();
                overridePendingTransition(0, R.anim.activity_out);
                PreferenceManager.getDefaultSharedPreferences(EditImageSelectActivity.this).edit().putBoolean("select_main_beauty_feature", false).apply();
            }

            // Every back key-down is consumed here, so super never sees it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        // The result first goes to the permission helper. Then, for request code 100, images load
        // only if the first result is a grant; a denial leaves the grid empty.
        PermissionRequest.onRequestPermissionsResult(
                this,
                requestCode,
                permissions,
                grantResults);

        if (requestCode == 100
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera button is hidden while "select_main_beauty_feature" is true; INVISIBLE keeps
        // its space in the layout.
        if (PreferenceManager
                .getDefaultSharedPreferences(this)
                .getBoolean("select_main_beauty_feature", false)) {
            cameraButton.setVisibility(View.INVISIBLE);
        } else {
            cameraButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The flag is cleared before reloading, so one onStart triggers at most one reload.
        if (needsReload) {
            needsReload = false;
            checkPermissionAndLoad();
        }
    }

    /* ------------------------------------------------------------------ */
    /* Scroll time display                                                 */
    /* ------------------------------------------------------------------ */

    final void updateTimeOnScroll() {

        int firstVisible =
                currentPosition();

        // findFirstVisibleItemPosition returns -1 when no item is visible, such as in an empty
        // folder, and then the title is left untouched.
        if (firstVisible >= 0) {

            Image image =
                    imageAdapter.getImages()
                            .get(firstVisible);

            // The image time is in seconds and is multiplied by 1000 to get milliseconds;
            // 1,500,000,000 becomes 1,500,000,000,000.
            String title =
                    TimeFormatter.format(
                            this,
                            image.getTime() * 1000L);

            timeText.setText(title);

            showTime();

            // Cancelling and then posting restarts the countdown, so the title fades out 1500 ms
            // after the last scroll event rather than after the first.
            handler.removeCallbacks(hideTimeTask);
            handler.postDelayed(hideTimeTask, 1500);
        }
    }

    /* ------------------------------------------------------------------ */
    /* Permission                                                          */
    /* ------------------------------------------------------------------ */

    private void checkPermissionAndLoad() {

        // Without mounted external storage, nothing loads and no permission is requested.
        if (!Environment
                .getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        // API 23 and above need a runtime grant; older versions load right away.
        if (Build.VERSION.SDK_INT >= 23) {

            if (ContextCompat.checkSelfPermission(
                    getApplication(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                loadImages();

            } else {

                PermissionRequest mPermission =
                        PermissionRequest.with(
                                this);

                // Code 100 must match the check in onRequestPermissionsResult, or a grant never
                // triggers loading.
                mPermission.requestCode(100);
                mPermission.permissions(
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE});
                mPermission.request();
            }

        } else {
            loadImages();
        }
    }

    /* ------------------------------------------------------------------ */
    /* Show/hide folder                                                    */
    /* ------------------------------------------------------------------ */

    final void hideFolderList() {
        if (folderVisible) {
            // The mask is removed at once, before the slide finishes.
            maskView.setVisibility(View.GONE);

            // The reverse of showFolderList: slides from 0 down by the list height over 300 ms,
            // and FolderHideListener sets the list GONE when the slide ends.
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    folderRecycler,
                    "translationY",
                    0f,
                    folderRecycler.getHeight())
                    .setDuration(300);
            animator.addListener(new FolderHideListener(this));
            animator.start();

            folderVisible = false;
        }
    }

    final void confirmSelection() {

        // Returns before any view change if the grid has not been built yet.
        if (imageAdapter == null) return;

        shadowLayout.setVisibility(View.VISIBLE);

        // With nothing selected, the loop adds no paths and the editor gets an empty list.
        ArrayList<Image> selectedList =
                imageAdapter.getSelectedImages();

        ArrayList<String> pathList =
                new ArrayList<>();

        for (Image image : selectedList) {
            pathList.add(image.getPath());
        }

        Intent intent =
                new Intent(this, EditImageActivity.class);

        intent.putStringArrayListExtra(
                "select_result", pathList);

        intent.putExtra("select_result_int", selectResultType);

        startActivity(intent);

        SelectState.resultReady = true;
        SelectState.returnedFromEditor = true;

        // The picker is not finished here, so it stays on the back stack beneath the editor.
        overridePendingTransition(0, R.anim.activity_out);
    }

    /* ------------------------------------------------------------------ */
    /* Helpers                                                             */
    /* ------------------------------------------------------------------ */

    private int currentPosition() {
        // An index into the adapter's current image list, or -1 when no item is visible.
        return gridLayoutManager
                .findFirstVisibleItemPosition();
    }

    private void hideFolderInitially() {
        // Posted to the view's queue so that getHeight has been measured when HideFolderRunnable
        // moves the list off-screen.
        folderRecycler.post(new HideFolderRunnable(this));
    }

    /* ------------------------------------------------------------------ */
    /* Folder switch                                                       */
    /* ------------------------------------------------------------------ */

    void selectFolder(AppEntry folder) {

        // A null folder, or a call before the adapter exists, is ignored.
        if (folder == null
                || imageAdapter == null) return;

        // Picking the folder already shown does nothing, so the scroll position is kept.
        if (folder.equals(selectedFolder)) return;

        selectedFolder = folder;

        folderNameText.setText(folder.getName());

        // Scrolls to the top before swapping the images, so the new folder starts at its first
        // item.
        imageRecycler
                .scrollToPosition(0);

        imageAdapter.setImages(folder.getImages());
    }

}
