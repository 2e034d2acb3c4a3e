package com.camera.function.main.ui;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.panel.EffectPanel;
import com.camera.sketch.camera.pencil.R;
import com.zalsatia.billing.BillingManager;

import de.hdodenhof.circleimageview.CircleImageView;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import lib.camera.effect.core.gl.RenderEngine;
import lib.camera.effect.core.gl.event.RenderEvent;
import lib.camera.effect.core.gl.filter.preset.base.EffectRenderer;
import lib.camera.effect.core.gl.filter.preset.base.FilterFactory;
import lib.camera.effect.core.gl.filter.preset.base.FilterParams;
import lib.camera.effect.core.gl.filter.preset.basic.BasicFilter;
import lib.camera.effect.core.gl.filter.preset.basic.BasicFilterData;
import lib.camera.effect.core.gl.filter.preset.chain.FilterChain;
import lib.camera.effect.core.gl.filter.preset.chain.FilterChainWithSpec;
import lib.camera.effect.core.gl.filter.preset.chain.FilterSpec;
import lib.camera.effect.core.gl.filter.preset.curve.CurveFilter;
import lib.camera.effect.core.gl.filter.preset.curve.CurveFilterData;
import lib.camera.effect.core.gl.filter.preset.lut.LutFilter;
import lib.camera.effect.core.gl.filter.preset.lut.LutFilterData;
import lib.camera.effect.core.gl.filter.preset.tone.NoneFilter;
import lib.camera.effect.core.gl.filter.preset.tone.PassThroughFilter;
import lib.camera.effect.core.gl.filter.preset.tone.ToneFilter;
import lib.camera.effect.core.gl.filter.preset.tone.ToneFilterData;
import org.json.JSONException;

