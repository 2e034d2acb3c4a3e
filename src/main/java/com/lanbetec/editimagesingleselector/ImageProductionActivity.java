/*
 * Image picker screen that shows images from external storage in a three-column grid with a
 * slide-up folder list, and returns the chosen image paths to its caller. onCreate works out a
 * folder name, binds views, wires listeners and builds the grid, then starts the folder load only
 * if storage is mounted. showScrollTime puts the time of the image at getCurrentPosition in a
 * fading label that is hidden 1.5 s after its last call. The static CurrentFolder.folderPath is
 * shared across instances: onCreate reads it, while onStart, onKeyDown and finishWithSelection
 * write it. The receiver registered for "finish_activity" in onCreate is unregistered in
 * onDestroy.
 */
package com.lanbetec.editimagesingleselector;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Va;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbetec.editimagesingleselector.adapter.FolderAdapter;
import com.lanbetec.editimagesingleselector.adapter.SelectorAdapter;
import com.lanbetec.editimagesingleselector.entry.AppEntry;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.lanbetec.editimagesingleselector.entry.SelectedImages;
import com.lanbetec.editimagesingleselector.loader.ImageLoadTask;
import com.lanbetec.editimagesingleselector.utils.CurrentFolder;
import com.lanbetec.editimagesingleselector.utils.Logger;
import com.lanbetec.editimagesingleselector.utils.TimeFormatter;

import java.util.ArrayList;

public class ImageProductionActivity extends AppCompatActivity {
    SelectorAdapter imageAdapter;
    private GridLayoutManager gridLayoutManager;
    ArrayList<AppEntry> folderEntries;
    private AppEntry currentFolder;
    /**
     * Set when showFolder starts its animation and cleared when hideFolder starts its own; both
     * methods use it to ignore repeated calls.
     */
    boolean folderShown;
    /**
     * Guards showTitle and hideTitle the same way, so a fade is never restarted in the same
     * direction.
     */
    private boolean titleShown;
    /**
     * Set to true only by setupFolderAdapter, and only when there are folder entries; no shown
     * code resets it.
     */
    boolean folderListReady;


    private boolean multiSelect;
    private int selectionMode;


    /**
     * Cached in onCreate. onStart compares against it and runs after onCreate, so it is already
     * set there.
     */
    String packageName;

    // Views
    LinearLayout backButton;   // 返回
    private LinearLayout folderButton;
    LinearLayout closeButton;  // 关闭
    private TextView timeText;
    private TextView folderNameText;

    private RecyclerView imageList;
    RecyclerView folderList;

    private View maskView;

    ImageView deleteImage;
    TextView selectCountText;

    boolean loaded = false;
    boolean paused = false;

    /**
     * Passed to every FolderAdapter that setupFolderAdapter creates.
     */
    int selectedFolderIndex = 0;

    /**
     * Created while the activity is being constructed on the main thread, so the posts from
     * showScrollTime run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * A single instance, so that removeCallbacks in showScrollTime can cancel the earlier pending
     * post.
     */
    private Runnable hideTimeRunnable = new UpdateActivityRunnable(this);



    /**
     * After onCreate this holds a folder name, not a full path (see the substring step in
     * onCreate).
     */
    String folderPath = null;

    final void showFolder() {
        if (!this.folderShown) {
            this.maskView.setVisibility(View.VISIBLE);
            // Animates translationY from the list's own height to 0, so the list starts one full
            // height below its place and slides up over 300 ms; getHeight() is only meaningful
            // once the list has been laid out.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.folderList, "translationY", new float[]{(float) this.folderList.getHeight(), 0.0f}).setDuration(300);
            objectAnimator.addListener(new ShowViewAnimListener(this));
            objectAnimator.start();
            // The flag is set when the animation starts, not when it ends, so a second call during
            // the 300 ms does nothing.
            this.folderShown = true;
        }
    }

