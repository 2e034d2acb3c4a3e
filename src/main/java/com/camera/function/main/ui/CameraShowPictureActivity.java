/*
 * Previews a just-captured picture whose path comes in the launching intent, lets the user save,
 * share, edit or back out, and keeps the preview turned to match how the device is held. onCreate
 * registers a broadcast receiver and calls initImage, which decodes the file, picks sizes and
 * colors from its aspect ratio, applies the EXIF rotation into rotatedBitmap, then sets up the
 * share sheet and the orientation listener that onResume enables and onPause disables. Orientation
 * changes flow through onOrientationChanged, updateImageRotation and rotateImage, which re-rotate
 * rotatedBitmap by the difference from imageRotation. The saved and exiting flags steer onClick
 * and onKeyDown: leaving before a save starts a DeletePictureTask, while leaving after a save just
 * finishes.
 */
package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.util.ViewAnimationUtils;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import com.image.singleselector.util.AppInfo;
import com.image.singleselector.util.AppScanner;

/**
 * Handles taps on the root, cancel, save, share and edit areas in one onClick, told apart by view
 * id.
 */
public class CameraShowPictureActivity extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout rootView;
    LinearLayout snackbarLayout;
    private ImageView imageView;
    private LinearLayout buttonLayout;
    private LinearLayout cancelLayout;
    private FrameLayout saveLayout;
    private FrameLayout shareLayout;
    private ImageView cancelButton;
    private ImageView shareButton;
    ProgressDialog progressDialog;
    private Handler handler;
    /**
     * Path from the "saved_image_file" intent extra; null when the extra is absent, in which case
     * no image is decoded.
     */
    String savedImagePath;
    /**
     * Becomes true on the first save tap; cancel and back only finish directly once it is set,
     * otherwise they start the exit task.
     */
    private boolean saved;
    /**
     * Set by the cancel button when nothing was saved yet; from then on save, share and edit taps
     * are ignored.
     */
    private boolean exiting;
    private OrientationEventListener orientationListener;
    /**
     * Last device orientation snapped to 0, 90, 180 or 270 by onOrientationChanged; starts at 0.
     */
    private int currentRotation;
    /**
     * Degrees the shown bitmap has been turned so far; rotateImage applies only the difference
     * between a new target and this value.
     */
    private float imageRotation;
    /**
     * The raw rotation from the intent, kept unchanged so rotateImage can tell whether the picture
     * started upright or sideways.
     */
    private float initialRotation;
    /**
     * The bitmap currently on screen; replaced on every rotation and recycled in onDestroy.
     */
    private Bitmap rotatedBitmap;
    private LinearLayout instagramLayout;
    private LinearLayout twitterLayout;
    private LinearLayout whatsappLayout;
    private LinearLayout facebookLayout;
    private LinearLayout linkedinLayout;
    private LinearLayout moreLayout;
    private LinearLayout downButton;
    /**
     * The five has-flags are only ever set to true, by queryShareApps.
     */
    boolean hasInstagram;
    boolean hasTwitter;
    boolean hasWhatsapp;
    boolean hasFacebook;
    boolean hasLinkedin;
    private FrameLayout bottomLayout;
    ImageView saveButton;
    RotateLoading progressBar;
    RelativeLayout shadowLayout;
    private TextView backText,saveText,editText;
    private ImageView editButton;
    private LinearLayout editLayout;
    /**
     * Static so it can be set before the activity exists; the edit tap hands it a one-element list
     * holding savedImagePath, and nothing is sent while it is null.
     */
    public static ImageListCallback editListener;
    /**
     * True only in the full-screen layout branch, where the bottom bar gets a background image and
     * white labels.
     */
    boolean darkBackground=false;

    /**
     * Handler and receiver are made here, before onCreate, so registerReceiver and the delayed
     * save message always find an object.
     */
    public CameraShowPictureActivity() {
        handler = new ShowPictureHandler(this);
        receiver = new StopLoadingReceiver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure while building the screen finishes the activity instead of leaving a
        // half-set-up preview.
        try {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_show_picture);
            IntentFilter filter = new IntentFilter();
            filter.addAction("stop_animation_loading");
            // Registered for "stop_animation_loading" here and unregistered in onDestroy.
            this.registerReceiver(this.receiver, filter);
            this.initImage();
            // Drops the window background so only the layout's own backgrounds are drawn.
            this.getWindow().setBackgroundDrawable(null);
            // Analytics events like this one fire only while the "new_user_statistics" preference
            // is true, which is the default when it was never written.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "enter-pic-preview");
            }
        } catch (Exception e) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wrapped because unregisterReceiver throws when the receiver was never registered, as
        // when onCreate failed early.
        try {
            this.unregisterReceiver(this.receiver);
            // Recycling frees the pixel memory; nulling the field makes a later rotateImage skip
            // the bitmap work.
            if (this.rotatedBitmap != null && !this.rotatedBitmap.isRecycled()) {
                this.rotatedBitmap.recycle();
                this.rotatedBitmap = null;
            }
            this.shadowLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CameraShowPictureActivity");
        MobclickAgent.onPause(this);
        try {
            // Caught so a listener that was never created does not crash the pause.
            this.orientationListener.disable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CameraShowPictureActivity");
        MobclickAgent.onResume(this);
        try {
            this.orientationListener.enable();
            // Hides the overlay the edit tap shows, once the user returns here.
            if (this.shadowLayout != null) {
                this.shadowLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the shared static AppScanner.apps list and marks which of the five known share
     * targets are installed; callers must run it before reading the has-flags.
     */
    public void queryShareApps() {
        if ((AppScanner.apps != null) && (AppScanner.apps.size() > 0)) {
            // Empties the previous list object in place before the reference is replaced.
            AppScanner.apps.clear();
        }
        AppScanner.apps = AppScanner.getInstalledApps(this.getApplicationContext());

        // An empty or null result returns early and leaves the flags as they were.
        if ((AppScanner.apps == null) || (AppScanner.apps.size() <= 0)) {
            return;
        }

        Iterator<AppInfo> iterator = AppScanner.apps.iterator();
        while (iterator.hasNext()) {
            AppInfo entry = iterator.next();
            // A substring test, so any package name that contains the target string also counts.
            if (entry.getPackageName().contains("com.facebook.katana")) {
                this.hasFacebook = true;
            }

            if (entry.getPackageName().contains("com.instagram.android")) {
                this.hasInstagram = true;
            }

            if (entry.getPackageName().contains("com.twitter.android")) {
                this.hasTwitter = true;
            }

            if (entry.getPackageName().contains("com.whatsapp")) {
                this.hasWhatsapp = true;
            }

            if (entry.getPackageName().contains("com.linkedin.android")) {
                this.hasLinkedin = true;
            }
        }
    }

    public static void setEditListener(ImageListCallback editListener) {
        CameraShowPictureActivity.editListener = editListener;
    }

    public Uri toMediaUri(File file) {
        String s = file.getAbsolutePath();
        Cursor c = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                "_id"
        }, "_data=? ", new String[]{
                s
        }, null);
        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex("_id"));
            Uri uri = Uri.parse("content://media/external/images/media");
            c.close();
            return Uri.withAppendedPath(uri, id + "");
        } else {
            if (c != null) {
                c.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put("_data", s);
                return this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            return null;
        }
    }

    public void updateImageRotation() {
        int foreRotation;
        // Display rotation constants 1, 2 and 3 are the 90, 180 and 270 degree values of Surface;
        // anything else counts as 0.
        switch (this.getWindowManager().getDefaultDisplay().getRotation()) {
            case 1: {
                foreRotation = 90;
                break;
            }
            case 2: {
                foreRotation = 180;
                break;
            }
            case 3: {
                foreRotation = 270;
                break;
            }
            default: {
                foreRotation = 0;
                break;
            }
        }

        // Target is the reverse of device plus display rotation: with currentRotation 90 and
        // display 0, (360 - 90) % 360 gives 270; with 0 the inner result is 360 and the outer %
        // 360 folds it to 0.
        this.rotateImage(((float)((360 - (this.currentRotation + foreRotation) % 360) % 360)));
    }

    /**
     * Sends the saved picture to one app: setPackage limits the SEND intent to pkgName and the
     * chooser wraps it; NEW_TASK lets it start its own task.
     */
    void shareToApp(String pkgName) {
        Intent intent = new Intent("android.intent.action.SEND");
        File shareFile = new File(this.savedImagePath);
        if(shareFile.exists() && shareFile.isFile()) {
            if(Build.VERSION.SDK_INT >= 24) {
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this,
                        "com.camera.sketch.camera.pencil.fileprovider", shareFile));
            } else {
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(shareFile));
            }
        }

        intent.putExtra("android.intent.extra.SUBJECT", "Share");
        intent.putExtra("android.intent.extra.TEXT", "");
        intent.setPackage(pkgName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(Intent.createChooser(intent, "Share"));
    }
    /**
     * Matches by substring on the listed extensions in all-lowercase or all-uppercase form only,
     * e.g. "/x.jpg" and "/x.JPG" pass while "/x.Jpg" does not, and "/x.jpg.tmp" passes because it
     * contains ".jpg".
     */
    private boolean isImageFile(String filePath) {
        String[] ext = {
                ".jpg", ".png", ".bmp", ".gif", ".JPG", ".PNG", ".BMP", ".GIF"
        };
        String[] extensions = ext;
        int count = extensions.length;
        int index = 0;
        while (index < count) {
            String extension = extensions[index];
            if (filePath.contains(extension)) {
                return true;
            }
            ++index;
        }
        return false;
    }

    /**
     * Scans one file into the media store: the constructor connects, the connected callback starts
     * the scan, and the completion callback disconnects, so a caller only has to construct it. A
     * null MIME type leaves the type to the scanner.
     */
    static class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private String filePath;
        private MediaScannerConnection scannerConnection;

        public MediaScanner(Context context, String filePath) {
            super();
            this.filePath = filePath;
            this.scannerConnection = new MediaScannerConnection(context, this);
            this.scannerConnection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            this.scannerConnection.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            this.scannerConnection.disconnect();
        }
    }
    private void startExit(){
        // Hands this activity to a DeletePictureTask and runs it asynchronously.
        DeletePictureTask task = new DeletePictureTask(this);
        task.execute();
    }
    private BroadcastReceiver receiver;

    private void initImage() {
        // The dialog is cancelable with back but not by touching outside; it is only prepared
        // here.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Exiting...");
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.savedImagePath = this.getIntent().getStringExtra("saved_image_file");
        this.imageRotation = this.getIntent().getIntExtra("saved_image_rotation", 0);
        this.initialRotation = this.imageRotation;
        // 90 and 270 are treated as already upright by zeroing imageRotation, so the first
        // rotateImage turns the full target angle; initialRotation keeps the raw value.
        if (this.imageRotation == 270f) {
            this.imageRotation = 0f;
        } else if (this.imageRotation == 90f) {
            this.imageRotation = 0f;
        }
        this.shadowLayout=(RelativeLayout)this.findViewById(R.id.animation_shadow_rl);
        this.rootView = (FrameLayout)this.findViewById(R.id.root_view);
        this.bottomLayout = (FrameLayout)this.findViewById(R.id.bottom_layout);
        this.imageView = (ImageView)this.findViewById(com.umeng.umcrash.R.id.image);
        this.buttonLayout = (LinearLayout)this.findViewById(R.id.btn_layout);
        this.cancelLayout = (LinearLayout)this.findViewById(R.id.cancel_layout);
        this.saveLayout = (FrameLayout)this.findViewById(R.id.save_layout);
        this.shareLayout = (FrameLayout)this.findViewById(R.id.share_layout);
        this.editLayout = (LinearLayout)this.findViewById(R.id.edit_layout);
        this.cancelButton = (ImageView)this.findViewById(R.id.btn_cancel);
        this.saveButton = (ImageView)this.findViewById(R.id.btn_save);
        this.shareButton = (ImageView)this.findViewById(R.id.btn_share);
        this.editButton = (ImageView)this.findViewById(R.id.btn_edit);
        this.progressBar=(RotateLoading)this.findViewById(R.id.progress_bar);

        backText=(TextView)this.findViewById(R.id.back_text);
        saveText=(TextView)this.findViewById(R.id.save_text);
        editText=(TextView)this.findViewById(R.id.edit_text);

        // All five click targets route into onClick.
        this.rootView.setOnClickListener(this);
        this.cancelLayout.setOnClickListener(this);
        this.saveLayout.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);
        this.editLayout.setOnClickListener(this);
        ViewAnimationUtils.startViewAnimation(this.buttonLayout, this, R.anim.fadein,0);
        if (this.savedImagePath != null) {
            // decodeFile returns null for a missing or unreadable file; then nothing is shown but
            // the share views are still set up below.
            Bitmap bitmap = BitmapFactory.decodeFile(this.savedImagePath);
            if (bitmap != null) {
                // Exact float comparisons pick the layout: 3000x3000 gives 1.0 (square), 4000x3000
                // gives the same rounded float as 4f/3, 3000x4000 gives 0.75 = 3f/4, and 1920x1080
                // gives about 1.78, which falls to the full-screen branch.
                float init_ratio = bitmap.getWidth() * 1.0f / (bitmap.getHeight() * 1.0f);
                Log.d("CameraShowPictureActivi","init_ratio: "+init_ratio);
                // Square: the view is screen-width by screen-width, with dark icons, a white
                // background and black labels.
                if (init_ratio == 1f) {
                    this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.imageView.getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth();
                    layoutParams.height = ScreenUtils.getScreenWidth();
                    this.imageView.setLayoutParams(layoutParams);
                    this.cancelButton.setImageResource(R.drawable.re_bg_exit_video);
                    saveButton.setImageResource(R.drawable.bg_showpic_download);
                    editButton.setImageResource(R.drawable.bg_edit_picture);
                    this.rootView.setBackgroundColor(Color.WHITE);
                    bottomLayout.setBackground(null);
                    backText.setTextColor(Color.BLACK);
                    saveText.setTextColor(Color.BLACK);
                    editText.setTextColor(Color.BLACK);
                    darkBackground=false;
                }else if(init_ratio == 4f/3 || init_ratio == 3f/4){
                    this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.imageView.getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth();
                    layoutParams.height = Math.round((float) ScreenUtils.getScreenWidth() / 3 * 4);
                    this.imageView.setLayoutParams(layoutParams);
                    saveButton.setImageResource(R.drawable.bg_showpic_download);
                    editButton.setImageResource(R.drawable.bg_edit_picture);
                    this.cancelButton.setImageResource(R.drawable.re_bg_exit_video);
                    bottomLayout.setBackground(null);
                    this.rootView.setBackgroundColor(Color.WHITE);
                    backText.setTextColor(Color.BLACK);
                    saveText.setTextColor(Color.BLACK);
                    editText.setTextColor(Color.BLACK);
                    darkBackground=false;
                }else {
                    this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.imageView.getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth();
                    layoutParams.height = ScreenUtils.getScreenHeight();
                    this.imageView.setLayoutParams(layoutParams);
                    this.cancelButton.setImageResource(R.drawable.bg_exit_video_fs);
                    editButton.setImageResource(R.drawable.bg_edit_picture_fs);
                    saveButton.setImageResource(R.drawable.bg_showpic_download);
                    this.rootView.setBackgroundColor(Color.WHITE);
                    bottomLayout.setBackgroundResource(R.drawable.ic_bottom_bg);
                    backText.setTextColor(Color.WHITE);
                    saveText.setTextColor(Color.WHITE);
                    editText.setTextColor(Color.WHITE);
                    darkBackground=true;
                }
                // Rotation taken from the EXIF orientation tag, 0 when absent or unknown
                int degree = 0;
                try {
                    // EXIF orientations 3, 6 and 8 map to 180, 90 and 270; a missing tag defaults
                    // to 1, and every other value, mirrored ones included, leaves 0.
                    switch (new ExifInterface(savedImagePath).getAttributeInt("Orientation", 1)) {
                        case 3:{
                            degree=180;
                            break;
                        }
                        case 6:{
                            degree = 90;
                            break;
                        }
                        case 8:{
                            degree=270;
                            break;
                        }
                        default:
                            break;
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }

                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // Bakes the EXIF rotation into the pixels with filtering, so later view rotations
                // start from an upright bitmap.
                this.rotatedBitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
                if (this.rotatedBitmap != null) {
                    this.imageView.setImageBitmap(this.rotatedBitmap);
                }
            }
        }

        // Runs even when no image was decoded, so the share sheet always exists for onClick and
        // onKeyDown.
        this.initShareViews();
        // Created here, enabled in onResume and disabled in onPause.
        this.orientationListener = new CameraOrientationListener(this,this,3);
    }

    private void initShareViews() {
        this.snackbarLayout = (LinearLayout)this.findViewById(R.id.my_snackbar);
        this.instagramLayout = (LinearLayout)this.findViewById(R.id.share_instagram);
        this.twitterLayout = (LinearLayout)this.findViewById(R.id.share_twitter);
        this.whatsappLayout = (LinearLayout)this.findViewById(R.id.share_whatsapp);
        this.facebookLayout = (LinearLayout)this.findViewById(R.id.share_facebook);
        this.linkedinLayout = (LinearLayout)this.findViewById(R.id.share_linkedin);
        this.moreLayout = (LinearLayout)this.findViewById(R.id.share_more);
        this.downButton = (LinearLayout)this.findViewById(R.id.down_btn);
        // Made visible, then slid down by its own height over 20 ms; AnimatorEndHider gets the end
        // event.
        this.snackbarLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.snackbarLayout, "translationY", new float[]{0f, (float)this.snackbarLayout.getHeight()});
        animator.setDuration(20);
        animator.start();
        ShowPictureRunnable runnable = new ShowPictureRunnable(this);
        // Adding the listener after start() is still in time because the animation ends on a later
        // frame of this thread.
        animator.addListener(new AnimatorEndHider(this));
        // The runnable runs on a new thread rather than the main one.
        new Thread(runnable).start();
        // Each share target gets its own listener holding this activity; the down button gets
        // ShowPictureClickListener.
        this.facebookLayout.setOnClickListener(new FacebookShareClickListener2(this));
        this.instagramLayout.setOnClickListener(new InstagramShareClickListener(this));
        this.twitterLayout.setOnClickListener(new TwitterShareClickListener2(this));
        this.whatsappLayout.setOnClickListener(new WhatsAppShareClickListener(this));
        this.linkedinLayout.setOnClickListener(new LinkedInPictureShareClickListener(this));
        this.moreLayout.setOnClickListener(new MoreClickListener(this));
        this.downButton.setOnClickListener(new ShowPictureClickListener(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.root_view) {
            // A tap on the picture while the share sheet is visible slides it down by its height
            // over 350 ms, and ShowPictureEndAnimListener handles the end.
            if ((this.snackbarLayout != null) && (this.snackbarLayout.getVisibility() == View.VISIBLE)) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.snackbarLayout, "translationY", new float[]{0f, (float)this.snackbarLayout.getHeight()});
                animator.setDuration(350);
                animator.start();
                ShowPictureEndAnimListener listener = new ShowPictureEndAnimListener(this);
                animator.addListener(listener);
            }
        }else if (id == R.id.cancel_layout) {
            // Before a save, cancel marks the activity as exiting and returns, leaving the finish
            // to the exit task.
            if (!this.saved) {
                this.exiting = true;
                this.startExit();
                return;
            }

            this.finish();
            // Right after finish: no enter animation for the screen below, activity_out for this
            // one.
            this.overridePendingTransition(0, R.anim.activity_out);
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "pic-preview-back");
                return;
            }

            return;
        }else if (id == R.id.save_layout) {
            // Ignored while exiting so a save cannot race the exit task.
            if (this.exiting) {
                return;
            }
            if (this.saved) {
                this.finish();
                this.overridePendingTransition(0, R.anim.activity_out);
            }
            this.saved = true;
            // Disabling the area blocks repeat taps; the spinner replaces the icon and handler
            // message 0 is sent after 500 ms.
            this.saveLayout.setEnabled(false);
            this.saveButton.setVisibility(View.GONE);
            this.progressBar.start();
            this.handler.sendEmptyMessageDelayed(0, 500);
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "pic-preview-save");
                return;
            }
        }
        else if (id == R.id.share_layout) {
            if (this.exiting) {
                return;
            }
            // This share event is logged for every user; the new-user event below only while the
            // preference holds.
            MobclickAgent.onEvent(this, "review_click_share");
            this.snackbarLayout.setVisibility(View.VISIBLE);
            // Slides the sheet up from its own height to 0 over 350 ms, the reverse of the hide
            // animations.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.snackbarLayout, "translationY", new float[]{(float)this.snackbarLayout.getHeight(), 0f});
            animator.setDuration(350);
            animator.start();
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "pic-preview-share");
                return;
            }
        }else if(id == R.id.edit_layout) {
            // Needs an image extension on the path and no exit in progress.
            if (isImageFile(savedImagePath) &&!this.exiting) {
                // The overlay shown here is hidden again in onResume and onDestroy.
                this.shadowLayout.setVisibility(View.VISIBLE);
                // Makes sure the app's folder under public DCIM exists before a
                // millisecond-stamped .jpg path is built in it.
                String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Pencil Camera";
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File outputFile = new File(dir, System.currentTimeMillis() + ".jpg");
                String outputPath = outputFile.getAbsolutePath();
                ArrayList<String> imagesPaths = new ArrayList<>();
                imagesPaths.add(savedImagePath);
                ImageListCallback listener = editListener;
                if (listener != null) {
                    listener.onImagesSelected(imagesPaths);
                }
                MobclickAgent.onEvent(this,"picture_preview_click_edit");
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(this, "newuser_operation_para", "pic-preview-edit");
                    return;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it hides a visible share sheet first, else starts the exit task
        // when nothing was saved, else finishes with the slide-out animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((this.snackbarLayout != null) && (this.snackbarLayout.getVisibility() == View.VISIBLE)) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.snackbarLayout, "translationY", new float[]{0f, (float)this.snackbarLayout.getHeight()});
                animator.setDuration(350);
                animator.start();
                animator.addListener(new HideOnAnimationEndListener2(this));
            }else if (!this.saved) {
                this.startExit();
            }else{
                this.finish();
                this.overridePendingTransition(0, R.anim.activity_out);
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(this, "newuser_operation_para", "pic-preview-back");
                }
            }
            return true;
        }

        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    // Snaps the device orientation to a multiple of 90 once it moved more than 60 degrees
    public void onOrientationChanged(int rotation) {
        // -1 means the angle is unknown and is ignored.
        if (rotation == -1) {
            return;
        }

        // Distance on the circle: from 0, a reading of 350 gives 350, folded to 10.
        int foreRotation = Math.abs(rotation - this.currentRotation);
        if (foreRotation > 180) {
            foreRotation = 360 - foreRotation;
        }

        // Using 60 instead of 45 keeps wobble near a boundary from flipping: from 0, a reading of
        // 50 would round to 90 but is only 50 away, so nothing changes.
        if (foreRotation > 60) {
            // Rounds to the nearest multiple of 90 by integer division, e.g. 100 gives 145 / 90 *
            // 90 = 90 and 330 gives 375 / 90 * 90 = 360, folded to 0.
            int currentRotation = (rotation + 45) / 90 * 90 % 360;
            if (currentRotation != this.currentRotation) {
                this.currentRotation = currentRotation;
                this.updateImageRotation();
            }
        }
    }

    private void rotateImage(float degree) {
        // Crop when the target and initial orientations match in being upright or sideways, else fit inside
        if (degree != 90f && degree != 270f) {
            if (this.initialRotation != 90f && this.initialRotation != 270f) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }else {
            if (this.initialRotation != 90F && this.initialRotation != 270F)
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            else
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Each call rotates the bitmap already shown, so only the change is applied: from 0 to 270
        // turns 270, and back to 0 turns -270, the same as +90.
        float degree1 = degree - this.imageRotation;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree1);

        if (this.rotatedBitmap != null) {
            this.rotatedBitmap = Bitmap.createBitmap(this.rotatedBitmap, 0, 0, this.rotatedBitmap.getWidth(), this.rotatedBitmap.getHeight(), matrix, true);
            this.imageView.setImageBitmap(this.rotatedBitmap);
        }

        // Stored so the next call can work out its difference.
        this.imageRotation = degree;
    }
}