public class CameraMainActivity extends AppCompatActivity implements EffectRenderer.FilterSelectListener, View.OnClickListener
        , View.OnTouchListener,
        SensorEventListener, BillingManager.BillingListener {

    static int mCameraMode;
    CollageIndicatorView collageIndicator;
    boolean mCollageEnable;
    int cameraModeIndex;
    RenderEngine mRenderEngine;
    LinearLayout mBottomBar2;
    ImageButton mSwitchCameraBtn2;
    Handler mUiHandler;
    ImageButton exposureButton;
    private FrameLayout mBottomBar4;
    GLRender mGLRender;
    boolean mLoadCompleteFlag;
    private RelativeLayout indicatorLayout;
    IndicatorView indicatorView;
    IndicatorScroller indicatorScroller;
    private GestureDetector gestureDetector;
    // Menu button of collage mode select
    ImageButton mAutoCollageButton;
    TimerTask mTTask;
    private EffectPanel cameraPresenter;
    TimerTask mHideColorTempBtnTask;
    boolean scrolledFlag;
    public boolean mCapturePerformed;
    SeekBar exposureSeekBar;
    RelativeLayout bottomBar5;
    private boolean faceModeEnabled;
    FrameLayout mCameraPreviewContainer;
    CameraPreviewController mCameraController2;
    private RenderEvent.Started mLastStartedEvent = null;
    boolean mHasFrontFaceDetect = false;
    boolean mHasFlash = false;
    boolean mHasBeauty = false;
    // UI timer task for timed hide UI
    private final Timer mTimer = new Timer();
    volatile int captureCount = 0;
    private final Timer mTimerHideColorTempBtn = new Timer();
    volatile int mColorTempBtnCount = 0;
    boolean mIsSavingPicture = false;
    Handler animationUiHandler = new Handler();
    Handler mBackgroundHandler = new BackgroundHandler(this);
    /**
     * Position of the selected filter, starting at 1. Kept so the effect panel adapter can
     * highlight it.
     */
    private int mPendingFilter = 1;
    Handler idleHandler = new IdleUiHandler(this);
    Handler captureHandler = new CaptureTipHandler(this);

    // Filter type codes: 0 basic, 1 curve, 2 tone, 3 spec chain, 4 lut, 5 none, 6 pass-through
    protected EffectRenderer createFilter(int filterType, String filterPath) {
        // FilterParams is always the first stage, added before the effect stage.
        FilterChain filter = new FilterChain();
        EffectRenderer result = filter;
        filter.addFilter(new FilterParams());
        // A negative type, like an unknown type (default), yields a chain with only the
        // FilterParams stage.
        if (filterType < 0) {
            return result;
        }

        try {
            switch (filterType) {
                case 0:
                    BasicFilterData basicData = FilterFactory.loadBasicData(filterPath);
                    filter.addFilter(new BasicFilter(filterPath, basicData));
                    break;
                case 1:
                    CurveFilterData curveData = FilterFactory.loadCurveData(filterPath);
                    filter.addFilter(new CurveFilter(filterPath, curveData));
                    break;
                case 2:
                    ToneFilterData toneData = FilterFactory.loadToneData(filterPath);
                    filter.addFilter(new ToneFilter(filterPath, toneData));
                    break;
                // The spec chain replaces the outer chain as the result, so the FilterParams added
                // at 112 is dropped and the spec chain gets its own. If loading the spec throws,
                // the outer chain is returned instead.
                case 3:
                    FilterSpec spec = FilterFactory.loadSpec(filterPath);
                    FilterChainWithSpec specFilter = new FilterChainWithSpec(filterPath, spec);
                    specFilter.addFilter(new FilterParams());
                    result = specFilter;
                    break;
                case 4:
                    LutFilterData lutData = FilterFactory.loadLutData(filterPath);
                    filter.addFilter(new LutFilter(filterPath, lutData));
                    break;
                case 5:
                    filter.addFilter(new NoneFilter());
                    break;
                case 6:
                    filter.addFilter(new PassThroughFilter());
                    break;
                default:
                    //do nothing
            }

        } catch (IOException e) {
            return result;
        } catch (JSONException e) {
            return result;
        }

        return result;
    }

    @Override
    public void onFilterSelected(int position, String filterType, int source) {
        this.mPendingFilter = position;
        if (cameraPresenter != null
                && cameraPresenter.getAdapter() != null) {
            cameraPresenter.getAdapter().setSelectedPosition(mPendingFilter);
        }

        // Only these two values change skipFaceDetection. Any other type leaves the previous
        // setting in place.
        if ("no_need_face".equals(filterType)) {
            CameraApplication.skipFaceDetection = true;
        } else if ("need_face".equals(filterType)) {
            CameraApplication.skipFaceDetection = false;
        }
    }

    // Callback after each photo saving is finished
    public void onPhotoSaved(Bitmap bmp) {

        // Screen flash hid mBottomBar4 and changed brightness. Both are restored only while the GL
        // renderer is ready.
        if (mGLRender != null && mGLRender.isReady() && CameraApplication.screenFlashOn) {
            mBottomBar4.setVisibility(View.GONE);
            setScreenBrightness(getScreenBrightness());
        }
        CircleImageView galleryThumbnail = (CircleImageView) findViewById(R.id.civ_gallery);
        galleryThumbnail.setImageBitmap(bmp);
        showGalleryThumbnail();
        // Clearing this lets the next capture start.
        mCapturePerformed = false;
        if (mIsSavingPicture) {
            final SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
            final boolean waterMark = prefs.getBoolean(
                    PreferenceKeys.getPhotoWatermarkKey(), false);

            // With no watermark, stickers, beauty, flash or front face detect, the next step waits
            // 350 ms. If any of these is present it waits 100 ms.
            if ((!waterMark) && !hasStickers() && !mHasBeauty && !mHasFlash && !mHasFrontFaceDetect) {
                mBackgroundHandler.sendEmptyMessageDelayed(0, 350L);

            } else {
                mBackgroundHandler.sendEmptyMessageDelayed(0, 100L);

            }

        }

    }

    /**
     * Expects "width height" separated by one space. With fewer than two parts it falls back to
     * "4x3". Non-numeric parts throw NumberFormatException.
     */
    public String parseRatio(String ratio) {
        String[] ratioArray = ratio.split(" ");
        if (ratioArray.length < 2) {
            return "4x3";
        }
        int width = Integer.valueOf(ratioArray[0]);
        int height = Integer.valueOf(ratioArray[1]);
        double result = (double) width / height;
        String currentRatio = "";
        // Tolerance is 0.05. "1080 1080" gives 1.0, so "1x1". "1440 1080" gives 1.333, so "4x3".
        // "1920 1080" gives 1.78, so "fs". A zero height gives Infinity or NaN and also ends in
        // "fs".
        if (Math.abs(result - 1) < 0.05) {
            currentRatio = "1x1";
        } else if (Math.abs(result - 4.0f / 3.0f) < 0.05) {
            currentRatio = "4x3";
        } else {
            currentRatio = "fs";
        }
        return currentRatio;
    }

    private void showSeekBar(long milliseconds) {
        if (bottomBar5 != null) {
            bottomBar5.setVisibility(View.INVISIBLE);
        }
        if (exposureSeekBar != null) {
            exposureSeekBar.setVisibility(View.VISIBLE);
        }
        if (exposureButton != null) {
            exposureButton.setVisibility(View.INVISIBLE);
        }
        // captureCount is set before scheduling, so the reset task sees it. A new
        // ResetViewsTimerTask is created on each call because a TimerTask cannot be rescheduled.
        captureCount = 1;
        mTimer.schedule(mTTask = new ResetViewsTimerTask(this), milliseconds);
    }

    public void scheduleHideColorTempButton(TimerTask task) {
        // An earlier pending hide task is cancelled only when focus is locked.
        if (isFocusLocked()) {
            cancelColorTempTimer();
        }
        mColorTempBtnCount = 1;
        mHideColorTempBtnTask = task;
        // A java.util.Timer task can be scheduled only once, so every call needs a fresh
        // TimerTask. Otherwise schedule throws IllegalStateException. The button is hidden after
        // 3000 ms.
        mTimerHideColorTempBtn.schedule(task, 3000L);
    }

    // Rounds half up to one decimal place
    private float roundToOneDecimal(float value) {
        // The float is widened to double first. 1.25f gives 1.3, and 1.24f gives 1.2.
        return BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public void hideCollage(String path, int id) {
        if (mCollageEnable) {
            collageIndicator.setVisibility(View.GONE);
            this.mCollageEnable = false;
            // Collage mode 0 is the state in which the 1x1 ("none") button below shows as
            // selected.
            mCameraController2.setCollageMode(0);
            if (mAutoCollageButton != null) {
                mAutoCollageButton.setVisibility(View.INVISIBLE);
            }
            Fragment collageFragment = this.getFragmentManager().findFragmentById(R.id.fragment_collage);

            if (collageFragment != null) {
                View collageLayoutView1 = collageFragment.getView();
                if (collageLayoutView1 != null) {

                    ImageButton Ratio_1By1 = (ImageButton) collageLayoutView1.findViewById(R.id.ib_ratio_1x1);

                    ImageButton collage1x2 = (ImageButton) collageLayoutView1.findViewById(R.id.ib_collage_1x2);
                    ImageButton collage2x1 = (ImageButton) collageLayoutView1.findViewById(R.id.ib_collage_2x1);
                    ImageButton collage2x2 = (ImageButton) collageLayoutView1.findViewById(R.id.ib_collage_2x2);
                    ImageButton collage1x3 = (ImageButton) collageLayoutView1.findViewById(R.id.ib_collage_1x3);
                    ImageButton collage3x1 = (ImageButton) collageLayoutView1.findViewById(R.id.ib_collage_3x1);
                    ImageButton collage3x3 = (ImageButton) collageLayoutView1.findViewById(R.id.ib_collage_3x3);
                    Ratio_1By1.setImageResource(R.drawable.collage_none_slt);
                    collage1x2.setImageResource(R.drawable.collage_1x2);
                    collage2x1.setImageResource(R.drawable.collage_2x1);
                    collage2x2.setImageResource(R.drawable.collage_2x2);
                    collage1x3.setImageResource(R.drawable.collage_1x3);
                    collage3x1.setImageResource(R.drawable.collage_3x1);
                    collage3x3.setImageResource(R.drawable.collage_3x3);
                }
            }
        }
        // Message 1 is sent even when collage was already off. The catch also covers a null
        // mUiHandler.
        try {
            Message message = Message.obtain();
            message.what = 1;
            mUiHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final boolean isCapturing() {
        return false;
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Runs on the Timer thread. The handler delivers message 274 on its own looper thread.
     */
    private class FocusTickTask extends TimerTask {

        @Override
        public void run() {
            if (null != captureHandler) {
                captureHandler.sendEmptyMessage(274);
            }

        }

    }

    /**
     * Runs on the Timer thread. The handler delivers message 273 on its own looper thread.
     */
    private class HandlerTickTask extends TimerTask {

        @Override
        public void run() {
            if (null != idleHandler) {
                idleHandler.sendEmptyMessage(273);
            }

        }

    }

    /**
     * The views themselves are the page objects, so isViewFromObject compares identity. The list
     * reference is kept as given, and the pager needs notifyDataSetChanged after it changes.
     */
    private class ViewListPagerAdapter extends PagerAdapter {

        private ArrayList<View> mViews;

        public ViewListPagerAdapter(ArrayList<View> views) {
            mViews = views;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews.get(position));
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Timer tasks run off the UI thread, so view changes are posted through runOnUiThread.
     */
    class FirstUiTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new ResetOverlayRunnableF(this));
        }
    }

    class SecondUiTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new ResetOverlayRunnableG(this));
        }
    }

    class FaceCheckTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new HideGridRunnable(this));
        }
    }

    class ClockTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new HideHintTask(this));
        }
    }

    class DelayedUiTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new HideFocusRunnable(this));
        }
    }

    class AnimationUiTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new ResetOverlayRunnableH(this));
        }
    }

    class SwipeListener implements GestureDetector.OnGestureListener {

        private boolean isSlipped = false;

        @Override
        public boolean onDown(MotionEvent e) {
            isSlipped = false;
            // Returning true keeps the GestureDetector delivering the rest of the gesture to
            // onScroll.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // isSlipped allows at most one mode switch per gesture. onDown clears it when the next
            // touch starts.
            if (isSlipped)
                return false;
            // Taps are disabled once scrolling starts. onSingleTapUp enables them again.
            indicatorView.getIndicatorScroller().setIsClickEnable(false);
            // Angle of the swipe against the horizontal, in degrees
            double scrollAngle = Math.atan(Math.abs(e2.getY() - e1.getY())
                    / Math.abs(e2.getX() - e1.getX())) * 180 / Math.PI;

            // A swipe counts only past 30 px and within 30 degrees of horizontal. A right swipe
            // goes to the previous mode. Switches closer together than 1200 ms are ignored, and
            // the index stays within 0..3.
            if (e2.getX() - e1.getX() > 30 && scrollAngle < 30) {
                isSlipped = true;
                if (IndicatorState.getIndex() > 0
                        && System.currentTimeMillis() - IndicatorState.lastSwitchTime > 1200) {
                    scrolledFlag = false;
                    hideModeViews();
                    indicatorView.moveToPrevious(true);
                    IndicatorState.lastSwitchTime = System.currentTimeMillis();
                }
            } else if (e2.getX() - e1.getX() < -30
                    && scrollAngle < 30) {
                isSlipped = true;
                if (IndicatorState.getIndex() < 3
                        && System.currentTimeMillis() - IndicatorState.lastSwitchTime > 1200) {
                    scrolledFlag = false;
                    hideModeViews();
                    indicatorView.moveToNext(true);
                    IndicatorState.lastSwitchTime = System.currentTimeMillis();
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            indicatorView.getIndicatorScroller().setIsClickEnable(true);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public void onShowPress(MotionEvent e) {

        }
    }

}