    // 打开相册
    private void openGallery() {
        // Uses the same loader as loadImages but with a different callback; onStart calls this
        // when the gallery preference flag is set.
        ImageLoadTask.loadImageFolders(this, new ListLoadDefaultCallback(this));
    }

    // 显示权限对话框
    private void showPermissionDialog() {
        // The dialog cannot be dismissed by tapping outside it, so the user must pick one of its
        // two buttons.
        new AlertDialog.Builder(this).setCancelable(false).setTitle("提示").setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限”中配置权限。").setNegativeButton("取消", new ExitClickListener(this)).setPositiveButton("确定", new CancelClickListener(this)).show();
    }

    private void showTitle() {
        if (!this.titleShown) {
            ObjectAnimator.ofFloat(this.timeText, "alpha", new float[]{0.0f, 1.0f}).setDuration(300).start();
            this.titleShown = true;
        }
    }

    final void openAppSettings() {
        // Opens the system details page for this app; the data URI must be "package:" followed by
        // the package name.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");   // 启动应用的设置
        localIntent.setData(Uri.parse("package:" + getPackageName()));     // 启动应用的设置，"package:"开头，后面跟包名
        startActivity(localIntent);
    }



    private int getCurrentPosition() {
        return this.gridLayoutManager.H();
    }




    private void setupFolderList() {
        // post queues HideBarRunnable as a later UI-thread message, so it runs after the rest of
        // onCreate has finished.
        this.folderList.post(new HideBarRunnable(this));
    }


    final void hideTitle() {
        if (this.titleShown) {
            ObjectAnimator.ofFloat(this.timeText, "alpha", new float[]{1.0f, 0.0f}).setDuration(300).start();
            this.titleShown = false;
        }
    }

    // 加载资源文件夹数据
    final void setupFolderAdapter() {
        // A null or empty list leaves the folder list without an adapter, and folderListReady
        // keeps its old value.
        if (this.folderEntries != null && !this.folderEntries.isEmpty()) {
            this.folderListReady = true;
            this.folderList.setLayoutManager(new LinearLayoutManager(this));
            FolderAdapter folderAdapter = new FolderAdapter(this, this.folderEntries, this.paused, this.selectedFolderIndex);
            folderAdapter.setOnFolderSelectListener(new ProductionFolderSelectListener(this));
            this.folderList.setAdapter(folderAdapter);
        }
    }

    private void setupImageGrid() {   // 主要是RecyclerView的初始化
        // Three columns per row.
        this.gridLayoutManager = new GridLayoutManager(this, 3);     // Layout通过GridLayoutManager控制布局摆放
        this.imageList.setLayoutManager(this.gridLayoutManager);
        this.imageAdapter = new SelectorAdapter(this, this.selectionMode, this.multiSelect);  // 适配器（其中继承RecyclerView.Adapter）
        this.imageList.setAdapter(this.imageAdapter);     // RecyclerView设置适配器
        ((Va) this.imageList.getItemAnimator()).a(false);      // getItemAnimator返回ItemAnimator对象，用于RecyclerView的Item的增删、移动等的动画
        this.imageAdapter.setOnItemClickListener(new ItemClickListener(this));
        this.imageAdapter.setOnItemLongClickListener(new SelectionCountListener(this));
    }



    /**
     * Every view used here comes from bindViews, so this must run after it.
     */
    private void setupListeners() {
        this.backButton.setOnClickListener(new CloseClickListener(this));
        this.folderButton.setOnClickListener(new ToggleClickListener(this));
        this.closeButton.setOnClickListener(new ShowPanelClickListener(this));
        this.maskView.setOnClickListener(new ReloadClickListener(this));
        this.imageList.addOnScrollListener(new ImageScrollListener2(this));
        this.deleteImage.setOnClickListener(new DeleteClickListener(this));
    }

