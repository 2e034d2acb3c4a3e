/*
 * Activity that shows device images in a grid, lets the user preview one, inspect its details and
 * confirm a selection, then returns the chosen paths. onCreate reads the extras, looks up the
 * views and attaches small listener classes. Those listeners call back into the package-private
 * fields and methods, such as imageLayout, bitmap, the image detail strings, the folder panel
 * methods and confirmSelection. Images load only when external storage is mounted and, on Android
 * M and later, when write permission is granted. Confirming puts the paths in "select_result",
 * sets the SelectState flags and finishes.
 */
package com.lanbetec.editimagesingleselector;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.a_2;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Va;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.a.a.a.b_2;

import com.lanbetec.editimagesingleselector.adapter.EntryAdapter;
import com.lanbetec.editimagesingleselector.adapter.ImageGridAdapter;
import com.lanbetec.editimagesingleselector.camera.CameraLauncher;
import com.lanbetec.editimagesingleselector.entry.AppEntry;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.lanbetec.editimagesingleselector.loader.ImageLoadTask;
import com.lanbetec.editimagesingleselector.util.SelectState;
import com.lanbetec.editimagesingleselector.util.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

public class ImageSingleSelectorActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance; onCamera compares it to choose which preference
     * flag to write.
     */
    private static int requestCode;

    /**
     * Preview container; TouchBlocker consumes touches on it, and HideImageListener and the back
     * key hide it.
     */
    RelativeLayout imageLayout;
    private ImageView zoomInButton;
    ImageView imageShow;
    private ImageView detailButton;
    private TextView selectButton;
    private ImageView cameraButton;

    private RecyclerView imageRecycler;
    RecyclerView folderRecycler;
    private TextView folderNameText;
    private TextView timeText;
    private View maskView;

    private LinearLayout backButton;
    private LinearLayout folderButton;

    private RelativeLayout shadowLayout;

    private ImageGridAdapter imageAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * initImageGrid and initFolderList both do nothing with it while it is null or empty.
     */
    ArrayList<AppEntry> folderList;

    private AppEntry currentFolder;

    /**
     * Only initFolderList sets this, and only after it has found folders to show.
     */
    boolean folderListLoaded;
    /**
     * Set as soon as an animation starts, so a repeated show or hide during the 300 ms animation
     * is ignored.
     */
    boolean folderPanelShown;
    private boolean timeShown;

    /**
     * Checked and cleared in onStart, which reloads only when it is true.
     */
    private boolean needReload = false;

    /**
     * Taken from the "max_select_count" extra (0 if absent) and passed with isSingle to the grid
     * adapter.
     */
    private int maxSelectCount;
    private boolean isSingle;

    /**
     * Created with the activity, so it posts to the thread that built it; it schedules the delayed
     * time runnable.
     */
    private Handler handler = new Handler();
    private Runnable hideTimeRunnable = new FolderListRunnable(this);

    private Random random = new Random();

    /**
     * Shared with DetailClickListener, which fills these from the bitmap and MediaStore and then
     * displays them.
     */
    String imageName;
    String imageDateTaken;
    String imageWidth;
    String imageHeight;
    String imageSize;
    String imagePath;
    SimpleDateFormat dateFormat;
    /**
     * Decoded preview image; DetailClickListener reads its size, and onDestroy recycles it.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_activity_image_select);

        Intent intent = getIntent();
        maxSelectCount = intent.getIntExtra("max_select_count", 0);
        isSingle = intent.getBooleanExtra("is_single", false);
        // Views must be found before listeners are bound and the grid is set up, since both use
        // the fields.
        findViews();
        bindListeners();
        initImageGrid();
        checkPermissionAndLoad();
        initFolderPanel();

        // Requesting fullscreen and removing the window background both happen after the content
        // view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);
    }

    private void findViews() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        backButton =(LinearLayout)findViewById(R.id.btn_back);
        folderButton = (LinearLayout)findViewById(R.id.btn_folder);
        imageRecycler = (RecyclerView)findViewById(R.id.rv_image);
        folderRecycler = (RecyclerView)findViewById(R.id.rv_folder);
        folderNameText = (TextView) findViewById(R.id.tv_folder_name);
        timeText = (TextView) findViewById(R.id.tv_time);
        maskView = findViewById(R.id.masking);
        imageLayout = (RelativeLayout)findViewById(R.id.image_layout);
        zoomInButton = (ImageView) findViewById(R.id.image_zoom_in);
        imageShow = (ImageView) findViewById(R.id.image_show);
        detailButton = (ImageView)findViewById(R.id.image_detail);
        selectButton = (TextView) findViewById(R.id.image_select);
        cameraButton = (ImageView)findViewById(R.id.goto_camera);
        shadowLayout = (RelativeLayout)findViewById(R.id.animation_shadow_rl);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new BackClickListener(this));
        folderButton.setOnClickListener(new FolderToggleClickListener(this));
        maskView.setOnClickListener(new HideFolderClickListener(this));
        imageRecycler.addOnScrollListener(new ImageScrollListener(this));
        imageLayout.setOnTouchListener(new TouchBlocker(this));
        zoomInButton.setOnClickListener(new HideImageListener(this));
        selectButton.setOnClickListener(new ConfirmListener(this));
        detailButton.setOnClickListener(new DetailClickListener(this));
    }

    private void initFolderPanel() {
        folderRecycler.post(new HideViewRunnable(this));
    }

    private void initImageGrid() {
        // 3 columns in portrait; any other orientation gets 5.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            gridLayoutManager = new GridLayoutManager(this, 3);
        } else {
            gridLayoutManager = new GridLayoutManager(this, 5);
        }

        imageRecycler.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageGridAdapter(this, maxSelectCount, isSingle);
        imageRecycler.setAdapter(imageAdapter);
        ((Va) imageRecycler.getItemAnimator()).a(false);

        // Selects the first folder only if folders are already present when the grid is built.
        if (folderList != null && !folderList.isEmpty()) {
            selectFolder(folderList.get(0));
        }

        imageAdapter.setOnItemClickListener(new SingleSelectorListener(this));

        imageAdapter.setOnItemZoomListener(new ImageSelectListener(this));
    }

    private void checkPermissionAndLoad() {
        // Without mounted external storage, the method returns and nothing is loaded.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = a_2.a(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // On M and later a denied permission triggers a request; loading then waits for
            // onRequestPermissionsResult.
            if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                b_2 permissionRequest = b_2.a(this);
                permissionRequest.a(100);
                permissionRequest.a(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                permissionRequest.a();
            }
        } else {
            // Below M, permissions are granted at install time, so images load at once.
            loadImages();
        }
    }

    private void loadImages() {
        ImageLoadTask.load(this, new DataLoadCallback(this));
    }

    final void initFolderList() {
        // Returns early so an empty load leaves the folder list without a layout manager or
        // adapter.
        if (folderList == null || folderList.isEmpty()) {
            return;
        }

        folderListLoaded = true;

        folderRecycler.setLayoutManager(new LinearLayoutManager(this));
        EntryAdapter folderAdapter = new EntryAdapter(this, folderList);
        folderAdapter.setOnFolderSelectListener(new EntrySelectListener(this));
        folderRecycler.setAdapter(folderAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 18 is handled: an "is_confirm" true extra confirms and finishes, while any
        // other result or no data refreshes the grid.
        if(requestCode == 18){
            if(data != null && data.getBooleanExtra("is_confirm", false)){
                confirmSelection();
            } else {
                imageAdapter.refresh();
            }
        }
    }

    public void onCamera(View view) {
        CameraLauncher.launch(this);
        // 0 means no enter animation for the camera screen; activity_out animates this screen out.
        overridePendingTransition(0, R.anim.activity_out);

        // Remember which feature started the camera
        if (requestCode == 274) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("edit_to_camera", true).apply();
        } else if (requestCode == 280) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("beauty_to_camera", true).apply();
        } else if (requestCode == 279) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("square_to_camera", true).apply();
        } else if (requestCode == 1) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("blur_mask_to_camera", true).apply();
        } else if (requestCode == 2) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("blur_paint_to_camera", true).apply();
        } else if (requestCode == 3) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("splash_mask_to_camera", true).apply();
        } else if (requestCode == 4) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("splash_paint_to_camera", true).apply();
        } else if (requestCode == 293) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("emoji_apply_to_camera", true).apply();
        } else if (requestCode == 294) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("face_apply_to_camera", true).apply();
        } else if (requestCode == 295) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("glass_apply_to_camera", true).apply();
        } else if (requestCode == 296) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("love_apply_to_camera", true).apply();
        } else if (requestCode == 297) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("flicker_apply_to_camera", true).apply();
        } else if (requestCode == 304) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("star_apply_to_camera", true).apply();
        } else if (requestCode == 305) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("mellow_apply_to_camera", true).apply();
        } else if (requestCode == 306) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("blonde_apply_to_camera", true).apply();
        } else if (requestCode == 307) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("vibrant_apply_to_camera", true).apply();
        } else if (requestCode == 308) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("seaside_apply_to_camera", true).apply();
        } else if (requestCode == 309) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("foodie_apply_to_camera", true).apply();
        } else if (requestCode == 310) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("chromatic_apply_to_camera", true).apply();
        } else if (requestCode == 311) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("minimumism_apply_to_camera", true).apply();
        } else if (requestCode == 312) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("season_apply_to_camera", true).apply();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        b_2.a(this, requestCode, permissions, grantResults);
        // Images load only for request 100 with a first result of PERMISSION_GRANTED; a denial or
        // an empty result array loads nothing.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // INVISIBLE keeps the camera button's space in the layout while hiding it; leaving through
        // the back key resets this flag to false.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("select_main_beauty_feature", false)) {
            cameraButton.setVisibility(View.INVISIBLE);
        } else {
            cameraButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            // Recycling frees the pixel memory, and clearing the field stops later reads of a
            // recycled bitmap.
            bitmap.recycle();
            bitmap = null;
        }
        shadowLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Action 0 is ACTION_DOWN. The back key first closes the folder panel, then the preview,
        // and only then exits. True is returned in all three cases, so the default back handling
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == 0) {
            if (folderPanelShown) {
                hideFolderPanel();
            } else if (imageLayout != null && imageLayout.getVisibility() == View.VISIBLE) {
                imageLayout.setVisibility(View.GONE);
            } else {
                // Before finishing, "finish_activity" is broadcast and the beauty-feature flag is
                // cleared.
                sendBroadcast(new Intent("finish_activity"));
                finish();
                overridePendingTransition(0, R.anim.activity_out);
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("select_main_beauty_feature", false).apply();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void showFolderPanel() {
        if (!folderPanelShown) {
            // The mask appears at once, and the list slides up from one panel height below its
            // resting position to 0 over 300 ms.
            maskView.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(folderRecycler, "translationY", folderRecycler.getHeight(), 0)
                    .setDuration(300);

            anim.addListener(new ShowOnStartListener(this));

            anim.start();

            folderPanelShown = true;
        }
    }

    final void hideFolderPanel() {
        if (folderPanelShown) {
            // The mask goes away at once while the list slides down by its own height.
            maskView.setVisibility(View.GONE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(folderRecycler, "translationY", 0, folderRecycler.getHeight())
                    .setDuration(300);
            anim.addListener(new HideOnEndListener(this));
            anim.start();
            folderPanelShown = false;
        }
    }

    private void selectFolder(AppEntry folder) {
        if (folder == null || imageAdapter == null) {
            return;
        }

        // Choosing the current folder again does nothing, so the grid is not reset.
        if (!folder.equals(currentFolder)) {
            currentFolder = folder;
            folderNameText.setText(folder.getName());
            imageRecycler.i(0);
            imageAdapter.setImages(folder.getImages());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (needReload) {
            needReload = false;
            checkPermissionAndLoad();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private int getCurrentPosition() {
        return gridLayoutManager.H();
    }

    final void showCurrentTime() {
        int pos = getCurrentPosition();
        // A negative position skips the label and the hide scheduling.
        if (pos >= 0) {
            Image image = (Image) imageAdapter.getImages().get(pos);
            // Image time is stored in seconds
            String timeFormat = TimeFormatter.format(this, image.getTime() * 1000L);
            timeText.setText(timeFormat);

            showTime();

            // Removing first leaves only the newest post pending, so the runnable runs 1500 ms
            // after the last call.
            handler.removeCallbacks(hideTimeRunnable);
            handler.postDelayed(hideTimeRunnable, 1500);
        }
    }

    private void showTime() {
        // The flag stops repeated calls from restarting the 300 ms fade.
        if (!timeShown) {
            ObjectAnimator.ofFloat(timeText, "alpha", 0, 1).setDuration(300).start();
            timeShown = true;
        }
    }

    final void hideTime() {
        if (timeShown) {
            ObjectAnimator.ofFloat(timeText, "alpha", 1, 0).setDuration(300).start();
            timeShown = false;
        }
    }

    final void confirmSelection() {
        if (imageAdapter == null) {
            return;
        }

        // The shadow layer is shown before finishing; onDestroy hides it again.
        shadowLayout.setVisibility(View.VISIBLE);

        ArrayList<Image> images = imageAdapter.getSelectedImages();

        ArrayList<String> resultList = new ArrayList<>();
        // With no images selected, an empty list is still returned with RESULT_OK.
        for (Image image : images) {
            resultList.add(image.getPath());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", resultList);
        setResult(RESULT_OK, data);
        // These static flags stay set after this activity finishes.
        SelectState.selected = true;
        SelectState.confirmed = true;
        finish();
        overridePendingTransition(0, R.anim.activity_out);
    }
}
