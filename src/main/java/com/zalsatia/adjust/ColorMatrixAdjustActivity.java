/*
 * Lets the user adjust tone, saturation, brightness and contrast of an image passed in through the
 * launching Intent, previewing each change and returning the result as a private file. onCreate
 * loads and scales the source image, then wires the four sliders. Each slider release turns its
 * position into a stored adjustment value and re-renders the scaled image through
 * applyColorMatrix, which also keeps the combined matrix in a field. The commit button runs
 * RenderTask, which redraws the scaled image with that stored matrix off the main thread, reports
 * success or failure by broadcast, saves the output with saveBitmapToFile, sets the activity
 * result and finishes.
 */
package com.zalsatia.adjust;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.art.pencil.ui.PencilImageUtils;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.util.DensityUtil;
import com.lanbetec.editimagesingleselector.utils.SelectState;
import com.image.singleselector.toast.ToastHelper;
import com.zalsatia.util.BitmapBlurHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ColorMatrixAdjustActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private LoadPreviewTask previewTask;

    private String imagePath;
    private LinearLayout bottomLayout;
    private FrameLayout contentFrame;
    private RelativeLayout animationShadowLayout;
    private Bitmap originalBitmap;

    private Bitmap scaledBitmap;
    public Bitmap resultBitmap;
    public ImageView mainImage;
    public ColorMatrixImageView colorMatrixPanel;
    public LinearLayout seekBarLayout;

    public LinearLayout contrastTouchLayout;
    public SeekBar contrastSeekBar;
    public LinearLayout saturationTouchLayout;
    public SeekBar saturationSeekBar;

    public LinearLayout brightnessTouchLayout;
    public SeekBar brightnessSeekBar;

    public LinearLayout toneTouchLayout;
    public SeekBar toneSeekBar;

    public TextView progressText;
    public RelativeLayout bottomBtnLayout;
    public ImageView exitButton;
    public ImageView commitButton;
    public TextView currentEditName;

    /**
     * Last progress reported by whichever slider moved. All four bars share it, and it is read
     * only when a bar is released.
     */
    private int seekProgress;

    private ColorMatrix contrastMatrix;

    /**
     * Values fed to applyColorMatrix: contrast_ and saturation are multipliers, brightness and
     * newtint are channel offsets. saturation starts at 0, which would render grayscale, so every
     * slider case recomputes it from progress_saturation before rendering.
     */
    private float newtint = 0.0f;
    private float contrast_ = 0.0f;

    private float brightness = 0.0f;
    private float saturation = 0.0f;

    /**
     * Slider values kept between releases, from which the applied values are derived. Contrast and
     * saturation treat 100 as unchanged and are divided by 100 into factors. Brightness and tone
     * are offsets where 0 is unchanged.
     */
    private float progress_brightness = 0;
    private float progress_saturation = 100;
    private float progress_contrast = 100;
    private float progress_tone = 0;

    /**
     * Puts only the slider fields back to their neutral values; the derived multipliers, offsets
     * and matrices are left as they are. RenderTask calls it after rendering.
     */
    private void resetAdjustValues() {
        progress_contrast = 100;
        progress_saturation = 100;
        progress_brightness = 0;
        progress_tone = 0;
    }

    /**
     * Requires the "tiger" extra to be an ImageInfoBean whose uri names a file in this app's
     * private storage, since openFileInput reads from there. Both image views are sized to screen
     * width by 360dp. The decoded image is scaled against the screen size into scaledBitmap, which
     * every preview and the final render start from. Must run before setupViews, which uses
     * originalBitmap for the blurred background.
     */
    private void loadSourceImage() {
        mainImage = (ImageView) findViewById(R.id.main_image);
        colorMatrixPanel = (ColorMatrixImageView) findViewById(R.id.color_matrix_panel);
        Bundle bundle = getIntent().getExtras();
        Object obj = bundle.get("tiger");
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("imgpath");
        try {
            if (obj != null) {
                if (obj instanceof ImageInfoBean) {
                    ImageInfoBean bean = (ImageInfoBean) obj;
                    String uri = bean.getUri();
                    originalBitmap = BitmapFactory.decodeStream(openFileInput(uri));

                    int screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
                    int screenHeight = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();


                    FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mainImage.getLayoutParams();
                    flp.width = screenWidth;
                    flp.height = (int) DensityUtil.dpToPx(this, 360f);
                    mainImage.setLayoutParams(flp);

                    FrameLayout.LayoutParams panelParams = (FrameLayout.LayoutParams) colorMatrixPanel.getLayoutParams();
                    panelParams.width = screenWidth;
                    panelParams.height = (int) DensityUtil.dpToPx(this, 360f);
                    colorMatrixPanel.setLayoutParams(panelParams);

                    scaledBitmap = PencilImageUtils.scaleBitmap(originalBitmap, screenWidth, screenHeight);
                }
            }
            // Any failure above is swallowed, and scaledBitmap then stays null. startPreviewTask
            // ignores a null bitmap, and slider releases skip rendering.
            startPreviewTask(scaledBitmap);
        } catch (Exception e) {
        }
    }

    private void setupViews() {
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
        contentFrame = (FrameLayout) findViewById(R.id.content_fm);
        animationShadowLayout = (RelativeLayout) findViewById(R.id.animation_shadow_rl);

        // The content area fills the screen height minus the bottom bar's layout height, so the
        // bottom bar needs a fixed pixel height in the layout.
        int screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
        int screeHeight = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();

        RelativeLayout.LayoutParams bll = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screeHeight - bll.height;


        contentFrame.setLayoutParams(lp);

        // Without a decoded image the background falls back to plain white.
        if (originalBitmap != null) {
            contentFrame.setBackground(new BitmapDrawable(BitmapBlurHelper.blur(originalBitmap, 10)));
        } else {
            contentFrame.setBackgroundResource(R.color.pureWhite);
        }


        seekBarLayout = (LinearLayout) findViewById(R.id.adjust_seekbar_layout);


        contrastTouchLayout = (LinearLayout) findViewById(R.id.adjust_seekbar_touch_layout_contrast);
        contrastSeekBar = (SeekBar) findViewById(R.id.adjust_seekbar_contrast);
        contrastSeekBar.setOnSeekBarChangeListener(this);
        // Each slider is positioned as a percentage of its field's range. With the defaults,
        // contrast 100 gives 100/200*100 = 50, brightness (0+50)/100*100 = 50 and tone
        // (0+90)/180*100 = 50, so all four start centered.
        float percentage = (progress_contrast * 1.0f) / 200.0f * 100f;
        contrastSeekBar.setProgress(Math.round(percentage));

        saturationTouchLayout = (LinearLayout) findViewById(R.id.adjust_seekbar_touch_layout_saturation);
        saturationSeekBar = (SeekBar) findViewById(R.id.adjust_seekbar_saturation);
        saturationSeekBar.setOnSeekBarChangeListener(this);
        percentage = (progress_saturation * 1.0f) / 200.0f * 100f;
        saturationSeekBar.setProgress(Math.round(percentage));

        brightnessTouchLayout = (LinearLayout) findViewById(R.id.adjust_seekbar_touch_layout_brightness);
        brightnessSeekBar = (SeekBar) findViewById(R.id.adjust_seekbar_brightness);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        percentage = ((progress_brightness + 50) * 1.0f / 100f) * 100;
        brightnessSeekBar.setProgress(Math.round(percentage));

        toneTouchLayout = (LinearLayout) findViewById(R.id.adjust_seekbar_touch_layout_tone);
        toneSeekBar = (SeekBar) findViewById(R.id.adjust_seekbar_tone);
        toneSeekBar.setOnSeekBarChangeListener(this);
        percentage = ((progress_tone + 90) * 1.0f / 180f) * 100;
        toneSeekBar.setProgress(Math.round(percentage));

        progressText = (TextView) findViewById(R.id.adjust_progress_text);

        bottomBtnLayout = (RelativeLayout) findViewById(R.id.bottom_btn_layout);
        exitButton = (ImageView) findViewById(R.id.btn_exit);
        exitButton.setOnClickListener(this);

        commitButton = (ImageView) findViewById(R.id.btn_commit);
        // Commit uses its own listener, while exit goes through this activity's onClick.
        commitButton.setOnClickListener(new CommitClickListener());
        currentEditName = (TextView) findViewById(R.id.current_edit_name);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exit) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);

        loadSourceImage();

        setupViews();

        // Shared dithered paint that RenderTask uses for the final render.
        paint = new Paint();
        paint.setDither(true);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels a pending preview load. RenderTask is not held here, so it is not cancelled.
        if (previewTask != null) {
            previewTask.cancel(true);
            previewTask = null;
        }
        animationShadowLayout.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converts the shared last progress into the released slider's value, then re-renders with
        // all four current adjustments. Examples: brightness at 80 gives 30 added to each channel;
        // contrast at 75 gives 150 and a factor of 1.5; saturation at 25 gives 50 and a factor of
        // 0.5; tone at 100 gives 100*0.4-20 = 20, and tone at 0 gives -20.
        switch (seekBar.getId()) {
            case R.id.adjust_seekbar_brightness:
                progress_brightness = seekProgress - 50;
                brightness = progress_brightness * 1.0f;
                saturation = progress_saturation * 1.0f / 100f;
                MobclickAgent.onEvent(this, "edit_click_adjust_para", "BrightnessValue:" + String.valueOf(brightness));
                break;
            case R.id.adjust_seekbar_contrast:
                progress_contrast = seekProgress * 2.0f;
                contrast_ = (float) (progress_contrast * 1.0f / 100.0);
                saturation = progress_saturation * 1.0f / 100f;
                MobclickAgent.onEvent(this, "edit_click_adjust_para", "ContrastValue:" + String.valueOf(contrast_));
                Log.d("AdjustActivity", "onStopTrackingTouch: 111," + contrast_);
                break;
            case R.id.adjust_seekbar_saturation:
                progress_saturation = seekProgress * 2.0f;
                saturation = progress_saturation * 1.0f / 100f;
                MobclickAgent.onEvent(this, "edit_click_adjust_para", "SaturationValue:" + String.valueOf(saturation));
                Log.d("AdjustActivity", "onStopTrackingTouch: 222," + saturation);
                break;
            case R.id.adjust_seekbar_tone:
                progress_tone = seekProgress * 0.4f - 20;
                newtint = progress_tone;
                saturation = progress_saturation * 1.0f / 100f;
                MobclickAgent.onEvent(this, "edit_click_adjust_para", "TonalValue:" + String.valueOf(newtint));
                break;
            default:
                break;
        }
        // Each release draws a new bitmap from scaledBitmap rather than from the previous preview,
        // so adjustments do not compound.
        if (scaledBitmap != null) {
            mainImage.setImageBitmap(applyColorMatrix(scaledBitmap));
        }

    }

    /**
     * Compresses at JPEG quality 100 and overwrites the same private file on every call. It
     * returns that name, or null if compressing or writing throws.
     */
    private String saveBitmapToFile(Bitmap bitmap) {//将Bitmap保存为文件并返回文件名
        String fileName = "myImage";
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            FileOutputStream fo = openFileOutput(fileName, Context.MODE_PRIVATE);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (Exception e) {
            fileName = null;
            e.printStackTrace();
        }
        Log.i("fileName", fileName);
        return fileName;
    }

    /**
     * The result carries an ImageInfoBean whose uri is the saved private file name, plus a
     * one-entry picture list holding the original imagePath. The caller thus receives both the
     * edited output and the source path.
     */
    private void returnResult(Bitmap bitmap) {
        ImageInfoBean imageInfoBean = new ImageInfoBean();
        ArrayList<String> pictureList = new ArrayList();
        pictureList.add(imagePath);
        String uri = saveBitmapToFile(bitmap);
        imageInfoBean.setUri(uri);
        Intent data = new Intent();
        data.putExtra("trans", imageInfoBean);
        data.putStringArrayListExtra("picture_data", pictureList);
        data.putExtra("picture_size",pictureList.size());
        setResult(RESULT_OK, data);
    }

    /**
     * Kept between calls. applyColorMatrix rebuilds each one from the current values, and
     * RenderTask reuses superMatrix so the committed image matches the last preview.
     */
    private ColorMatrix toneMatrix_;
    private ColorMatrix brightnessMatrix;
    private ColorMatrix saturationMatrix;
    private ColorMatrix superMatrix;
    private Paint paint;

    /**
     * Builds a fresh ARGB_8888 copy of the input drawn through all four adjustments; the input
     * bitmap is only read.
     */
    private Bitmap applyColorMatrix(Bitmap bitmap) {

        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // resultBitmap is now our render-on bitmap ,create canvas for it
        Canvas canvas = new Canvas(resultBitmap);
        // render bitmap on it,this wil be colored , because we use a paint and
        // its color matrix
        Paint paint = new Paint();
        if (superMatrix == null) {
            superMatrix = new ColorMatrix();
        }

        if (toneMatrix_ == null) {
            toneMatrix_ = new ColorMatrix();
        }
        if (brightnessMatrix == null) {
            brightnessMatrix = new ColorMatrix();
        }
        if (saturationMatrix == null) {
            saturationMatrix = new ColorMatrix();
        }
        if (contrastMatrix == null) {
            contrastMatrix = new ColorMatrix();
        }

        // A contrast of 0 is replaced by 1, leaving contrast unchanged. That 0 is both the initial
        // value and what the slider's leftmost position yields.
        if (contrast_ == 0) {
            contrast_ = 1;
        }
        float scale = contrast_;
        // The offset keeps mid-gray fixed. With scale 1.5, translate is (1-1.5)*128 = -64, so a
        // channel of 128 maps to 128*1.5-64 = 128, while 200 maps to 236.
        float translate = (1.0f - scale) * 128.0f;
        contrastMatrix.set(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0});

        saturationMatrix.reset();
        // setSaturation(1) is the identity and setSaturation(0) is grayscale, so the default
        // progress of 100 leaves colors unchanged.
        saturationMatrix.setSaturation(saturation);
        brightnessMatrix.reset();
        brightnessMatrix.set(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});

        toneMatrix_.reset();
        // a positive tint shifts red, otherwise green is shifted by its magnitude
        if (newtint > 0) {
            toneMatrix_.set(new float[]{
                    1, 0, 0, 0, newtint,
                    0, 1, 0, 0, 0,
                    0, 0, 1, 0, 0,
                    0, 0, 0, 1, 0});
        } else {
            toneMatrix_.set(new float[]{
                    1, 0, 0, 0, 0,
                    0, 1, 0, 0, -newtint,
                    0, 0, 1, 0, 0,
                    0, 0, 0, 1, 0});
        }


        // Each postConcat applies its matrix after those already combined. Pixels therefore get
        // tone first, then saturation, then brightness, and contrast last. Reordering changes the
        // result, since contrast scales the offsets added before it.
        superMatrix.reset();

        superMatrix.postConcat(toneMatrix_);
        superMatrix.postConcat(saturationMatrix);
        superMatrix.postConcat(brightnessMatrix);
        superMatrix.postConcat(contrastMatrix);

        // set the color matrix into the paint that will render you bitmap into
        // your render-on bitmap
        paint.setColorFilter(new ColorMatrixColorFilter(superMatrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return resultBitmap;
    }

    // load the bitmap into the preview in the background
    public void startPreviewTask(Bitmap bitmap) {
        if (bitmap != null) {
            if (previewTask != null) {
                previewTask.cancel(true);
            }
            previewTask = new LoadPreviewTask();
            previewTask.execute(bitmap);
        }
    }

    /**
     * Passes the bitmap through a background step. On the main thread it stores the bitmap as
     * resultBitmap, records imagePath as the selected path and shows it. A null or recycled input
     * ends in an error toast instead.
     */
    private final class LoadPreviewTask extends AsyncTask<Bitmap, Void, Bitmap> {
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            boolean failed;
            if (result != null) {
                failed = false;
                resultBitmap = result;
                SelectState.setSelectedPath(imagePath);
                mainImage.setImageBitmap(resultBitmap);
            } else {
                failed = true;
            }
            if (failed) {
                try {
                    ToastHelper.makeText(ColorMatrixAdjustActivity.this, "Error, please try again", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        protected Bitmap doInBackground(Bitmap... params) {
            Bitmap source = params[0];
            try {
                if (source != null && !source.isRecycled()) {
                    return source;
                }
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Final render of scaledBitmap through the last preview matrix into an ARGB_4444 bitmap. If no
     * slider has been released yet, superMatrix is null and the shared paint draws without a
     * filter. Any exception yields null.
     */
    private final class RenderTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            try {
                Bitmap bitmap = bitmaps[0];
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Source and destination rects match the bitmap's size, so the output is drawn
                    // unscaled.
                    Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(resultBitmap);
                    if (superMatrix != null)
                        paint.setColorFilter(new ColorMatrixColorFilter(superMatrix));

                    canvas.drawBitmap(bitmap,
                            new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                            new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                            paint);
                    return resultBitmap;
                } else {
                    return null;
                }
            } catch (Exception ex) {

            }
            return null;

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap == null) {
                sendBroadcast(new Intent("adjust_failed"));
                resetAdjustValues();
                ColorMatrixAdjustActivity.this.finish();
            } else {
                sendBroadcast(new Intent("adjust_success"));
                resetAdjustValues();
                returnResult(bitmap);
                ColorMatrixAdjustActivity.this.finish();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }
    }

    private final class CommitClickListener implements View.OnClickListener {
        /**
         * Shows the overlay while rendering. RenderTask finishes the activity when done, so the
         * overlay is not hidden here.
         */
        public void onClick(View view) {
            RenderTask task = new RenderTask();
            task.execute(scaledBitmap);
            animationShadowLayout.setVisibility(View.VISIBLE);
        }
    }
}
