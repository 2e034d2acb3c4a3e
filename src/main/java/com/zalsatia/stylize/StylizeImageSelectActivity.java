/*
 * Lets the user pick an image from device storage and passes its path on for stylizing. onCreate
 * reads max_select_count and is_single, then binds views and listeners and builds the image grid.
 * It scans images if storage is mounted and permission is held, asking for permission otherwise,
 * and posts FolderListRunnable onto the folder list. Tapping an image calls confirmSelection,
 * which starts TensorActivity with the selected paths under select_result; a crop result for
 * request 200 does the same with Durban's paths. Back closes the folder list first, then the zoom
 * preview, then the screen. Helper classes receive this activity and use its package-visible
 * fields, such as imagePath and currentBitmap.
 */
package com.zalsatia.stylize;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.permission.request.core.PermissionRequest;

import com.camera.sketch.camera.pencil.R;
import com.lanbetec.editimagesingleselector.adapter.FolderAdapter;
import com.lanbetec.editimagesingleselector.adapter.ImageAdapter;
import com.lanbetec.editimagesingleselector.camera.CameraLauncher;
import com.lanbetec.editimagesingleselector.entry.AppEntry;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.lanbetec.editimagesingleselector.loader.ImageLoadTask;
import com.lanbetec.editimagesingleselector.utils.SelectState;
import com.lanbetec.editimagesingleselector.utils.TimeFormatter;
import com.image.singleselector.util.AdUtil;
import com.yanzhenjie.durban.Durban;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

public class StylizeImageSelectActivity extends AppCompatActivity {

