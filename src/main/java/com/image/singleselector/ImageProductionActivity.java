/*
 * Shows the device's photos in a two-page pager whose pages, a four-column image grid and a folder
 * list, are RecyclerViews built in code and served by TabPagerAdapter. onCreate finds the views,
 * binds listeners and builds the grid adapter, then checks storage permission before AlbumLoader
 * loads the albums through callback objects. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, takes the finish, reload and dialog actions. Tapping an image either
 * opens ShowProductionImageActivity over the type-1 paths or, when launched for ACTION_PICK or
 * ACTION_GET_CONTENT, returns that image's Uri as the result. Shared preference flags carry state
 * between lifecycle calls and other screens, and the favourites held in ProductionLauncher are
 * written to a database table on stop.
 */
package com.image.singleselector;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.singleselector.adapter.FolderAdapter;
import com.image.singleselector.adapter.ImageAdapter;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageFolder;
import com.image.singleselector.entry.ImageLoader;
import com.image.singleselector.favorite.FavoriteDatabase;
import com.image.singleselector.media.AlbumLoader;
import com.image.singleselector.util.AdUtil;
import com.image.singleselector.util.DensityUtil;
import com.image.singleselector.util.ProductionLauncher;
import com.image.singleselector.view.CustomViewPager;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ImageProductionActivity extends AppCompatActivity {

    RelativeLayout btnBack;
    RelativeLayout btnClose;

    /**
     * 文件夹列表
     */
    private RecyclerView folderRecycler;
    /**
     * 全文件
     */
    RecyclerView imageRecycler;

    /**
     * 布局切换
     */
    CustomViewPager viewPager;
    AdvancedPagerSlidingTabStrip tabStrip;

    /**
     * Album folders for the folder page; showFolderList does nothing while this is null or empty.
     */
    ArrayList<ImageFolder> folders;
    /**
     * Folder whose images the grid currently shows, set by showFolderImages.
     */
    private ImageFolder selectedFolder;
    ProgressDialog loadingDialog;
    ImageAdapter imageAdapter;
    GridLayoutManager gridLayoutManager;
    String packageName;
    String folderPath = null;

    /**
     * 视图
     */
    private ArrayList<RecyclerView> recyclerViews = new ArrayList<>();

    FrameLayout smoothToTop;
    TextView folderNameText;

    /**
     * ImageProduction中其它组件
     */
    TextView selectCountText;
    ImageView shareImage, deleteImage, favoriteImage;

    boolean firstTimeLoaded = false, hasPendingUpdate;
    /**
     * One-shot request read in onStart: the next start clears it and reruns the permission check
     * and load.
     */
    boolean reloadOnStart;
    /**
     * Cleared in onPause and handed to each new FolderAdapter built by showFolderList.
     */
    boolean resumed = false;

    private boolean isSingleSelect;

    private int selectCount;
    /**
     * Registered in onCreate for the five actions listed there and unregistered in onDestroy.
     */
    private BroadcastReceiver actionReceiver = new ImageActivityReceiver(this);
    /**
     * While showingAlbumTab is true, the back key returns to the folder page instead of leaving,
     * and it sets albumTabSelected.
     */
    boolean albumTabSelected, showingAlbumTab;

    /**
     * Handed to each new FolderAdapter together with resumed; starts at 0.
     */
    int folderPosition = 0;

    long pendingTime;
    /**
     * Time of the last handled toolbar click; the buttons ignore clicks within 500 ms of it.
     */
    long lastClickTime;

    /**
     * Scans one file into the media store. The constructor connects, the connected callback scans
     * the stored path and the completion callback disconnects, so each instance serves a single
     * path and is not reused.
     */
    static class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private String path;
        private MediaScannerConnection mediaScannerConnection;

        public MediaScanner(Context context, String path) {
            this.path = path;
            mediaScannerConnection = new MediaScannerConnection(context, this);
            mediaScannerConnection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            mediaScannerConnection.scanFile(path, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            mediaScannerConnection.disconnect();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.production_activity_image_select_img);

        AdUtil.showInterstitialAd(this, "ad_camerapage_goto_galery");

        Intent intent = getIntent();
        // Records whether the launch came from a notification; the back key reads this flag to
        // choose between starting the main screen and finishing, and onDestroy resets it.
        if (intent != null) {
            String flag = intent.getStringExtra("notification");
            if (flag != null && flag.equals("notification")) {
                MobclickAgent.onEvent(this, "main_click_push");
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", true).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
            }
        }
        packageName = getPackageName();

        // 配置
        selectCount = 0;
        isSingleSelect = false;
        // Order matters: initViews finds the views and fills the pager that bindClickListeners and
        // initGridView use, and initGridView creates imageAdapter before checkPermissionAndLoad
        // may start loading.
        initViews();
        bindClickListeners();
        initGridView();
        checkPermissionAndLoad();

        getWindow().setBackgroundDrawable(null);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_activity");
        intentFilter.addAction("reload_image_from_sdcard");
        intentFilter.addAction("show_folder_image");
        intentFilter.addAction("dismiss_progressdialog");
        intentFilter.addAction("receiver_finish");
        registerReceiver(actionReceiver, intentFilter);

        // Runs within onCreate, so a pick or get-content launch has its flag set before the user
        // can tap an image.
        handleIntentAction();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in three steps: leave selection mode, then leave an opened album for the
        // folder list, and only then leave the screen. Each handled step returns true so the
        // system does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Restores the toolbar to its browsing state and drops any preselection and selected
            // items.
            if (imageAdapter.selectionMode) {
                btnBack.setVisibility(View.VISIBLE);
                btnClose.setVisibility(View.GONE);
                shareImage.setVisibility(View.GONE);
                deleteImage.setVisibility(View.GONE);
                favoriteImage.setVisibility(View.GONE);
                imageAdapter.selectionMode = false;
                imageAdapter.setPreselected(null);
                imageAdapter.notifyDataSetChanged();
                imageAdapter.clearSelectionIfNotEmpty();
                return true;
            } else if (showingAlbumTab) {
                tabStrip.setVisibility(View.VISIBLE);
                tabStrip.setAlpha(0);
                // Index 1 is folderRecycler, the second view added in initViews.
                viewPager.setCurrentItem(1);
                showingAlbumTab = false;
                viewPager.setIsCanScroll(true);
                folderNameText.setText(getResources().getString(R.string.albums));
                albumTabSelected = true;
                return true;
            } else {
                // After a notification launch the screen asks the main screen to start through a
                // broadcast and does not finish itself here.
                boolean isFromSplash = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notification", false);
                if (isFromSplash) {
                    sendBroadcast(new Intent("start_main_activity"));
                    return true;
                } else {
                    // Otherwise it tells listeners to finish, closes with the exit animation and
                    // clears from_homepage_edit so a later onResume does not reload.
                    sendBroadcast(new Intent("finish_production_activity"));
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_edit", false).apply();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        // Clears the folder name that selectImage stored and resets both launch flags, so the next
        // launch starts from false.
        ProductionLauncher.currentPath = null;
        hasPendingUpdate = false;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("deal_with_third_party_gallery_photo", false).apply();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ImageProductionActivity");
        MobclickAgent.onPause(this);
        resumed = false;
    }

    /**
     * Each page's view is also its key object, which is why isViewFromObject compares by identity.
     * getPageSelectIcon supplies the selected icons and getPageIcon the unselected ones: the photo
     * icon for page 0 and the album icon for any other page.
     */
    private class TabPagerAdapter extends PagerAdapter implements AdvancedPagerSlidingTabStrip.IconTabProvider {
        public TabPagerAdapter() {

        }

        @Override
        public Integer getPageSelectIcon(int i) {
            if (i == 0) {
                return R.drawable.ic_gallery_photo_select;
            }
            return R.drawable.ic_gallery_album_select;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return " ";
        }

        @Override
        public int getCount() {
            return recyclerViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(recyclerViews.get(position));
            return recyclerViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            container.removeView((View) object);
        }

        @Override
        public Integer getPageIcon(int position) {
            if (position == 0) {
                return R.drawable.ic_gallery_photo;
            }
            return R.drawable.ic_gallery_album;
        }

        @Override
        public android.graphics.Rect getPageIconBounds(int position) {
            return new android.graphics.Rect(0, 0, (int) DensityUtil.dpToPx(ImageProductionActivity.this, 32.0F), (int) DensityUtil.dpToPx(ImageProductionActivity.this, 32.0F));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 17 is the request code sent by checkPermissionAndLoad; only the first result is read
        // because one permission is requested, and a denial shows the explanation dialog.
        if (requestCode == 17) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ImageProductionActivity");
        MobclickAgent.onResume(this);
        // Reloads on every resume while from_homepage_edit is true; the flag is cleared only when
        // the back key leaves the screen.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_edit", false)) {
            reloadImages();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (reloadOnStart) {
            reloadOnStart = false;
            checkPermissionAndLoad();
        }
        // One-shot flag set elsewhere in the app: the reload starts and the flag is cleared so the
        // next start does not reload again.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_reload_image_from_sdcard", false)) {
            reloadImages();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Rewrites the whole favourite table from the in-memory list: the table is dropped and
            // recreated, then one row is inserted per favourite. When the list is null or empty
            // the stored table is left as it was. Because favorite_path is the primary key, a
            // second entry with the same path fails to insert, and SQLiteDatabase.insert reports
            // that by returning -1 rather than throwing.
            if (ProductionLauncher.favoriteImages != null && ProductionLauncher.favoriteImages.size() > 0) {
                FavoriteDatabase favoriteDatabase = FavoriteDatabase.getInstance(this);
                SQLiteDatabase database = favoriteDatabase.getWritableDatabase();
                database.execSQL("DROP TABLE IF EXISTS favorite_table");
                database.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
                for (int i = 0, size = ProductionLauncher.favoriteImages.size(); i < size; i++) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("favorite_path", ProductionLauncher.favoriteImages.get(i).getPath());
                    contentValues.put("favorite_time", ProductionLauncher.favoriteImages.get(i).getTime());
                    contentValues.put("favorite_duration", ProductionLauncher.favoriteImages.get(i).getDuration());
                    database.insert("favorite_table", null, contentValues);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Each time the window regains focus, GalleryPositionRestorer runs 200 ms later on the
            // UI thread through the decor view.
            getWindow().getDecorView().postDelayed(new GalleryPositionRestorer(this), 200);
        }
    }

    /**
     * i is the tapped position in the adapter's list, and -1 means no item. The viewer only gets
     * entries of type 1, so the tapped path is searched for in that filtered list: with adapter
     * types [0, 1, 1] and i = 2, the filtered list holds two paths and selectedPosition becomes 1.
     * If no filtered path matches, selectedPosition stays 0.
     */
    final void selectImage(int i) {
        try {
            if (imageAdapter != null && i != -1) {
                ArrayList<Image> images = imageAdapter.getImages();
                String imagePath = images.get(i).getPath();
                ArrayList<Image> imagesFiltered = new ArrayList<>();
                for (Image image : images) {
                    if (image.getType() == 1) {
                        imagesFiltered.add(image);
                    }
                }
                ArrayList<String> imagePaths = new ArrayList<>();
                for (Image image : imagesFiltered) {
                    imagePaths.add(image.getPath());
                }
                int selectedPosition = 0;
                int imageSize = imagesFiltered.size();
                // The loop does not stop at a match, so if the same path appears twice the later
                // index is used.
                for (int j = 0; j < imageSize; j++) {
                    String image = imagesFiltered.get(j).getPath();
                    if (image != null) {
                        if (image.equals(imagePath)) {
                            selectedPosition = j;
                        }
                    } else {
                        selectedPosition = 0;
                    }
                }
                // The folder title stays in ProductionLauncher.currentPath until onDestroy clears
                // it.
                if (folderNameText != null) {
                    String name = folderNameText.getText().toString();
                    if (!TextUtils.isEmpty(name)) {
                        ProductionLauncher.currentPath = name;
                    }
                }
                // For a pick or get-content launch the image goes back to the caller as the
                // result: on API 24 and later as a media store content Uri from getImageUri, below
                // that as a file Uri. The activity finishes and clears the flag whether or not a
                // Uri was found.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("deal_with_third_party_gallery_photo", false)) {
                    File file = new File(imagePaths.get(selectedPosition));
                    Uri selectedImage = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        selectedImage = getImageUri(file);
                    } else {
                        selectedImage = Uri.fromFile(file);
                    }
                    if (selectedImage != null) {
                        Intent intent = new Intent();
                        intent.setData(selectedImage);
                        setResult(RESULT_OK, intent);
                        finish();
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("deal_with_third_party_gallery_photo", false).apply();
                    } else {
                        finish();
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("deal_with_third_party_gallery_photo", false).apply();
                    }
                } else {
                    // Otherwise the filtered paths are handed to ImageLoader and the viewer opens
                    // at selectedPosition, while the unfiltered adapter position i is saved as
                    // select_photo_position.
                    ImageLoader.setPaths(imagePaths);
                    Intent intent = new Intent(this, ShowProductionImageActivity.class);
                    intent.putExtra("select_image_from_where", "select_image_from_gallery");
                    intent.putExtra("select_position", selectedPosition);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, 0);
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("select_photo_position", i).apply();
                }
            }
        } catch (Exception e) {

        }
    }
    /**
     * PermissionCheck
     */
    private void checkPermissionAndLoad() {
        // 图片
        if (imageRecycler != null) {
            // The grid is made fully transparent before loading begins.
            imageRecycler.setAlpha(0);
        }
        // Runtime permission requests exist only from API 23; earlier versions grant the
        // permission at install, so images load directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasReadExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                // The answer arrives in onRequestPermissionsResult with the same code 17.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        17
                );
            }
        } else {
            loadImages();
        }
    }

    private void handleIntentAction() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Marks a pick or get-content launch so selectImage returns a result instead of opening
        // the viewer; the flag is cleared after a selection and in onDestroy.
        if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("deal_with_third_party_gallery_photo", true).apply();
        }
    }

    final void showFolderList() {
        // A new FolderAdapter is built on each call with the current resumed and folderPosition
        // values, and its folder choice goes to AlbumSelectListener.
        if (folders != null && !folders.isEmpty()) {
            folderRecycler.setLayoutManager(new LinearLayoutManager(this));
            FolderAdapter folderAdapter = new FolderAdapter(this, folders, resumed, folderPosition);
            folderAdapter.setOnFolderSelectListener(new AlbumSelectListener(this));
            folderRecycler.setAdapter(folderAdapter);
        }
    }


    private void initGridView() {
        // Four columns per row; ImageSpanSizeLookup decides how many of them each item takes.
        gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new ImageSpanSizeLookup(this));
        imageRecycler.setHasFixedSize(true);
        imageRecycler.setLayoutManager(gridLayoutManager);
        // Created with the selectCount of 0 and the multi-select setting assigned in onCreate.
        imageAdapter = new ImageAdapter(this, selectCount, isSingleSelect);
        imageRecycler.setAdapter(imageAdapter);
        ((SimpleItemAnimator) imageRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // ImageAdapter中的选择框监听
        imageAdapter.setOnItemClickListener(new ImageItemClickListener(this));
        imageAdapter.setOnItemLongClickListener(new SelectionCountListener(this));
    }

    private void bindClickListeners() {
        // 返回
        btnBack.setOnClickListener(new ImageProductionBackClickListener(this));
        btnClose.setOnClickListener(new ImageProductionResetClickListener(this));
        imageRecycler.addOnScrollListener(new ImageProductionScrollListener(this));
        // 分享删除喜爱图标
        shareImage.setOnClickListener(new ImageProductionShareClickListener(this));
        deleteImage.setOnClickListener(new DeleteClickListener2(this));
        favoriteImage.setOnClickListener(new LoadImagesClickListener(this));
        // 回到相册列表所在0点
        smoothToTop.setOnClickListener(new SelectionLimitClickListener(this));
    }

    private void initViews() {
        // The loading dialog can be dismissed with back but not by touching outside it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // 返回
        btnBack = (RelativeLayout) findViewById(R.id.btn_back);
        btnClose = (RelativeLayout) findViewById(R.id.btn_close);
        // 全相册视图
        imageRecycler = new RecyclerView(this);
        // 相册列表视图
        folderRecycler = new RecyclerView(this);
        imageRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        folderRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The add order fixes the page order: index 0 is the image grid and index 1 the folder
        // list, which TabPagerAdapter's icons and the back key's setCurrentItem(1) rely on.
        recyclerViews.add(imageRecycler);
        recyclerViews.add(folderRecycler);

        // 文件夹名称
        folderNameText = (TextView) findViewById(R.id.tv_folder_name);
        // 回到顶部
        smoothToTop = (FrameLayout) findViewById(R.id.smooth_to_top);

        shareImage = (ImageView) findViewById(R.id.share_image);
        deleteImage = (ImageView) findViewById(R.id.delete_image);
        favoriteImage = (ImageView) findViewById(R.id.favorite_image);
        selectCountText = (TextView) findViewById(R.id.select_count_text);

        // 布局切换
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        // Set after both views are added, since the adapter's page count is the size of
        // recyclerViews.
        viewPager.setAdapter(new TabPagerAdapter());
        tabStrip = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ImageProductionPageListener(this));
    }

    /**
     * 加载图片
     */
    private void loadImages() {
        // loadImages and reloadImages both go through AlbumLoader but hand it different callbacks;
        // reloadImages also hides the grid first and is the one used by onStart and onResume.
        AlbumLoader.load(this, new ImageListCallback(this));
    }

    final void reloadImages() {
        if (imageRecycler != null) {
            imageRecycler.setAlpha(0);
        }
        AlbumLoader.load(this, new ImageListLoadCallback(this));
    }
    /**
     * DialogShow
     */
    private void showPermissionDialog() {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("Tip")
                .setMessage("Storage " + "read/write permission is required to save photos")
                .setNegativeButton("Cancel", new FinishDialogListener(this))
                .setPositiveButton("Ok", new CancelRetryListener(this))
                .show();
    }

    final void openAppSettings() {
        // Opens this app's page in the system settings, identified by a package: Uri.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    public static void start(Activity activity, int requestCode, boolean isSingle, int maxSelectCount, String folderPath) {
        Intent intent = new Intent(activity, ImageProductionActivity.class);
        intent.putExtra("max_select_count", maxSelectCount);
        intent.putExtra("is_single", isSingle);
        intent.putExtra("folder_path", folderPath);
        activity.startActivity(intent);
    }

    /**
     * Keeps the first occurrence of each element, in order, by equals: [a, b, a, c] becomes [a, b,
     * c]. Each contains call scans the new list, so the work grows with the square of the size.
     */
    private ArrayList removeDuplicates(ArrayList list) {
        ArrayList newList = new ArrayList();
        for (Object element : list) {
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }
        return newList;
    }

    /**
     * Orders the list newest first, the order the albums show, and returns it.
     */
    final ArrayList<Image> sortImages(ArrayList<Image> images) {
        // Sorts the argument in place with a fresh Image as the comparator and then reverses it,
        // so the caller's list is reordered as well.
        Collections.sort(images, new Image());
        Collections.reverse(images);
        return images;
    }

    final void showFolderImages(ImageFolder folder) {
        // Null folders are ignored, as are calls before initGridView creates the adapter; the grid
        // jumps to the top before the new images replace the old ones.
        if (folder != null && imageAdapter != null) {
            selectedFolder = folder;
            imageRecycler.scrollToPosition(0);
            imageAdapter.loadImages(folder.getImages());
        }
    }

    public Uri getImageUri(File file) {
        try {
            String path = file.getAbsolutePath();
            Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                // The cursor is closed on both branches before returning.
                cursor.close();
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, path);
                    return getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