    // 通过ID把布局Layout View中的View对象保存到当前Activity对象中
    private void bindViews() {
        this.backButton = (LinearLayout) findViewById(ViewIds.btn_back);
        this.folderButton = (LinearLayout) findViewById(ViewIds.btn_folder);
        this.closeButton = (LinearLayout) findViewById(ViewIds.btn_close);
        this.imageList = (RecyclerView) findViewById(ViewIds.rv_image);
        this.folderList = (RecyclerView) findViewById(ViewIds.rv_folder);
        this.folderNameText = (TextView) findViewById(ViewIds.tv_folder_name);
        this.timeText = (TextView) findViewById(ViewIds.tv_time);
        this.maskView = findViewById(ViewIds.masking);
        this.deleteImage = (ImageView) findViewById(ViewIds.delete_image);
        this.selectCountText = (TextView) findViewById(ViewIds.select_count_text);
    }

    private void loadImages() {  // 加载图片
        ImageLoadTask.loadImageFolders(this, new ListLoadCallback(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.production_activity_image_select);
        packageName = getPackageName();    // 返回应用程序的包名

        // 获取传入的数据
        this.folderPath = getIntent().getStringExtra("folder_path");
        // Where the folder comes from: with no "folder_path" extra, it falls back to the shared
        // CurrentFolder.folderPath, then to a fixed folder name for one specific package, and
        // otherwise stays null.
        if (this.folderPath == null) {
            if (CurrentFolder.folderPath != null) {
                this.folderPath = CurrentFolder.folderPath;
            } else if ("com.nice.photo.editor".equals(this.packageName)) {
                this.folderPath = "NicePhotoEditor";
            }
        } else {
            // Keeps only the last path segment: "/storage/emulated/0/DCIM/Camera" becomes
            // "Camera". With no "/", lastIndexOf gives -1, so +1 is 0 and the whole string is
            // kept.
            this.folderPath = this.folderPath.substring(this.folderPath.lastIndexOf("/") + 1);
        }
        Logger.log("ImageProductionAcitivity", "oncreate() - mImageFolderPath: " + this.folderPath);
        this.selectionMode = 0;
        this.multiSelect = false;
        // bindViews must come first, because setupListeners and setupImageGrid both dereference
        // the view fields.
        bindViews();
        setupListeners();
        setupImageGrid();

        // The grid and its adapter exist before loading starts, because the load is started from
        // here.
        checkStorage();  // 检查存储状态（加载图片的入口）
        setupFolderList();
        // Flag value 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status
        // bar.
        getWindow().setFlags(1024, 1024);
        getWindow().setBackgroundDrawable(null);
        IntentFilter broadcast = new IntentFilter();
        broadcast.addAction("finish_activity");
        // finishReceiver is a field initialiser, so it has been built before onCreate runs.
        registerReceiver(this.finishReceiver, broadcast);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.finishReceiver != null) {
            unregisterReceiver(this.finishReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key press (keyCode 4, KEYCODE_BACK) on its down action (0, ACTION_DOWN) is
        // handled here; every other key or action goes to super.
        if (keyCode != 4 || event.getAction() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        // A back press first closes an open folder panel, then leaves select mode, and only then
        // exits the screen. Returning true consumes the key in every one of these cases.
        if (this.folderShown) {
            hideFolder();
        } else if (this.imageAdapter.selectMode) {
            this.backButton.setVisibility(View.VISIBLE);
            this.closeButton.setVisibility(View.GONE);
            this.deleteImage.setVisibility(View.GONE);
            this.imageAdapter.selectMode = false;
            this.imageAdapter.clearSelectImages();
            this.imageAdapter.refresh();
        } else {
            // The shared folder is cleared on this exit, unlike in finishWithSelection, which
            // keeps it.
            CurrentFolder.folderPath = null;
            sendBroadcast(new Intent("finish_production_activity"));
            finish();
            overridePendingTransition(0, AnimIds.activity_out);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 17 is handled. An empty grantResults counts as refused and shows the
        // dialog, and a first result of 0 (PERMISSION_GRANTED) loads the images.
        if (requestCode == 17) {
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                showPermissionDialog();
            } else {
                loadImages();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, including a return from another activity. commit() writes
        // synchronously, so the flag is already false before onStart returns.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_goto_gallery_from_production", false)) {
            openGallery();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_goto_gallery_from_production", false).commit();

        } else if (this.packageName.equals("com.nice.photo.editor")) {
            CurrentFolder.folderPath = "NicePhotoEditor";
        } else if (this.packageName.equals("com.photo.collage.photo.grid")) {
            CurrentFolder.folderPath = "SPhotoCollage";
        }
    }

    // 返回
    final void finishWithSelection(int position) {
        // With no adapter, nothing is returned and the activity stays open.
        if (this.imageAdapter != null) {
            ArrayList<Image> images = this.imageAdapter.getSelectImages();     // 获取所选择的图片
            ArrayList<String> paths = new ArrayList<>();
            for (Image image : images) {
                paths.add(image.getPath());        // 获取各个图片的路径
            }
            // The paths go into static storage; the result Intent carries only the source tag and
            // the position.
            SelectedImages.setPaths(paths);  // 保存所选照片的路径

            Intent intent = new Intent();
            intent.putExtra("select_image_from_where", "select_image_from_gallery");
            intent.putExtra("select_position", position);
            // Fills in the shared folder only if it is empty, so the next onCreate without an
            // extra can fall back to this folder.
            if (CurrentFolder.folderPath == null) {
                CurrentFolder.folderPath = this.folderPath;
            }
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0, AnimIds.activity_out);
        }
    }

    final void showScrollTime() {
        // Nothing is shown when the position is negative.
        int pos = getCurrentPosition();
        if (pos >= 0) {
            // Scaled from seconds to milliseconds; the 1000L literal makes the product long, so a
            // value such as 1,600,000,000 s does not overflow int.
            String time = TimeFormatter.formatTime(this, ((Image) this.imageAdapter.getImages().get(pos)).getTime() * 1000L);
            this.timeText.setText(time);
            showTitle();
            // Cancelling before reposting keeps at most one pending hide, which runs 1500 ms after
            // the last call; steady scrolling keeps pushing it back.
            this.handler.removeCallbacks(this.hideTimeRunnable);
            this.handler.postDelayed(this.hideTimeRunnable, 1500);
        }
    }

    private void checkStorage() {
        // Loads only when the state is "mounted" (Environment.MEDIA_MOUNTED); otherwise it returns
        // without loading or showing anything.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            return;
        }
        loadImages();
    }



    final void hideFolder() {
        if (this.folderShown) {
            this.maskView.setVisibility(View.GONE);
            // The mirror of showFolder: slides from 0 down by the list's height over 300 ms. The
            // mask is hidden at once rather than at the end of the animation.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.folderList, "translationY", new float[]{0.0f, (float) this.folderList.getHeight()}).setDuration(300);
            objectAnimator.addListener(new HideViewAnimListener(this));
            objectAnimator.start();
            this.folderShown = false;
        }
    }

    private void setFolder(AppEntry folder) {
        // Skips a null folder, a missing adapter, or a folder equal to the current one, so picking
        // the same folder again does not reload the grid.
        if (folder != null && this.imageAdapter != null && !folder.equals(this.currentFolder)) {
            this.currentFolder = folder;
            this.folderNameText.setText(folder.getName());
            this.imageList.i(0);
            this.imageAdapter.setImages(folder.getImages());
            Logger.log("ImageProducitionActivity", "setFolder: " + folder);
        }
    }

    private BroadcastReceiver finishReceiver = new CameraView(this);

    /**
     * Scans one file per instance. The constructor connects, the connected callback starts the
     * scan, and the completion callback disconnects.
     */
    static class ScanConnectionClient implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection connection;
        private String path;

        public ScanConnectionClient(Context context, String path) {
            this.path = path;
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type leaves the type for the scanner to work out.
            this.connection.scanFile(this.path, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            this.connection.disconnect();
        }
    }
}