    /**
     * onCamera compares this value to choose which *_to_camera preference flag to set. It is
     * static, so every instance of this activity shares it.
     */
    private static int fromType;
    /**
     * Set to true by setupFolderList, and only once folders holds at least one entry.
     */
    boolean folderListLoaded;
    /**
     * True from the start of the slide-in until the start of the slide-out. It guards
     * showFolderList and hideFolderList and is the first thing onKeyDown checks.
     */
    boolean folderListShown;
    private int maxSelectCount;
    private boolean isSingle;
    /**
     * Tracks whether the time label is faded in, so repeated show or hide calls do not restart the
     * fade.
     */
    private boolean timeShown;
    /**
     * When true, onStart clears it and runs checkStoragePermission again.
     */
    private boolean needsReload = false;
    private GridLayoutManager gridLayoutManager;
    private ImageAdapter imageAdapter;
    ArrayList<AppEntry> folders;
    /**
     * selectFolder compares against this folder so that choosing the shown folder again does
     * nothing.
     */
    private AppEntry currentFolder;
    private LinearLayout backButton; // 返回按钮
    private LinearLayout folderButton; // 相册选择按钮
    private RecyclerView imageRecycler; // 图片列表控件
    RecyclerView folderRecycler; // 文件夹列表控件
    private View maskingView; // 半透明背景
    private TextView folderNameView; // 顶部文件夹名称显示
    private TextView timeView; // 显示当前滚动位置的时间
    private TextView selectButton;  //点击放大的图片之后选择按钮
    RelativeLayout animationShadow;//处理图片时的加载动画
    private ImageView cameraButton;
    RelativeLayout imageLayout;
    private ImageView zoomInButton;
    ImageView imageShow;
    private ImageView detailButton;
    /**
     * Bitmap of the previewed image. ShowImageDetailListener reads its size and onDestroy recycles
     * it.
     */
    Bitmap currentBitmap;
    /**
     * Detail values shown by ShowImageDetailListener, kept as strings because most come straight
     * from a media store cursor; imagePath also selects the row for that query.
     */
    String imageWidth;
    String imageHeight;
    String imageDisplayName;
    String imageDateTaken;
    String imageSize;
    String imagePath;
    SimpleDateFormat timeFormat;
    /**
     * Replaced by the paths parsed from a crop result for request 200.
     */
    ArrayList<String> selectedPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_activity_image_select);
        Intent intent = getIntent();
        // Both extras default when absent. They are passed to the ImageAdapter built in
        // setupImageGrid, so they must be read before it.
        maxSelectCount = intent.getIntExtra("max_select_count", 0);
        isSingle = intent.getBooleanExtra("is_single", false);
        AdUtil.showInterstitialAd(this, "ad_home_goto_select");
        // bindViews must run first, because the later steps use the view fields it fills.
        bindViews();
        bindClickListeners();
        // setupImageGrid creates imageAdapter; selectFolder and confirmSelection return early
        // while it is null.
        setupImageGrid();
        // A scan starts here only if external storage is mounted and the permission is held;
        // otherwise it asks for the permission.
        checkStoragePermission();
        // Posting runs FolderListRunnable later on the UI thread, after onCreate has returned.
        postFolderSetup();
        //全屏
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//定义全屏参数
        window.setBackgroundDrawable(null);
        IntentFilter filter = new IntentFilter();
        filter.addAction("close_animation");
        // Only close_animation broadcasts match; onDestroy unregisters this receiver.
        registerReceiver(closeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // closeReceiver is assigned when the activity is constructed, so it is non-null here.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        if (currentBitmap != null) {
            // Frees the bitmap's pixel memory. The field is cleared so nothing draws a recycled
            // bitmap.
            currentBitmap.recycle();
            currentBitmap = null;
        }
        animationShadow.setVisibility(View.GONE);
    }

    // 点击放大之后的返回事件实现
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in layers: an open folder list closes first, then a visible zoom
        // preview, and only then the screen. Returning true consumes the key in all three cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (folderListShown) {
                hideFolderList();
            } else if (imageLayout != null && imageLayout.getVisibility() == View.VISIBLE) {
                imageLayout.setVisibility(View.GONE);
            } else {
                // Broadcasts finish_activity, finishes with the activity_out exit animation, and
                // clears the select_main_beauty_feature flag that onResume reads to hide the
                // camera button.
                sendBroadcast(new Intent("finish_activity"));
                finish();
                overridePendingTransition(0, R.anim.activity_out);
                PreferenceManager.getDefaultSharedPreferences(this).edit().
                        putBoolean("select_main_beauty_feature", false).apply();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    // 拍照activity数据传递
    public void onCamera(View view) {
        // Launches the camera with the activity_out exit transition, then marks where the request
        // came from. Each listed fromType value sets its own *_to_camera preference to true; any
        // other value, including the default 0, sets none.
        CameraLauncher.launch(this);
        overridePendingTransition(0, R.anim.activity_out);
        if (fromType == 274) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("edit_to_camera", true).apply();
        } else if (fromType == 280) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("beauty_to_camera", true).apply();
        } else if (fromType == 279) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("square_to_camera", true).apply();
        } else if (fromType == 1) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("blur_mask_to_camera", true).apply();
        } else if (fromType == 2) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("blur_paint_to_camera", true).apply();
        } else if (fromType == 3) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("splash_mask_to_camera", true).apply();
        } else if (fromType == 4) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("splash_paint_to_camera", true).apply();
        } else if (fromType == 293) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("emoji_apply_to_camera", true).apply();
        }else if (fromType == 294) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("face_apply_to_camera", true).apply();
        }else if (fromType == 295) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("glass_apply_to_camera", true).apply();
        }else if (fromType == 296) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("love_apply_to_camera", true).apply();
        }else if (fromType == 297) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("flicker_apply_to_camera", true).apply();
        }else if(fromType == 304){
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("star_apply_to_camera", true).apply();
        }else if(fromType == 305){
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("mellow_apply_to_camera", true).apply();
        }else if(fromType == 306){
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("blonde_apply_to_camera", true).apply();
        }else if(fromType == 307){
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("vibrant_apply_to_camera", true).apply();
        }else if(fromType == 308){
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("seaside_apply_to_camera", true).apply();
        }else if(fromType == 309){
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("foodie_apply_to_camera", true).apply();
        }else if(fromType == 310){
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("chromatic_apply_to_camera", true).apply();
        }else if(fromType == 311){
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("minimumism_apply_to_camera", true).apply();
        }else if(fromType == 312){
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("season_apply_to_camera", true).apply();
        }
    }


    /**
     * Created on the thread that builds the activity, so the delayed hide of the time label runs
     * on that thread.
     */
    private Handler handler = new Handler();
    private Runnable hideTimeRunnable = new HideTimeRunnable(this);
    private BroadcastReceiver closeReceiver = new CloseReceiver(this);

    /**
     * Shows the time of the first visible image while scrolling, and skips when no item is visible
     * (position -1). image.getTime() is treated as seconds and multiplied by 1000 for
     * TimeFormatter, so 1,600,000,000 becomes 1,600,000,000,000 ms.
     */
    final void showCurrentTime() {
        int position = getCurrentPosition();
        if (position >= 0) {
            Image image = imageAdapter.getImages().get(position);
            String text = TimeFormatter.format(this, image.getTime() * 1000L);
            timeView.setText(text);
            showTimeLabel();
            // Removing the pending runnable before posting again restarts the countdown on each
            // call, so the label hides 1.5 s after the last scroll update.
            handler.removeCallbacks(hideTimeRunnable);
            // 1.5秒后自动隐藏时间显示
            handler.postDelayed(hideTimeRunnable, 1500);
        }
    }


    private Random random = new Random();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are ignored. Request 18 is decided by its is_confirm extra,
        // and request 200 is read as a Durban crop result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 18) {
                if (intent != null && intent.getBooleanExtra("is_confirm", false)) { // 确认按钮按下
                    confirmSelection();
                } else {
                    // Without the confirm extra, only imageAdapter.notifyDataSetChanged() runs and the screen stays
                    // open.
                    imageAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 200 && intent != null) {
                // 处理剪切结果
                ArrayList<String> stringArrayListExtra = Durban.parseResult(intent);
                // The cropped paths go to TensorActivity under the same select_result key that
                // confirmSelection uses.
                selectedPaths = stringArrayListExtra;
                Intent intent1 = new Intent(this, TensorActivity.class);
                intent1.putStringArrayListExtra("select_result", selectedPaths);
                startActivity(intent1);
            }
        }
    }



    // 动画显示时间控件
    private void showTimeLabel() {
        if (!timeShown) {
            // Fades the label in from transparent to opaque over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(timeView, "alpha", 0, 1).setDuration(300);
            animator.start();
            timeShown = true;
        }
    }


    /**
     * Shows the mask and slides the folder list from one list height below its place up to 0 over
     * 300 ms. folderListShown is set at once, not when the animation ends, so a second call during
     * the slide does nothing.
     */
    final void showFolderList() {
        if (!folderListShown) {
            maskingView.setVisibility(View.VISIBLE);
            // 从底部动画显示相册选择列表
            ObjectAnimator animator = ObjectAnimator
                    .ofFloat(folderRecycler, "translationY", folderRecycler.getHeight(), 0).setDuration(300);
            animator.addListener(new FolderShowEndListener(this));
            animator.start();
            folderListShown = true;
        }
    }

    // 动画隐藏时间控件
    final void hideTimeLabel() {
        if (timeShown) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(timeView, "alpha", 1, 0).setDuration(300);
            animator.start();
            timeShown = false;
        }
    }

    /**
     * Reverses showFolderList: the mask is hidden at once and the list slides from 0 down by its
     * own height.
     */
    final void hideFolderList() {
        if (folderListShown) {
            maskingView.setVisibility(View.GONE);
            // 往底部动画隐藏文件夹选择列表
            ObjectAnimator animator = ObjectAnimator
                    .ofFloat(folderRecycler, "translationY", 0, folderRecycler.getHeight()).setDuration(300);
            animator.addListener(new FolderHideEndListener(this));
            animator.start();
            folderListShown = false;
        }
    }

    /**
     * Collects the paths of the adapter's selected images in getSelectedImages order and starts
     * TensorActivity with them under select_result. An empty selection still starts it, with an
     * empty list. It returns early if the grid has not been set up.
     */
    final void confirmSelection() {
        if (imageAdapter == null) {
            return;
        }
        animationShadow.setVisibility(View.VISIBLE);
        ArrayList<Image> selected = imageAdapter.getSelectedImages();
        ArrayList<String> result = new ArrayList<>();
        for (Image image : selected) {
            result.add(image.getPath());
        }
        Intent data = new Intent(this, TensorActivity.class);
        data.putStringArrayListExtra("select_result", result);
        startActivity(data);
        animationShadow.setVisibility(View.GONE);
        SelectState.confirmed = true;
        SelectState.returned = true;
        // The activity is not finished here, so it stays in the back stack below TensorActivity.
        overridePendingTransition(0, R.anim.activity_out);
    }

    /**
     * Returns -1 when no item is visible; showCurrentTime checks for that.
     */
    private int getCurrentPosition() {
        return gridLayoutManager.findFirstVisibleItemPosition();
    }

    // 初始化相册列表
    final void setupFolderList() {
        // Returns before folderListLoaded is set, so the flag stays false until a non-empty list
        // is bound.
        if (folders == null || folders.isEmpty()) {
            return;
        }
        folderListLoaded = true;
        folderRecycler.setLayoutManager(new LinearLayoutManager(this));
        FolderAdapter adapter = new FolderAdapter(this, folders);
        adapter.setOnFolderSelectListener(new FolderSelectListener(this));
        folderRecycler.setAdapter(adapter);
    }

    private void setupImageGrid() {
        // 根据屏幕方向调整grid列数
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 3 columns in portrait, and 5 for any other orientation value.
            gridLayoutManager = new GridLayoutManager(this, 3);
        } else {
            gridLayoutManager = new GridLayoutManager(this, 5);
        }
        imageRecycler.setLayoutManager(gridLayoutManager);
        // The select limit and single-mode flag from the intent shape how the adapter selects
        // images.
        imageAdapter = new ImageAdapter(this, maxSelectCount, isSingle);
        imageRecycler.setAdapter(imageAdapter);
        ((SimpleItemAnimator) imageRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // 默认显示第一个文件夹的图片
        if (folders != null && !folders.isEmpty()) {
            selectFolder(folders.get(0));
        }
        imageAdapter.setOnItemClickListener(new SelectImageClickListener(this));
        imageAdapter.setOnItemZoomListener(new ItemZoomListener(this));
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new BackClickListener(this));
        folderButton.setOnClickListener(new FolderButtonClickListener(this));
        maskingView.setOnClickListener(new MaskClickListener(this));

        // 滚动时显示当前日期
        imageRecycler.addOnScrollListener(new ScrollListener(this));
        imageLayout.setOnTouchListener(new ImageLayoutTouchListener(this));
        zoomInButton.setOnClickListener(new ImageSelectHideListener(this));
        selectButton.setOnClickListener(new ImageSelectConfirmListener(this));
        // The detail listener reads currentBitmap and imagePath from this activity when the detail
        // button is clicked.
        detailButton.setOnClickListener(new ShowImageDetailListener(this));
    }

    // 绑定各个控件
    private void bindViews() {
        // Pattern used by ShowImageDetailListener to format DATE_TAKEN, in the device's default
        // locale.
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        backButton = (LinearLayout) findViewById(R.id.btn_back);
        folderButton = (LinearLayout) findViewById(R.id.btn_folder);
        imageRecycler = (RecyclerView) findViewById(R.id.rv_image);
        folderRecycler = (RecyclerView) findViewById(R.id.rv_folder);
        folderNameView = (TextView) findViewById(R.id.tv_folder_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        maskingView = findViewById(R.id.masking);
        imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
        zoomInButton = (ImageView) findViewById(R.id.image_zoom_in);
        imageShow = (ImageView) findViewById(R.id.image_show);
        detailButton = (ImageView) findViewById(R.id.image_detail);
        selectButton = (TextView) findViewById(R.id.image_select);
        cameraButton = (ImageView) findViewById(R.id.goto_camera);
        animationShadow = (RelativeLayout) findViewById(R.id.animation_shadow_rl);


    }

    /**
     * Package-visible entry point that forwards to the private selectFolder, so other classes in
     * this package can switch folders.
     */
    static void access$3400(StylizeImageSelectActivity activity, AppEntry folder) {
        activity.selectFolder(folder);
    }

    // 选择文件夹后显示相应的图片
    private void selectFolder(AppEntry folder) {
        // A null folder, a missing adapter, or a folder equal to the one shown all return without
        // change. Reselecting the current folder therefore keeps its scroll position.
        if (folder == null) {
            return;
        }
        if (imageAdapter == null) {
            return;
        }
        if (folder.equals(currentFolder)) {
            return;
        }
        currentFolder = folder;
        folderNameView.setText(folder.getName());
        // Scrolls to the top before the images are swapped, so the new folder starts at its first
        // item instead of the old offset.
        imageRecycler.scrollToPosition(0);
        imageAdapter.setImages(folder.getImages());
    }

    // 执行图片扫描
    private void scanImages() {
        // ImageLoadTask does the scan; the ScanCallback that holds this activity receives the
        // result.
        ImageLoadTask.load(this, new ScanCallback(this));
    }

    private void checkStoragePermission() {
        // If external storage is not mounted, nothing is scanned and no permission is asked for.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // Runtime permissions exist from API 23. Below that, the install-time grant is enough and
        // scanning starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasStoragePermission = ContextCompat.checkSelfPermission(this.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
                scanImages();
            } else {
                PermissionRequest request = PermissionRequest.with(this);
                // Request code 100. The result comes back through onRequestPermissionsResult,
                // which hands it to PermissionRequest.onRequestPermissionsResult.
                request.requestCode(100);
                request.permissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                request.request();
            }
        } else {
            scanImages();
        }
    }

    private void postFolderSetup() {
        // Deferred with post so that FolderListRunnable runs after the current UI work completes.
        folderRecycler.post(new FolderListRunnable(this));
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume. While select_main_beauty_feature is true, the camera button
        // keeps its space but is INVISIBLE.
        if (PreferenceManager.getDefaultSharedPreferences(this).
                getBoolean("select_main_beauty_feature", false)) {
            cameraButton.setVisibility(View.INVISIBLE);
        } else {
            cameraButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (needsReload) {
            // The flag is cleared before the check, so each time it is set causes one reload.
            needsReload = false;
            checkStoragePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // The permission library gets the result first. A scan starts only if the first result for
        // request 100 is granted; an empty grantResults array starts nothing.
        if (requestCode == 100 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scanImages();
        }
    }

}
