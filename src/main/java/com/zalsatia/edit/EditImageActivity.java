/*
 * Runs the photo editing screen: it loads the last picked image path, fits it to the screen, and
 * fans it out into screen-sized working bitmaps and two OpenCV Mats. Choices from the filter panel
 * arrive through the callback methods. For the indexes they handle, these set currentFilterMode
 * and start a background thread or AsyncTask that writes that mode's result bitmap and then
 * notifies the UI thread. currentFilterMode and the alpha seek bar then decide what save, share,
 * adjust and crop export: the raw result bitmap at full alpha, or a capture of editImageFrame
 * below it. Adjust and crop hand a temporary internal file to another activity and reload the
 * picture when it returns. The two render threads share renderRequested and lock on the activity
 * around the Mats.
 */
package com.zalsatia.edit;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.art.pencil.lib.FilterEngine;
import com.art.pencil.lib.FilterType;
import com.art.pencil.lib.Native;
import com.art.pencil.lib.PencilFilter;
import com.art.pencil.ui.PencilImageUtils;
import com.camera.function.main.util.FileNameUtil;
import com.camera.function.main.util.FolderPreferenceHelper;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.ShareActivity;
import com.image.singleselector.toast.ToastHelper;
import com.selvinor.art.filters.EgFilterType;
import com.selvinor.art.filters.Filter;
import com.selvinor.art.filters.FilterManager;
import com.zalsatia.adjust.ColorMatrixAdjustActivity;
import com.zalsatia.adjust.ImageInfoBean;
import com.zalsatia.adjust.cropandrotate.CropImageActivity;
import com.zalsatia.callback.EditPanelListener;
import com.zalsatia.callback.FilterActivityCallback;
import com.zalsatia.edit.sketch.SketchProcessor;
import com.zalsatia.util.BitmapBlurHelper;
import com.zalsatia.util.ExifBitmapHelper;
import com.zalsatia.colorband.BandColorizer;
import com.zalsatia.effect.PencilSketchEffect;
import com.umeng.analytics.MobclickAgent;
import com.xnview.XnSketchBase.XnSketchActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class EditImageActivity extends AppCompatActivity
        implements View.OnClickListener, FilterActivityCallback, EditPanelListener, SeekBar.OnSeekBarChangeListener {
    /**
     * shareToPackage proceeds only while this is non-null; nothing in this class clears it.
     */
    String shareTag = "x";
    /**
     * Set through setEffectIndex and sent as the value of the "edit_click_save" analytics event on
     * each save tap, whether or not the save succeeded.
     */
    private int editActionId;
    private int selectResultMode;
    /**
     * Set through setHasUnsavedEdits; while true, onBackPressed shows the discard dialog instead
     * of closing the share sheet or finishing.
     */
    private boolean hasUnsavedEdits;
    /**
     * Shows the current result; onStopTrackingTouch and ThumbnailLoadTask put an alpha-faded copy
     * of the mode's bitmap into it.
     */
    ImageView showImageView;
    /**
     * Holds sourceBitmap as loadPicture first sets it, before that bitmap is refitted to the
     * screen width; the selection callbacks make it visible unless a reload is pending.
     */
    private ImageView originImageView;
    private TextView alphaTextView;
    /**
     * Picks the result bitmap that the save, share, adjust, crop and alpha code use: 0
     * pencilBitmap, 2 thumbnailBitmap, 4 egFilterBitmap, 5 stageBitmap, 6 textureBitmap, 10
     * boostedBitmap. It starts at 0, so before any selection the pencil bitmap, still an
     * unfiltered copy, is what gets exported.
     */
    int currentFilterMode;
    /**
     * Shared between the UI thread and both render threads. A start request that finds a thread
     * alive sets it, and the thread clears it at the top of each pass and loops again if it was
     * set meanwhile, so several requests made during one pass collapse into one further pass.
     */
    private AtomicBoolean renderRequested = new AtomicBoolean(false);
    private boolean isProcessing = false;
    /**
     * Full alpha. alphaValue is compared against it with Float.compare, and any value below it
     * selects a capture of editImageFrame instead of the raw result bitmap.
     */
    private float maxAlpha = 100.0F;
    /**
     * Mirrors alphaProgress as a float; the selection callbacks reset it to maxAlpha, while
     * alphaProgress keeps the seek bar's position.
     */
    float alphaValue = maxAlpha;
    int alphaProgress = 100;
    /**
     * The loaded picture after refitting to the screen width; every screen-sized working bitmap,
     * the sketch processor input and the Mats are scaled from it.
     */
    private Bitmap sourceBitmap = null;
    /**
     * Rebuilt from sourceBitmap for each sketch effect, because SketchEffectTask renders into it
     * in place and then returns it as the task's result.
     */
    private Bitmap effectSourceBitmap;
    FrameLayout editImageFrame;
    private Bitmap baseBitmap;
    private Bitmap cachedBitmap;
    private Bitmap scratchBitmap;
    private Bitmap tempBitmap;
    /**
     * Screen-sized copy that seeds sourceMat and serves as the template for the pencilBitmap and
     * egFilterBitmap copies.
     */
    private Bitmap matSourceBitmap;
    /**
     * Mode 0 result; FilterRenderThread writes resultMat into it while holding the activity lock.
     */
    Bitmap pencilBitmap;
    /**
     * Mode 10 result: applyColorBoost of the latest SketchEffectTask output. Until an effect
     * completes it is a plain screen-sized copy of sourceBitmap.
     */
    Bitmap boostedBitmap;
    /**
     * Most recent capture of editImageFrame, taken for save, share, adjust or crop when alpha is
     * below full. It is saved as captured, without the resize to imageWidth x imageHeight that
     * full-alpha saves get.
     */
    Bitmap shareBitmap;
    /**
     * Decoded from the file that the adjust or crop screen returns; loadPicture uses it as the
     * source only when sourceMode is 1 or 2.
     */
    private Bitmap transitionBitmap = null;
    /**
     * Mode 2 result from SketchProcessor.applyStyle, set by ThumbnailLoadTask once a style
     * finishes.
     */
    Bitmap thumbnailBitmap;
    /**
     * Mode 4 result; a mutable copy of matSourceBitmap that EgFilterRenderThread overwrites from
     * resultMat.
     */
    Bitmap egFilterBitmap;
    /**
     * Unfiltered screen-sized copy that openAdjustScreen exports when currentFilterMode is none of
     * the six result modes.
     */
    private Bitmap sketchBitmap;
    /**
     * Unfiltered screen-sized copy that openCropScreen exports when currentFilterMode is none of
     * the six result modes.
     */
    private Bitmap cropSourceBitmap;
    /**
     * Mode 6 result; TransformThread replaces it with BandColorizer's output of its current
     * content, so each selection bands the previous output again.
     */
    Bitmap textureBitmap;
    /**
     * Mode 5 result; PostProcessThread replaces it with PencilSketchEffect's output whenever that
     * output is non-null.
     */
    Bitmap stageBitmap;
    /**
     * Four-channel 8-bit input Mat built from matSourceBitmap; both render threads read it while
     * holding the activity lock.
     */
    private Mat sourceMat;
    /**
     * Output Mat of the same size. It starts as a copy of sourceMat, is written by whichever
     * filter ran last, and is then copied into that thread's result bitmap.
     */
    private Mat resultMat;
    RelativeLayout shadowLayout;
    private RelativeLayout rootLayout;
    LinearLayout shareSheetLayout;
    private LinearLayout facebookButton, instagramButton, twitterButton, whatsappButton, linkedinButton, moreButton, downButton;
    private FrameLayout contentLayout;
    /**
     * EXIF-rotated picture scaled to exactly the screen size; it seeds sourceBitmap when
     * sourceMode is anything but 1 or 2, and onDestroy recycles it.
     */
    private Bitmap previewBitmap;
    private FloatingActionButton saveFab;
    private FloatingActionButton shareFab;
    private FloatingActionButton adjustFab;
    private FloatingActionButton cropFab;
    private FilterSelectorFragment filterSelector;
    private SeekBar alphaSeekBar;
    private FolderPreferenceHelper fileHelper;
    /**
     * Set before a reload caused by an adjust or crop result; loadPicture then starts the pencil
     * render and clears it. While it is set, the selection callbacks leave originImageView's
     * visibility alone.
     */
    private boolean reloadPending;
    private File savedFile;
    String imagePath;
    /**
     * Chooses the seed of sourceBitmap in loadPicture (1 or 2 use transitionBitmap, any other
     * value uses previewBitmap). When it is non-zero, the selection callbacks also make
     * showImageView visible.
     */
    int sourceMode;
    /**
     * Checked with isAlive() by startFilterThread and joined in onPause.
     */
    private FilterRenderThread filterThread;
    private EgFilterRenderThread egFilterThread;
    private FilterEngine pencilFilterManager;
    private FilterManager egFilterManager;
    /**
     * Built in loadPicture from its own screen-sized copy of sourceBitmap; ThumbnailLoadTask calls
     * it off the UI thread.
     */
    private SketchProcessor sketchProcessor;
    /**
     * Size of the decoded file before EXIF rotation. Full-alpha saves resize their result back to
     * this size, so a photo decoded at 4000x3000 is saved at 4000x3000.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Overlay textures for sketch effects 8 to 16, chosen in onSketchEffectSelected: effect 8 uses
     * index 0, 9 and 15 use index 1, 10 and 13 use index 2, 11 and 14 use index 3, and 12 and 16
     * use index 4.
     */
    private int[] thumbnailResIds = {
            R.drawable.sketch_thumb_1,
            R.drawable.sketch_thumb_2,
            R.drawable.sketch_thumb_3,
            R.drawable.sketch_thumb_4,
            R.drawable.sketch_thumb_5
    };
    /**
     * Read in onCreate before initViews and used as the target size of every working copy;
     * loadPicture reads the screen size again through ScreenUtils for previewBitmap.
     */
    private int screenWidth;
    private int screenHeight;
    boolean isCropping;
    boolean isAdjusting;
    boolean isSketching;
    boolean isFiltering;
    boolean isLoading;
    /**
     * Time of the last accepted share tap; showShareSheet compares the current time against it.
     */
    long lastShareClickTime;
    /**
     * The three matrices are created once in initViews and reset on every applyColorBoost call,
     * which in this class runs only on the UI thread from SketchEffectTask.onPostExecute.
     */
    private ColorMatrix contrastMatrix;
    private ColorMatrix saturationMatrix;
    private ColorMatrix combinedMatrix;
    /**
     * Receives the completion messages of the background work: what 1 from FilterRenderThread, 2
     * from EgFilterRenderThread, 3 from PostProcessThread and 4 from TransformThread.
     */
    private Handler messageHandler = new SketchTaskHost(this);
    /**
     * Registered in onCreate for the five adjust, crop and sketch actions and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver adjustReceiver = new ImageActionReceiver(this);
    /**
     * Static value sent with the "main_share_country_para" analytics event after each share intent
     * is started.
     */
    public static String shareCountry;
    private static String cachedPath;

    /**
     * Creates a fresh FolderPreferenceHelper on every start; the save branch of onClick creates
     * its output file through it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.fileHelper = new FolderPreferenceHelper(this);
    }

    /**
     * Request codes 19 and 20 are the ones openAdjustScreen and openCropScreen use. For either, a
     * result code of -1 carrying an ImageInfoBean under "trans" has its uri opened as a file in
     * app-private storage. That file is decoded into transitionBitmap, and the picture is then
     * reloaded with reloadPending set. If the file is missing, the error is only printed and
     * nothing reloads; any other result code is ignored.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 19 && i2 == -1) {
            Object obj = intent.getExtras().get("trans");
            if (obj != null) {
                try {
                    if (obj instanceof ImageInfoBean) {
                        this.transitionBitmap = BitmapFactory.decodeStream(openFileInput(((ImageInfoBean) obj).getUri()));
                        Log.d("EditImageActivity", "loadPicture: transBitmap ADJUST," + this.transitionBitmap);
                        reloadPending = true;
                        loadPicture(this.imagePath);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Crop result, handled the same way as the adjust result above.
        if (i == 20 && i2 == -1) {
            Object obj = intent.getExtras().get("trans");
            if (obj != null) {
                try {
                    if (obj instanceof ImageInfoBean) {
                        this.transitionBitmap = BitmapFactory.decodeStream(openFileInput(((ImageInfoBean) obj).getUri()));
                        Log.d("EditImageActivity", "loadPicture: transBitmap CROP," + this.transitionBitmap);
                        reloadPending = true;
                        loadPicture(this.imagePath);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The filter reset and the close_animation broadcast happen before the branch, so they also
     * run when the discard dialog only asks for confirmation. With no unsaved edits, a missing
     * share sheet or one whose visibility is not 0 finishes the activity with the exit animation.
     * A sheet with visibility 0 instead slides down by its own height over 350 ms, and
     * HideEditPanelEndListener handles the end of that slide.
     */
    @Override
    public void onBackPressed() {
        this.pencilFilterManager.setFilterType(FilterType.NONE);
        sendBroadcast(new Intent("close_animation"));
        if (this.hasUnsavedEdits) {
            showDiscardDialog();
        } else if (this.shareSheetLayout == null || this.shareSheetLayout.getVisibility() != 0) {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
        } else {
            ObjectAnimator tranAnim = ObjectAnimator.ofFloat(this.shareSheetLayout, "translationY",
                    0, this.shareSheetLayout.getHeight());
            tranAnim.setDuration(350);
            tranAnim.start();
            tranAnim.addListener(new HideEditPanelEndListener(this));
        }
    }

    /**
     * Each save tap creates a new output file. In the six result modes, an alpha below maxAlpha
     * saves the capture of editImageFrame. At full alpha, the mode's screen-sized bitmap is
     * resized back to imageWidth x imageHeight, so a 1080x1920 pencilBitmap for a 4000x3000 photo
     * is written at 4000x3000. Any other mode leaves filepath as " ", and that string is still
     * stored and passed on.
     */
    @Override
    public void onClick(View v) {
        String filepath;
        switch (v.getId()) {
            case R.id.img_save:
                try {
                    this.savedFile = this.fileHelper.createFile(FileNameUtil.getImageFileName());
                    filepath = " ";
                    Log.d("EditImageActivity", "onClick: img_save..." + this.alphaValue);
                    if (currentFilterMode == 0) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            filepath = PencilImageUtils.saveImage(this, this.savedFile, this.shareBitmap);
                        } else {
                            filepath = PencilImageUtils.saveImage(this, this.savedFile, PencilImageUtils.resize(this.pencilBitmap, this.imageWidth, this.imageHeight));
                        }
                    } else if (currentFilterMode == 2) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            filepath = PencilImageUtils.saveImage(this, this.savedFile, this.shareBitmap);
                        } else {
                            filepath = PencilImageUtils.saveImage(this, this.savedFile, PencilImageUtils.resize(this.thumbnailBitmap, this.imageWidth, this.imageHeight));
                        }
                    } else if (currentFilterMode == 4) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            filepath = PencilImageUtils.saveImage(this, this.savedFile, this.shareBitmap);
                        } else {
                            filepath = PencilImageUtils.saveImage(this, this.savedFile, PencilImageUtils.resize(this.egFilterBitmap, this.imageWidth, this.imageHeight));
                        }
                    } else if (currentFilterMode == 5) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            filepath = PencilImageUtils.saveImage(this, this.savedFile, this.shareBitmap);
                        } else {
                            filepath = PencilImageUtils.saveImage(this, this.savedFile, PencilImageUtils.resize(this.stageBitmap, this.imageWidth, this.imageHeight));
                        }
                    } else if (currentFilterMode == 6) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            filepath = PencilImageUtils.saveImage(this, this.savedFile, this.shareBitmap);
                        } else {
                            filepath = PencilImageUtils.saveImage(this, this.savedFile, PencilImageUtils.resize(this.textureBitmap, this.imageWidth, this.imageHeight));
                        }
                    } else if (currentFilterMode == 10) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            filepath = PencilImageUtils.saveImage(this, this.savedFile, this.shareBitmap);
                        } else {
                            filepath = PencilImageUtils.saveImage(this, this.savedFile, PencilImageUtils.resize(this.boostedBitmap, this.imageWidth, this.imageHeight));
                        }
                    }
                    Log.d("EditImageActivity", "Saved picture at " + filepath);
                    // The path is stored in the "edit_save_path" preference and the
                    // "update_gallery" broadcast is sent before ShareActivity opens with the path
                    // as "extra_output".
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("edit_save_path", filepath).apply();
                    this.alphaTextView.setVisibility(View.GONE);
                    sendBroadcast(new Intent("update_gallery"));
                    Intent intent = new Intent(this, ShareActivity.class);
                    intent.putExtra("extra_output", filepath);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_stay_alpha_out);
                } catch (Exception e) {
                    // Any exception, from file creation through starting ShareActivity, ends up
                    // here and only shows a toast.
                    ToastHelper.makeText(getApplicationContext(), "Error: Unable to save picture", Toast.LENGTH_SHORT).show();
                }
                // Logged on every save tap, including failed ones.
                MobclickAgent.onEvent(this, "edit_click_save", String.valueOf(this.editActionId));
                break;
            case R.id.img_share:
                // Only opens the share sheet; the sharing itself starts from the sheet's buttons,
                // whose listeners are set in bindShareListeners.
                showShareSheet();
                MobclickAgent.onEvent(this, "edit_click_share");
                this.alphaTextView.setVisibility(View.GONE);
                break;
            case R.id.adjust_img:
                openAdjustScreen();
                this.alphaTextView.setVisibility(View.GONE);
                break;
            case R.id.crop_img:
                openCropScreen();
                this.alphaTextView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The order matters. The receiver is registered and the screen size is read first, and
     * initViews binds the views before readIntentData calls loadPicture, which needs rootLayout,
     * showImageView, originImageView and the screen size. Any Exception or OutOfMemoryError,
     * including one caused by an empty or missing image list, finishes the activity.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_editimg);
            IntentFilter interFilter = new IntentFilter();
            interFilter.addAction("adjust_success");
            interFilter.addAction("adjust_failed");
            interFilter.addAction("crop_success");
            interFilter.addAction("sketch_image_success");
            interFilter.addAction("sketch_image_start");
            registerReceiver(this.adjustReceiver, interFilter);
            this.screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            this.screenHeight = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
            initShareSheet();
            initViews();
            readIntentData();
            setupAlphaSeekBar();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setBackgroundDrawable(null);
        } catch (Exception | OutOfMemoryError e) {
            finish();
        }
    }

    /**
     * Recycles the working bitmaps named here and nulls their fields so the null checks skip them
     * afterwards. It also releases both Mats and unregisters the receiver after super.onDestroy().
     */
    @Override
    protected void onDestroy() {
        if (this.pencilFilterManager != null) {
            this.pencilFilterManager.setFilterType(FilterType.NONE);
        }
        if (this.previewBitmap != null) {
            this.previewBitmap.recycle();
            this.previewBitmap = null;
        }
        if (this.shareBitmap != null) {
            this.shareBitmap.recycle();
            this.shareBitmap = null;
        }
        if (this.matSourceBitmap != null) {
            this.matSourceBitmap.recycle();
            this.matSourceBitmap = null;
        }
        if (this.pencilBitmap != null) {
            this.pencilBitmap.recycle();
            this.pencilBitmap = null;
        }
        if (this.baseBitmap != null) {
            this.baseBitmap.recycle();
            this.baseBitmap = null;
        }
        if (this.stageBitmap != null) {
            this.stageBitmap.recycle();
            this.stageBitmap = null;
        }
        if (this.textureBitmap != null) {
            this.textureBitmap.recycle();
            this.textureBitmap = null;
        }
        if (this.boostedBitmap != null) {
            this.boostedBitmap.recycle();
            this.boostedBitmap = null;
        }
        if (this.effectSourceBitmap != null) {
            this.effectSourceBitmap.recycle();
            this.effectSourceBitmap = null;
        }
        if (this.thumbnailBitmap != null) {
            this.thumbnailBitmap.recycle();
            this.thumbnailBitmap = null;
        }
        if (this.sketchBitmap != null) {
            this.sketchBitmap.recycle();
            this.sketchBitmap = null;
        }
        if (this.cropSourceBitmap != null) {
            this.cropSourceBitmap.recycle();
            this.cropSourceBitmap = null;
        }
        if (this.sourceMat != null) {
            this.sourceMat.release();
        }
        if (this.resultMat != null) {
            this.resultMat.release();
        }
        super.onDestroy();
        if (this.adjustReceiver != null) {
            unregisterReceiver(this.adjustReceiver);
        }
        if (this.alphaTextView != null) {
            this.alphaTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Blocks the UI thread until a running FilterRenderThread finishes, retrying the join on each
     * interrupt, so no pencil pass is still writing after pause. Only the pencil render thread is
     * joined here.
     */
    @Override
    public void onPause() {
        if (this.filterThread != null && this.filterThread.isAlive()) {
            boolean retry = true;
            while (retry) {
                try {
                    this.filterThread.join();
                    retry = false;
                    Log.d("EditImageActivity", "Update thread terminated");
                } catch (InterruptedException e) {
                    Log.d("EditImageActivity", "Error while terminating update thread...retrying");
                }
            }
        }
        super.onPause();
    }

    /**
     * Records the new position only; the faded image is rebuilt in onStopTrackingTouch. The label
     * appears for any value except 100, but its text changes only for 1 to 99, so at 0 it still
     * shows the previous percentage, such as "3%".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.alphaProgress = i;
        this.alphaValue = this.alphaProgress;
        if (this.alphaProgress != 100) {
            this.alphaTextView.setVisibility(View.VISIBLE);
        }
        if (this.alphaProgress > 0 && this.alphaProgress < 100) {
            this.alphaTextView.setText(String.valueOf(this.alphaProgress) + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * On release, the current mode's result bitmap is faded by alphaProgress and shown, then the
     * label is hidden. Any exception is swallowed before the label is hidden, which leaves the
     * image and the label as they were.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            if (currentFilterMode == 0) {
                if (this.showImageView != null) {
                    this.showImageView.setImageBitmap(PencilImageUtils.applyAlpha(this.pencilBitmap, this.alphaProgress));
                }
            } else if (currentFilterMode == 2) {
                if (this.showImageView != null) {
                    this.showImageView.setImageBitmap(PencilImageUtils.applyAlpha(this.thumbnailBitmap, this.alphaProgress));
                }
            } else if (currentFilterMode == 4) {
                if (this.showImageView != null) {
                    this.showImageView.setImageBitmap(PencilImageUtils.applyAlpha(this.egFilterBitmap, this.alphaProgress));
                }
            } else if (currentFilterMode == 5) {
                if (this.showImageView != null) {
                    this.showImageView.setImageBitmap(PencilImageUtils.applyAlpha(this.stageBitmap, this.alphaProgress));
                }
            } else if (currentFilterMode == 6) {
                if (this.showImageView != null) {
                    this.showImageView.setImageBitmap(PencilImageUtils.applyAlpha(this.textureBitmap, this.alphaProgress));
                }
            } else if (currentFilterMode == 10 && this.showImageView != null) {
                this.showImageView.setImageBitmap(PencilImageUtils.applyAlpha(this.boostedBitmap, this.alphaProgress));
            }
            if (this.alphaTextView != null) {
                this.alphaTextView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs once per rate-button click: it acts only while "prime_is_click_btn_to_rate" is true and
     * clears that flag at the end. The whole seconds elapsed since "prime_click_btn_to_rate_time"
     * are sent to analytics, capped to "301" above 300, so 45 s sends "45".
     */
    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prime_is_click_btn_to_rate", false)) {
            long j = (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(this).getLong("prime_click_btn_to_rate_time", 0)) / 1000;
            if (j > 300) {
                MobclickAgent.onEvent(this, "new_rating_free_prime_click_rate_sec_p", "301");
            } else {
                MobclickAgent.onEvent(this, "new_rating_free_prime_click_rate_sec_p", String.valueOf(j));
            }
            // Above 10 seconds the dialog flag is cleared and is_rated is set, and at 10 or fewer
            // it is the reverse. The integer division makes 10.9 s count as 10.
            if (j > 10) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_rated", true).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_need_to_show_rate_dialog", true).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_rated", false).apply();
            }
            // This block writes the same two keys again, so their final values follow only this
            // check. An "is_ten_second" time less than 10000 ms ago gives is_rated false and the
            // dialog flag true. The default of -1 makes the difference huge and gives the opposite
            // result.
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor edit = defaultSharedPreferences.edit();
            long j2 = defaultSharedPreferences.getLong("is_ten_second", -1L);
            String str = "is_rated";
            if (System.currentTimeMillis() - j2 < 10000) {
                edit.putBoolean(str, false).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_need_to_show_rate_dialog", true).apply();
            } else {
                edit.putBoolean(str, true).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_click_btn_to_rate", false).apply();
        }
    }

    /**
     * An accepted tap makes the sheet visible and slides it from its own height to 0 over 350 ms.
     * The new-user event fires only while "new_user_statistics" is true, which is its default.
     */
    private void showShareSheet() {
        // Ignore repeated taps within one second
        if (System.currentTimeMillis() - this.lastShareClickTime > 1000) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "picture-share");
            }
            this.shareSheetLayout.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(this, "gallery_click_share");
            ObjectAnimator tranAnim = ObjectAnimator.ofFloat(this.shareSheetLayout, "translationY",
                    this.shareSheetLayout.getHeight(), 0);
            tranAnim.setDuration(350);
            tranAnim.start();
            this.lastShareClickTime = System.currentTimeMillis();
        }
    }

    /**
     * DISCARD goes to FinishEditListener and CANCEL to DismissDialogListener; a new dialog is
     * built on each back press while edits are unsaved.
     */
    private void showDiscardDialog() {
        AlertDialog.Builder discardDialogBuilder = new AlertDialog.Builder(this, 5);
        discardDialogBuilder.setMessage(R.string.discard_edits).setPositiveButton("DISCARD", new FinishEditListener(this)).setNegativeButton("CANCEL", new DismissDialogListener(this));
        discardDialogBuilder.create().show();
    }

    /**
     * Only the last path in "select_result" is edited, and the "picture_size" value is read and
     * dropped. A missing or empty list throws here, and onCreate's catch turns that into finish().
     */
    private void readIntentData() {
        getIntent().getIntExtra("picture_size", 1);
        ArrayList<String> imageList = getIntent().getStringArrayListExtra("select_result");
        this.imagePath = imageList.get(imageList.size() - 1);
        Log.d("EditImageActivity", "getIntentData_imagePath: imagePath," + this.imagePath);
        loadPicture(this.imagePath);
    }

    /**
     * Chooses the export bitmap with the same mode and alpha rules as save, but without resizing,
     * and writes it to the single internal file that saveTempBitmap uses. The file name goes to
     * ColorMatrixAdjustActivity as the ImageInfoBean under "tiger", with the original path under
     * "imgpath". Request 19 brings the result back to onActivityResult, and if writing failed the
     * bean carries a null uri.
     */
    private void openAdjustScreen() {
        String frameBitmap;
        ImageInfoBean imageInfoBean = new ImageInfoBean();
        Log.d("EditImageActivity", "onClick: Adjust..." + this.alphaValue);
        if (this.currentFilterMode == 0) {
            if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                frameBitmap = saveTempBitmap(this.shareBitmap);
            } else {
                frameBitmap = saveTempBitmap(this.pencilBitmap);
            }
        } else if (this.currentFilterMode == 2) {
            if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                frameBitmap = saveTempBitmap(this.shareBitmap);
            } else {
                frameBitmap = saveTempBitmap(this.thumbnailBitmap);
            }
        } else if (this.currentFilterMode == 4) {
            if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                frameBitmap = saveTempBitmap(this.shareBitmap);
            } else {
                frameBitmap = saveTempBitmap(this.egFilterBitmap);
            }
        } else if (this.currentFilterMode == 5) {
            if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                frameBitmap = saveTempBitmap(this.shareBitmap);
            } else {
                frameBitmap = saveTempBitmap(this.stageBitmap);
            }
        } else if (this.currentFilterMode == 6) {
            if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                frameBitmap = saveTempBitmap(this.shareBitmap);
            } else {
                frameBitmap = saveTempBitmap(this.textureBitmap);
            }
        } else if (this.currentFilterMode == 10) {
            if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                frameBitmap = saveTempBitmap(this.shareBitmap);
            } else {
                frameBitmap = saveTempBitmap(this.boostedBitmap);
            }
        } else {
            // Outside the six result modes the unfiltered sketchBitmap is exported.
            frameBitmap = saveTempBitmap(this.sketchBitmap);
        }
        imageInfoBean.setUri(frameBitmap);
        Intent adjustIntent = new Intent(getApplicationContext(), ColorMatrixAdjustActivity.class);
        adjustIntent.putExtra("tiger", imageInfoBean);
        adjustIntent.putExtra("imgpath", this.imagePath);
        startActivityForResult(adjustIntent, 19);
    }

    /**
     * Same export as openAdjustScreen, but it opens CropImageActivity with request 20 and exports
     * cropSourceBitmap outside the six result modes. Both screens share one temp file, so each
     * export overwrites the previous one.
     */
    private void openCropScreen() {
        String frameBitmap;
        ImageInfoBean imageInfoBean = new ImageInfoBean();
        Log.d("EditImageActivity", "onClick: Crop..." + this.alphaValue);
        if (this.currentFilterMode == 0) {
            if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                frameBitmap = saveTempBitmap(this.shareBitmap);
            } else {
                frameBitmap = saveTempBitmap(this.pencilBitmap);
            }
        } else if (this.currentFilterMode == 2) {
            if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                frameBitmap = saveTempBitmap(this.shareBitmap);
            } else {
                frameBitmap = saveTempBitmap(this.thumbnailBitmap);
            }
        } else if (this.currentFilterMode == 4) {
            if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                frameBitmap = saveTempBitmap(this.shareBitmap);
            } else {
                frameBitmap = saveTempBitmap(this.egFilterBitmap);
            }
        } else if (this.currentFilterMode == 5) {
            if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                frameBitmap = saveTempBitmap(this.shareBitmap);
            } else {
                frameBitmap = saveTempBitmap(this.stageBitmap);
            }
        } else if (this.currentFilterMode == 6) {
            if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                frameBitmap = saveTempBitmap(this.shareBitmap);
            } else {
                frameBitmap = saveTempBitmap(this.textureBitmap);
            }
        } else if (this.currentFilterMode == 10) {
            if (Float.compare(this.alphaValue, this.maxAlpha) < 0) {
                this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                frameBitmap = saveTempBitmap(this.shareBitmap);
            } else {
                frameBitmap = saveTempBitmap(this.boostedBitmap);
            }
        } else {
            frameBitmap = saveTempBitmap(this.cropSourceBitmap);
        }
        imageInfoBean.setUri(frameBitmap);
        Intent adjustIntent = new Intent(getApplicationContext(), CropImageActivity.class);
        adjustIntent.putExtra("tiger", imageInfoBean);
        adjustIntent.putExtra("imgpath", this.imagePath);
        startActivityForResult(adjustIntent, 20);
    }

    /**
     * alphaProgress starts at 100, so the bar opens at full alpha. The listener is set before
     * setProgress, so any move to that value passes through onProgressChanged, which keeps the
     * label hidden at 100.
     */
    private void setupAlphaSeekBar() {
        this.alphaSeekBar = (SeekBar) findViewById(R.id.alpha_seekbar_edit_activity);
        this.alphaSeekBar.setOnSeekBarChangeListener(this);
        this.alphaSeekBar.setProgress(Math.round(this.alphaProgress));
    }

    /**
     * Runs from onCreate before any layout pass, when getHeight() returns 0, so the 20 ms
     * animation moves the sheet from 0 to 0 and the hidden state comes from INVISIBLE. The end
     * listener is added after start(), but the animation ends on a later frame, so the listener is
     * still called.
     */
    private void initShareSheet() {
        this.shareSheetLayout = (LinearLayout) findViewById(R.id.my_snackbar);
        this.instagramButton = (LinearLayout) findViewById(R.id.share_instagram);
        this.twitterButton = (LinearLayout) findViewById(R.id.share_twitter);
        this.whatsappButton = (LinearLayout) findViewById(R.id.share_whatsapp);
        this.facebookButton = (LinearLayout) findViewById(R.id.share_facebook);
        this.linkedinButton = (LinearLayout) findViewById(R.id.share_linkedin);
        this.moreButton = (LinearLayout) findViewById(R.id.share_more);
        this.downButton = (LinearLayout) findViewById(R.id.down_btn);
        this.shareSheetLayout.setVisibility(View.INVISIBLE);
        ObjectAnimator tranAnim = ObjectAnimator.ofFloat(this.shareSheetLayout, "translationY",
                0, this.shareSheetLayout.getHeight());
        tranAnim.setDuration(20);
        tranAnim.start();
        tranAnim.addListener(new HideEditPanelEndListenerAlt(this));
        bindShareListeners();
    }

    /**
     * Each share target gets its own listener class, and the down button gets
     * HideToolbarClickListener.
     */
    private void bindShareListeners() {
        this.facebookButton.setOnClickListener(new FacebookShareListener(this));
        this.instagramButton.setOnClickListener(new InstagramShareListener(this));
        this.twitterButton.setOnClickListener(new TwitterShareListener(this));
        this.whatsappButton.setOnClickListener(new WhatsAppShareListener(this));
        this.linkedinButton.setOnClickListener(new LinkedInShareListener(this));
        this.moreButton.setOnClickListener(new MoreShareListener(this));
        this.downButton.setOnClickListener(new HideToolbarClickListener(this));
    }

    /**
     * Besides binding views, it creates the color matrices and reads "select_result_int" (default
     * 1) for the filter panel. It also sizes the bottom bar to 109 dp and the content area to the
     * space that remains, gets both filter engine singletons, and passes the sketch texture to
     * native code before any filter can run.
     */
    private void initViews() {
        this.contrastMatrix = new ColorMatrix();
        this.saturationMatrix = new ColorMatrix();
        this.combinedMatrix = new ColorMatrix();
        this.selectResultMode = getIntent().getIntExtra("select_result_int", 1);
        initFilterSelector();
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.edit_bottom_bar_ll);
        this.contentLayout = (FrameLayout) findViewById(R.id.content_layout_rl);
        this.rootLayout = (RelativeLayout) findViewById(R.id.pencil_root_rl);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        lp.height = dpToPx(this, 109.0f);
        bottomLayout.setLayoutParams(lp);
        // The content takes the screen width and the height left by the bottom bar. With a 1920 px
        // screen height and a 327 px bar, that is 1593 px.
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
        lp2.width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
        lp2.height = com.blankj.utilcode.util.ScreenUtils.getScreenHeight() - lp.height;
        this.contentLayout.setLayoutParams(lp2);
        this.shadowLayout = (RelativeLayout) findViewById(R.id.animation_shadow_rl);
        this.alphaTextView = (TextView) findViewById(R.id.ges_alpha_txt);
        this.showImageView = (ImageView) findViewById(R.id.show_img);
        this.originImageView = (ImageView) findViewById(R.id.show_origin_img);
        this.editImageFrame = (FrameLayout) findViewById(R.id.content_edit_img_fm);
        this.saveFab = (FloatingActionButton) findViewById(R.id.img_save);
        this.shareFab = (FloatingActionButton) findViewById(R.id.img_share);
        this.adjustFab = (FloatingActionButton) findViewById(R.id.adjust_img);
        this.cropFab = (FloatingActionButton) findViewById(R.id.crop_img);
        this.contentLayout.setOnClickListener(new HideBottomPanelClickListener(this));
        this.pencilFilterManager = FilterEngine.getInstance();
        this.egFilterManager = FilterManager.getInstance();
        cachedPath = "";
        this.saveFab.setOnClickListener(this);
        this.shareFab.setOnClickListener(this);
        this.adjustFab.setOnClickListener(this);
        this.cropFab.setOnClickListener(this);
        loadSketchTexture(getApplicationContext().getResources(), R.drawable.sketch_texture);
    }

    /**
     * A fragment just returned by newInstance has not been added yet, so isVisible() is false and
     * it is added to filterSelectorPanel. This runs once, from initViews.
     */
    private void initFilterSelector() {
        this.filterSelector = FilterSelectorFragment.newInstance(this.selectResultMode);
        Log.d("isWoking", "isWoking: 000," + this.selectResultMode);
        if (!this.filterSelector.isVisible()) {
            getFragmentManager().beginTransaction().add(R.id.filterSelectorPanel, this.filterSelector).commit();
            Log.d("EditImageActivity", "filter selector opened");
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must run on a thread that has
     * one, such as the UI thread. HideProgressTask runs 200 ms later.
     */
    final void scheduleDelayedRender() {
        new Handler().postDelayed(new HideProgressTask(this), 200);
    }

    /**
     * Shows the processing shadow and, once it is bound, the alpha seek bar.
     */
    @Override
    public void showProcessingShadow() {
        this.shadowLayout.setVisibility(View.VISIBLE);
        if (this.alphaSeekBar != null) {
            this.alphaSeekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts a new EgFilterRenderThread when none is alive. Otherwise it only raises
     * renderRequested, so the running thread makes one more pass with the newly selected filter,
     * and it schedules the delayed HideProgressTask.
     */
    public void startEgFilterThread() {
        if (this.egFilterThread == null || !this.egFilterThread.isAlive()) {
            this.egFilterThread = new EgFilterRenderThread();
            this.egFilterThread.start();
            return;
        }
        // A render is already running; ask it to run once more
        this.renderRequested.set(true);
        scheduleDelayedRender();
    }

    /**
     * Same scheme for the pencil thread, except that it clears renderRequested before a fresh
     * start, so the new thread does not inherit an old request.
     */
    public void startFilterThread() {
        if (this.filterThread == null || !this.filterThread.isAlive()) {
            this.renderRequested.set(false);
            this.filterThread = new FilterRenderThread();
            this.filterThread.start();
            return;
        }
        this.renderRequested.set(true);
        scheduleDelayedRender();
    }

    /**
     * Stores the panel's index; in this class it is used only as the save analytics value.
     */
    @Override
    public void setEffectIndex(int i) {
        this.editActionId = i;
    }

    /**
     * Every index resets the pencil filter, but only index 0 starts TransformThread and switches
     * to mode 6. TransformThread bands the current textureBitmap, so repeated selections stack the
     * banding.
     */
    @Override
    public void onColorEffectSelected(int i) {
        this.pencilFilterManager.setFilterType(FilterType.NONE);
        if (i == 0) {
            new TransformThread().start();
            this.currentFilterMode = 6;
        }
    }

    /**
     * The mode switches to 2 at once, before ThumbnailLoadTask delivers, so a save in between
     * exports whatever thumbnailBitmap held before. Only alphaValue is reset; alphaProgress keeps
     * the bar's value and is the amount the task fades the new result by.
     */
    @Override
    public void onSketchStyleSelected(int i) {
        new ThumbnailLoadTask(i).execute(new Void[0]);
        this.pencilFilterManager.setFilterType(FilterType.NONE);
        this.currentFilterMode = 2;
        this.alphaValue = this.maxAlpha;
        if (!this.reloadPending) {
            this.originImageView.setVisibility(View.VISIBLE);
        }
        if (this.sourceMode != 0) {
            this.showImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHasUnsavedEdits(boolean z) {
        this.hasUnsavedEdits = z;
    }

    /**
     * When z is true it handles effects 1 to 7, and when false effects 8 to 16; an index outside
     * that half starts nothing. Each started effect gets a fresh screen-sized effectSourceBitmap
     * from sourceBitmap, because the task draws into it, plus an overlay from thumbnailResIds
     * scaled to the screen. The mode becomes 10 in every case, even when nothing was started.
     */
    @Override
    public void onSketchEffectSelected(boolean z, int i) {
        Bitmap resizedBg;
        if (z) {
            switch (i) {
                case 1:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[0]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 1).execute(new Void[0]);
                    break;
                case 2:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[0]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 2).execute(new Void[0]);
                    break;
                case 3:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[0]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 3).execute(new Void[0]);
                    break;
                case 4:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[0]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 4).execute(new Void[0]);
                    break;
                case 5:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[0]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 5).execute(new Void[0]);
                    break;
                case 6:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[0]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 6).execute(new Void[0]);
                    break;
                case 7:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[0]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 7).execute(new Void[0]);
                    break;
                default:
                    break;
            }
        } else {
            switch (i) {
                case 8:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[0]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 8).execute(new Void[0]);
                    break;
                case 9:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[1]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 9).execute(new Void[0]);
                    break;
                case 10:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[2]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 10).execute(new Void[0]);
                    break;
                case 11:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[3]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 11).execute(new Void[0]);
                    break;
                case 12:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[4]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 12).execute(new Void[0]);
                    break;
                case 13:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[2]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 13).execute(new Void[0]);
                    break;
                case 14:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[3]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 14).execute(new Void[0]);
                    break;
                case 15:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[1]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 15).execute(new Void[0]);
                    break;
                case 16:
                    resizedBg = PencilImageUtils.scale(BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[4]), this.screenWidth, this.screenHeight, false);
                    this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
                    new SketchEffectTask(this.effectSourceBitmap, resizedBg, 16).execute(new Void[0]);
                    break;
                default:
                    break;
            }
        }
        this.currentFilterMode = 10;
    }

    /**
     * A null list only shows a toast. Otherwise the list and its size go into the intent as
     * extras, and the editor starts for a result with the caller's request code. An empty list is
     * still passed on and makes the editor finish in onCreate.
     */
    public static void startEditor(Activity activity, ArrayList<String> arrayList, int i) {
        if (arrayList == null) {
            ToastHelper.makeText(activity, R.string.no_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putStringArrayListExtra("select_result", arrayList);
        intent.putExtra("picture_size", arrayList.size());
        activity.startActivityForResult(intent, i);
    }

    /**
     * Scales by the display metrics and truncates to int, so 109 dp at density 3.0 gives 327 px.
     */
    public int dpToPx(Context context, float f) {
        return (int) TypedValue.applyDimension(1, f, context.getResources().getDisplayMetrics());
    }

    /**
     * Each selection sketches the current stageBitmap again, because PostProcessThread reads and
     * replaces that field; the mode is 5 from this point.
     */
    @Override
    public void onPencilEffectSelected() {
        this.pencilFilterManager.setFilterType(FilterType.NONE);
        new PostProcessThread().start();
        this.currentFilterMode = 5;
    }

    /**
     * Called at start and after an adjust or crop result. A 4000x3000 photo on a 1080x1920 screen
     * is rotated by its EXIF data, fitted to 1080x810, and then scaled to 1080x1920 as
     * previewBitmap, while imageWidth and imageHeight keep 4000x3000 for full-size saves. If
     * decoding fails, the earlier sourceBitmap, if any, is reused below.
     */
    public void loadPicture(String str) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap decodedBitmap = BitmapFactory.decodeFile(str, decodeOptions);
        if (decodedBitmap != null) {
            this.imageWidth = decodedBitmap.getWidth();
            this.imageHeight = decodedBitmap.getHeight();
            // The root background is a blurred copy of the decoded bitmap before EXIF rotation.
            this.rootLayout.setBackground(new BitmapDrawable(BitmapBlurHelper.blur(decodedBitmap, 10)));
            int i = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            int i2 = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
            try {
                Bitmap rotatedBitmap = ExifBitmapHelper.rotateByExif(decodedBitmap, str);
                int width = rotatedBitmap.getWidth();
                int height = rotatedBitmap.getHeight();
                // Both branches fit the width to the screen and scale the height with integer
                // math: (3000 * 1080) / 4000 = 810. An image that is already screen-wide is left
                // as it is.
                if (width < i) {
                    rotatedBitmap = PencilImageUtils.resize(rotatedBitmap, i, (height * i) / width);
                } else if (width > i) {
                    rotatedBitmap = PencilImageUtils.resize(rotatedBitmap, i, (height * i) / width);
                }
                // Either branch scales to exactly the screen width and height, so the aspect test
                // does not change the result.
                if (rotatedBitmap.getWidth() / rotatedBitmap.getHeight() == i / i2) {
                    this.previewBitmap = PencilImageUtils.scale(rotatedBitmap, i, i2, false);
                } else {
                    this.previewBitmap = PencilImageUtils.scale(rotatedBitmap, i, i2, false);
                }
                this.showImageView.setImageBitmap(this.previewBitmap);
            } catch (Exception e) {
                // A rotation or scaling failure is only printed, and previewBitmap keeps its
                // previous value.
                e.printStackTrace();
            }
            // Modes 1 and 2 start from the bitmap returned by the adjust or crop screen
            if (this.sourceMode != 0) {
                if (this.sourceMode != 1) {
                    if (this.sourceMode != 2) {
                        this.sourceBitmap = Bitmap.createBitmap(this.previewBitmap);
                    } else if (this.transitionBitmap != null) {
                        this.sourceBitmap = Bitmap.createBitmap(this.transitionBitmap);
                    } else {
                        Log.d("EditImageActivity", "loadPicture: transBitmap为空");
                    }
                } else if (this.transitionBitmap != null) {
                    this.sourceBitmap = Bitmap.createBitmap(this.transitionBitmap);
                } else {
                    Log.d("EditImageActivity", "loadPicture: transBitmap为空");
                }
            } else {
                this.sourceBitmap = Bitmap.createBitmap(this.previewBitmap);
            }
        }
        if (this.sourceBitmap != null) {
            this.originImageView.setImageBitmap(this.sourceBitmap);
            // sourceBitmap is refitted to the screen width again here. This leaves a screen-wide
            // previewBitmap copy unchanged, but it fits a transitionBitmap of another width.
            int width = this.sourceBitmap.getWidth();
            int height = this.sourceBitmap.getHeight();
            if (width < this.screenWidth) {
                this.sourceBitmap = PencilImageUtils.resize(this.sourceBitmap, this.screenWidth, (height * this.screenWidth) / width);
            } else if (width > this.screenWidth) {
                this.sourceBitmap = PencilImageUtils.resize(this.sourceBitmap, this.screenWidth, (height * this.screenWidth) / width);
            }
            // Each working copy comes from its own scale call at screen size, so every mode's
            // result starts from the same unfiltered picture.
            this.baseBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
            this.stageBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
            this.textureBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
            this.cachedBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
            this.scratchBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
            this.tempBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
            this.boostedBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
            this.effectSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
            // The sketch processor gets its own screen-sized input and is rebuilt on every load.
            this.sketchProcessor = new SketchProcessor.SketchBuilder(this, PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false)).build();
            this.sketchBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
            this.cropSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
            this.matSourceBitmap = PencilImageUtils.scale(this.sourceBitmap, this.screenWidth, this.screenHeight, false);
            // Mutable copies, because Utils.matToBitmap writes the render results into them.
            this.pencilBitmap = this.matSourceBitmap.copy(this.matSourceBitmap.getConfig(), true);
            this.egFilterBitmap = this.matSourceBitmap.copy(this.matSourceBitmap.getConfig(), true);
            // Each load or reload hands the previous Mats to release() before it allocates new ones at
            // the new bitmap size.
            if (this.sourceMat != null) {
                this.sourceMat.release();
            }
            // CV_8UC4 matches the four channels of an ARGB_8888 bitmap; the rows are the bitmap's
            // height and the columns its width.
            this.sourceMat = new Mat(this.matSourceBitmap.getHeight(), this.matSourceBitmap.getWidth(), org.opencv.core.CvType.CV_8UC4);
            if (this.resultMat != null) {
                this.resultMat.release();
            }
            this.resultMat = new Mat(this.matSourceBitmap.getHeight(), this.matSourceBitmap.getWidth(), org.opencv.core.CvType.CV_8UC4);
            Utils.bitmapToMat(this.matSourceBitmap, this.sourceMat);
            // resultMat starts equal to sourceMat, so until a filter runs it holds the unfiltered
            // picture.
            this.sourceMat.copyTo(this.resultMat);
        }
        // After an adjust or crop reload, the pencil render is started or re-requested on the new
        // Mats before the flag is cleared.
        if (this.reloadPending) {
            startFilterThread();
            this.reloadPending = false;
        }
    }

    /**
     * Draws the input once through a combined matrix onto a new ARGB_8888 bitmap of the same size.
     * postConcat places each later matrix after the earlier one, so the 1.5 saturation is applied
     * first and the contrast second.
     */
    Bitmap applyColorBoost(Bitmap bitmap) {
        Bitmap boostedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(boostedBitmap);
        Paint paint = new Paint();
        // Contrast scales red, green and blue by 1.2 and subtracts 25.6, which is 128 x 0.2. So
        // 128 stays 128, 200 becomes 214.4, 50 becomes 34.4, and 250 would be 274.4 and clamps at
        // 255; alpha is unchanged.
        this.contrastMatrix.set(new float[]{
                1.2f, 0.0f, 0.0f, 0.0f, -25.600006f,
                0.0f, 1.2f, 0.0f, 0.0f, -25.600006f,
                0.0f, 0.0f, 1.2f, 0.0f, -25.600006f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        });
        this.saturationMatrix.reset();
        this.saturationMatrix.setSaturation(1.5f);
        this.combinedMatrix.reset();
        this.combinedMatrix.postConcat(this.saturationMatrix);
        this.combinedMatrix.postConcat(this.contrastMatrix);
        paint.setColorFilter(new ColorMatrixColorFilter(this.combinedMatrix));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return boostedBitmap;
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory, then writes the bytes to the
     * app-private file "myImage", replacing its earlier content. Returns that file name, which
     * onActivityResult later opens with openFileInput, or null on any failure.
     */
    private String saveTempBitmap(Bitmap bitmap) {
        String str = "myImage";
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            FileOutputStream fos = openFileOutput(str, 0);
            fos.write(bos.toByteArray());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        }
        return str;
    }

    /**
     * Renders the selected filter from sourceMat into resultMat and then into egFilterBitmap,
     * repeating while renderRequested was raised during a pass. Locking on the activity keeps it
     * and FilterRenderThread from using the shared Mats at the same time. Message 2 is posted
     * after every pass, even when no filter is selected.
     */
    class EgFilterRenderThread extends Thread {
        EgFilterRenderThread() {
        }

        @Override
        public void run() {
            do {
                EditImageActivity.this.renderRequested.set(false);
                Filter filter = EditImageActivity.this.egFilterManager.getCurrentFilter();
                if (filter != null) {
                    synchronized (EditImageActivity.this) {
                        filter.apply(EditImageActivity.this.sourceMat, EditImageActivity.this.resultMat);
                        Utils.matToBitmap(EditImageActivity.this.resultMat, EditImageActivity.this.egFilterBitmap);
                    }
                }
                Message msg = Message.obtain();
                msg.what = 2;
                EditImageActivity.this.messageHandler.sendMessage(msg);
            } while (EditImageActivity.this.renderRequested.get());
        }
    }

    /**
     * The filter is selected before the thread starts because the thread reads the manager's
     * current filter, not currentFilterMode.
     */
    @Override
    public void onEgFilterSelected(EgFilterType egFilterType) {
        this.egFilterManager.selectFilter(egFilterType);
        this.pencilFilterManager.setFilterType(FilterType.NONE);
        startEgFilterThread();
        this.currentFilterMode = 4;
        this.alphaValue = this.maxAlpha;
        if (!this.reloadPending) {
            this.originImageView.setVisibility(View.VISIBLE);
        }
        if (this.sourceMode != 0) {
            this.showImageView.setVisibility(View.VISIBLE);
        }
        Log.e("EditImageActivity", "current filter set to " + egFilterType.name());
    }

    /**
     * Chooses the bitmap as save does. At full alpha the mode's bitmap is inserted into MediaStore
     * and the returned string parsed as the URI; below full alpha a capture of editImageFrame goes
     * through ExifBitmapHelper.saveToUri. Both SDK branches do the same thing. The intent is
     * pinned to packageName but still wrapped in a chooser, outside the six result modes no stream
     * is attached, and any exception is only printed.
     */
    void shareToPackage(String packageName) {
        try {
            if (this.shareTag != null) {
                Intent sendIntent = new Intent("android.intent.action.SEND");
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    sendIntent.setType("image/*");
                    if (currentFilterMode == 0) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) == 0) {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.pencilBitmap, null, null));
                        } else {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            uri = ExifBitmapHelper.saveToUri(this.shareBitmap, this);
                        }
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    } else if (currentFilterMode == 2) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) == 0) {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.thumbnailBitmap, null, null));
                        } else {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            uri = ExifBitmapHelper.saveToUri(this.shareBitmap, this);
                        }
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    } else if (currentFilterMode == 4) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) == 0) {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.egFilterBitmap, null, null));
                        } else {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            uri = ExifBitmapHelper.saveToUri(this.shareBitmap, this);
                        }
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    } else if (currentFilterMode == 5) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) == 0) {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.stageBitmap, null, null));
                        } else {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            uri = ExifBitmapHelper.saveToUri(this.shareBitmap, this);
                        }
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    } else if (currentFilterMode == 6) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) == 0) {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.textureBitmap, null, null));
                        } else {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            uri = ExifBitmapHelper.saveToUri(this.shareBitmap, this);
                        }
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    } else if (currentFilterMode == 10) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) == 0) {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.boostedBitmap, null, null));
                        } else {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            uri = ExifBitmapHelper.saveToUri(this.shareBitmap, this);
                        }
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                } else {
                    sendIntent.setType("image/*");
                    if (currentFilterMode == 0) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) == 0) {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.pencilBitmap, null, null));
                        } else {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            uri = ExifBitmapHelper.saveToUri(this.shareBitmap, this);
                        }
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    } else if (currentFilterMode == 2) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) == 0) {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.thumbnailBitmap, null, null));
                        } else {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            uri = ExifBitmapHelper.saveToUri(this.shareBitmap, this);
                        }
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    } else if (currentFilterMode == 4) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) == 0) {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.egFilterBitmap, null, null));
                        } else {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            uri = ExifBitmapHelper.saveToUri(this.shareBitmap, this);
                        }
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    } else if (currentFilterMode == 5) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) == 0) {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.stageBitmap, null, null));
                        } else {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            uri = ExifBitmapHelper.saveToUri(this.shareBitmap, this);
                        }
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    } else if (currentFilterMode == 6) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) == 0) {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.textureBitmap, null, null));
                        } else {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            uri = ExifBitmapHelper.saveToUri(this.shareBitmap, this);
                        }
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    } else if (currentFilterMode == 10) {
                        if (Float.compare(this.alphaValue, this.maxAlpha) == 0) {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.boostedBitmap, null, null));
                        } else {
                            this.shareBitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(this.editImageFrame);
                            uri = ExifBitmapHelper.saveToUri(this.shareBitmap, this);
                        }
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                }
                sendIntent.putExtra("android.intent.extra.SUBJECT", "Share");
                sendIntent.putExtra("android.intent.extra.TEXT", "");
                sendIntent.setPackage(packageName);
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(sendIntent, "Share"));
                MobclickAgent.onEvent(this, "main_share_country_para", shareCountry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the pencil filter type before starting the render, because the thread reads it from the
     * engine; mode 0 and full alphaValue follow.
     */
    @Override
    public void onFilterSelected(FilterType filterType) {
        this.pencilFilterManager.setFilterType(filterType);
        startFilterThread();
        this.currentFilterMode = 0;
        this.alphaValue = this.maxAlpha;
        if (!this.reloadPending) {
            this.originImageView.setVisibility(View.VISIBLE);
        }
        if (this.sourceMode != 0) {
            this.showImageView.setVisibility(View.VISIBLE);
        }
        if (this.pencilFilterManager.getCurrentFilter() != null) {
            this.pencilFilterManager.getCurrentFilter().getFilterType();
        }
    }

    /**
     * Decodes the texture, copies it into a four-channel Mat, converts it with cvtColor code 11
     * into a Mat created as CV_8UC1, and passes that Mat's native address to
     * Native.setSketchTexture. Any exception is swallowed, so a failure skips the native call.
     */
    private void loadSketchTexture(Resources resources, int i) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, i);
            Mat mat = new Mat(bitmap.getHeight(), bitmap.getWidth(), org.opencv.core.CvType.CV_8UC4);
            Utils.bitmapToMat(bitmap, mat);
            Mat resultMat = new Mat(mat.size(), org.opencv.core.CvType.CV_8UC1);
            Imgproc.cvtColor(mat, resultMat, 11);
            Native.setSketchTexture(resultMat.getNativeObjAddr());
        } catch (Exception e) {
        }
    }

    // Native libraries for OpenCV and both filter engines
    static {
        nu.pattern.OpenCV.loadLocally();
        try {
            // Both app libraries load in one try, so if the first fails the second is not
            // attempted.
            System.loadLibrary("cmake_eg_filters-lib");
            System.loadLibrary("cmake_filters-lib");
        } catch (UnsatisfiedLinkError e) {
            // The app's native filter libraries may be absent; the Java filters run then.
        }
    }

    /**
     * Bands textureBitmap off the UI thread and posts message 4; a null or recycled bitmap makes
     * it do nothing and post nothing.
     */
    class TransformThread extends Thread {
        @Override
        public void run() {
            if (EditImageActivity.this.textureBitmap != null && !EditImageActivity.this.textureBitmap.isRecycled()) {
                EditImageActivity.this.textureBitmap = BandColorizer.colorBands(EditImageActivity.this.textureBitmap);
                Message msg = Message.obtain();
                msg.what = 4;
                EditImageActivity.this.messageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Sketches stageBitmap off the UI thread, keeping the old bitmap when the result is null, and
     * posts message 3 in either case.
     */
    class PostProcessThread extends Thread {
        @Override
        public void run() {
            Bitmap b = new PencilSketchEffect().createSketch(EditImageActivity.this.stageBitmap);
            if (b != null) {
                EditImageActivity.this.stageBitmap = b;
            }
            Message msg = Message.obtain();
            msg.what = 3;
            EditImageActivity.this.messageHandler.sendMessage(msg);
        }
    }

    /**
     * Makes one XnSketchActivity.invokeEffect call chosen by effectType on a background thread;
     * types 8 to 16 pass the overlay and types 1 to 7 pass null. On failure the result is null and
     * onPostExecute does nothing, so the shadow shown in onPreExecute stays visible.
     */
    class SketchEffectTask extends AsyncTask<Void, Bitmap, Bitmap> {
        final EditImageActivity activity = EditImageActivity.this;
        private Bitmap sourceBitmap;
        private Bitmap overlayBitmap;
        private int effectType;

        public SketchEffectTask(Bitmap source, Bitmap overlay, int type) {
            this.sourceBitmap = source;
            this.overlayBitmap = overlay;
            this.effectType = type;
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            Bitmap result = null;
            try {
                switch (this.effectType) {
                    case 1:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, null, 3, 25, 0, 52, 50, 0, 0, 0, 0);
                        break;
                    case 2:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, null, 3, 25, 0, 52, 50, 1, Color.argb(0, 144, 112, 80), 0, 0);
                        break;
                    case 3:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, null, 15, 0, 0, 0, 0, 0, 0, 0, 0);
                        break;
                    case 4:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, null, 1, 25, 1, 48, 0, 0, 0, 0, 0);
                        break;
                    case 5:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, null, 10, 0, 0, 0, 0, 0, 0, 0, 0);
                        break;
                    case 6:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, null, 20, 0, 0, 0, 0, 0, 0, 0, 0);
                        break;
                    case 7:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, null, 21, 0, 0, 0, 0, 0, 0, 0, 0);
                        break;
                    case 8:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, this.overlayBitmap, 3, 25, 0, 52, 0, 0, 0, 0, 0);
                        break;
                    case 9:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, this.overlayBitmap, 9, 0, 0, 0, 0, 0, 0, 0, 0);
                        break;
                    case 10:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, this.overlayBitmap, 3, 25, 0, 52, 50, 0, 0, 0, 0);
                        break;
                    case 11:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, this.overlayBitmap, 11, 0, 1, 0, 0, 0, 0, 0, 0);
                        break;
                    case 12:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, this.overlayBitmap, 17, 0, 1, 0, 0, 0, 0, 0, 0);
                        break;
                    case 13:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, this.overlayBitmap, 3, 25, 0, 52, 0, 0, 0, 0, 0);
                        break;
                    case 14:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, this.overlayBitmap, 9, 0, 0, 0, 0, 0, 0, 0, 0);
                        break;
                    case 15:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, this.overlayBitmap, 3, 25, 0, 52, 50, 1, Color.argb(0, 144, 112, 80), 0, 0);
                        break;
                    case 16:
                        XnSketchActivity.invokeEffect(this.sourceBitmap, this.overlayBitmap, 17, 0, 0, 0, 0, 0, 0, 0, 0);
                        break;
                    // An unlisted type runs no effect, yet the untouched source is still returned
                    // as the result below.
                    default:
                        break;
                }
                // The effect is rendered in place into the source bitmap
                result = this.sourceBitmap;
            } catch (Exception | OutOfMemoryError e) {
            }
            // Null when the effect threw an exception or ran out of memory.
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            EditImageActivity.this.shadowLayout.setVisibility(View.VISIBLE);
        }

        /**
         * The boost is computed at once on the UI thread and stored in boostedBitmap, while
         * ApplyFilterTask receives the raw effect bitmap and runs 200 ms later.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                new Handler().postDelayed(new ApplyFilterTask(this, bitmap), 200);
                EditImageActivity.this.boostedBitmap = EditImageActivity.this.applyColorBoost(bitmap);
            }
        }
    }

    /**
     * Applies the chosen SketchProcessor style off the UI thread. A result replaces
     * thumbnailBitmap, is shown faded by alphaProgress, and hides the shadow. A null result,
     * including one from a caught OutOfMemoryError, changes nothing and leaves the shadow visible.
     */
    public class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
        private int effectIndex;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            EditImageActivity.this.shadowLayout.setVisibility(View.VISIBLE);
        }

        private ThumbnailLoadTask(int i) {
            this.effectIndex = i;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap result = null;
            try {
                result = EditImageActivity.this.sketchProcessor.applyStyle(this.effectIndex);
            } catch (Exception | OutOfMemoryError e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                super.onPostExecute(bitmap);
                EditImageActivity.this.thumbnailBitmap = bitmap;
                EditImageActivity.this.showImageView.setImageBitmap(PencilImageUtils.applyAlpha(EditImageActivity.this.thumbnailBitmap, EditImageActivity.this.alphaProgress));
                EditImageActivity.this.shadowLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the same pass loop as EgFilterRenderThread but writes pencilBitmap and posts message 1.
     * A missing filter or COLOR_ORIGIN skips the render but still posts the message. An engine
     * intensity below 1.0, such as 0.4, is raised to 1.0 before the filter is applied.
     */
    class FilterRenderThread extends Thread {
        FilterRenderThread() {
        }

        @Override
        public void run() {
            do {
                EditImageActivity.this.renderRequested.set(false);
                PencilFilter currentFilter = EditImageActivity.this.pencilFilterManager.getCurrentFilter();
                if (!(currentFilter == null || currentFilter.getFilterType() == FilterType.COLOR_ORIGIN)) {
                    if (EditImageActivity.this.pencilFilterManager.getIntensity() < 1.0) {
                        EditImageActivity.this.pencilFilterManager.setIntensity(1.0);
                    }
                    synchronized (EditImageActivity.this) {
                        currentFilter.apply(EditImageActivity.this.sourceMat, EditImageActivity.this.resultMat);
                        Utils.matToBitmap(EditImageActivity.this.resultMat, EditImageActivity.this.pencilBitmap);
                    }
                }
                Message msg = Message.obtain();
                msg.what = 1;
                EditImageActivity.this.messageHandler.sendMessage(msg);
            } while (EditImageActivity.this.renderRequested.get());
        }
    }
}
