package com.camera.function.main.ui;

import android.animation.Animator;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.ui.adapter.SettingsListAdapter;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.seekbar.BubbleConfigBuilder;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.camera.function.main.util.DensityUtils;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.ScreenUtils;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.zalsatia.billing.BillingManager;

import sdk.camera.core.media.data.FilterDatabaseHelper;
import camera.engine.CameraEngine;
import app.effect.download.EffectAdapter;
import app.effect.download.EffectAdapter2;
import app.effect.download.EffectAdapter3;
import app.effect.download.EffectListAdapter;
import app.effect.download.EffectListAdapter2;
import app.effect.download.OnlineEffectAdapter;
import app.effect.download.OnlineEffectAdapter2;
import app.face.config.FaceConfig;
import app.face.config.FaceConfigFactory;
import sdk.camera.core.media.effect.render.gl.widget.EffectRenderer;
import app.effect.storage.EffectPaths;
import app.effect.storage.EffectRegistry;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Main camera screen. It receives renderer gestures, clicks, touches, sensor events and billing
 * callbacks, and switches the bottom area between the normal shutter layout and the raised panel
 * layout.
 */
public class CameraMainActivity
    extends AppCompatActivity
    implements
        EffectRenderer.GestureHandler,
        View.OnClickListener,
        View.OnTouchListener,
        SensorEventListener,
        BillingManager.BillingListener
{
    /**
     * Screen aspect ratio, compared against 1.8, 1.9 and 2.05 in enterBeautyMode() to pick how far
     * the shutter moves up.
     */
    public static float screenRatio;
    static int cameraModeIndex;
    public static float exposureValue;
    private static final FaceConfig faceConfig = FaceConfigFactory.create();
    FilterAdapter filterController;
    CollageIndicatorView collageIndicator;
    RecyclerView effectListView;
    EffectAdapter2 effectAdapter;
    LinearLayout bottomBar;
    boolean collageEnabled;
    RecyclerView effectRecyclerView;
    StickerAdapter stickerAdapter;
    LinearLayout colorLayout;
    RecyclerView stickerList;
    EffectListAdapter onlineEffectAdapter;
    LinearLayout isoLayout;
    public boolean cameraReady;
    StickerTabAdapter legacyStickerTabAdapter;
    LinearLayout exposureLayout;
    ScrollView effectScrollView;
    LinearLayout focusLayout;
    OnlineEffectAdapter2 filterPipeline;
    LinearLayout whiteBalanceLayout;
    boolean cameraLocked;
    EffectAdapter borderEffectAdapter;
    LinearLayout sceneLayout;
    ImageView imageView;
    EffectListAdapter2 lightEffectAdapter;
    LinearLayout leftPanel;
    TakePhotoButton takePhotoButton;
    EffectAdapter3 cameraController;
    private boolean autoModeFlag;
    ImageButton flashButton;
    OnlineEffectAdapter effectController;
    private boolean focusLocked2;
    ImageButton flashButton2;
    MarqueeTextView marqueeLabel;
    boolean autoFocusEnabled;
    boolean burstMode;
    boolean gridOn;
    boolean defaultModeFlag;
    private StaggeredGridLayoutManager moreGridLayoutManager;
    ImageButton exposureButton;
    FrameLayout bottomPanelFrame;
    FrameLayout overlayFrame;
    ImageButton compareButton;
    CircleProgressBar captureProgress;
    ImageButton countdownBadge;
    private int beautyLevel;
    private int filterLevel;
    GLRender glRender;
    CircleImageView thumbnailView;
    BubbleSeekBar bubbleSeekBar;
    private FloatingCameraButton floatingButton;
    ImageButton filterButton2;
    ImageButton colorTempButton;
    ImageButton beautyButton;
    ImageButton autoCollageButton;
    ImageButton stickerButton;
    private View beautyIndicatorView;
    TextView countdownText;
    private View filterIndicatorView;
    private View beautyPanel;
    private View bigEyesPoint;
    File outputFile;
    SeekBar exposureSeekBar;
    RelativeLayout bottomBar5;
    LinearLayout rearZoomLayout;
    LinearLayout frontZoomLayout;
    ImageView rearZoom1xButton;
    ImageView rearZoom2xButton;
    public SettingsListAdapter filterSelector;
    ImageView rearZoom3xButton;
    List<String> modeSettings;
    ImageView frontZoom1xButton;
    CameraPreviewController cameraController2;
    ImageView frontZoom2xButton;
    private FrameLayout glContainer;
    EffectRegistry.OnlineEffectEntry online = null;
    EffectRegistry.LocalEffectEntry local = null;
    private EffectRegistry.EffectCategory scene = null;
    EffectRegistry.OnlineEffectEntry pendingSticker = null;
    /**
     * Holds the flash mode last sent to the camera; updateFlashIcon() changes it only when a
     * camera is available.
     */
    String flashMode = "flash_off";
    boolean isCollageMode = false;
    boolean faceDetectSupported = false;
    boolean flashSupported = false;
    boolean hasBeauty = false;
    ArrayList<String> recentModes = new ArrayList<>();
    int settingIndex = 2;
    private final float[] gyroValues = new float[3];
    boolean filterDirty = false;
    /**
     * Both listeners are shared by the shutter button and the progress ring animations.
     */
    private Animator.AnimatorListener showListener = new ShowAnimatorListener(this);
    private Animator.AnimatorListener hideListener = new HideAnimatorListener(this);

    /**
     * Pages a fixed list of views. instantiateItem() adds the same view instance every time, so a
     * page has to be removed in destroyItem() before it can be added again.
     */
    private class ViewListPagerAdapter extends PagerAdapter
    {
        public ViewListPagerAdapter(ArrayList<View> viewList)
        {
            views = viewList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Pages are identified by identity, because instantiateItem() returns the view itself.
            return view == object;
        }

        @Override
        public int getCount()
        {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView(views.get(position));
        }

        private ArrayList<View> views;
    }

    /**
     * TimerTask.run() runs on the timer thread, so the UI work is posted to the main thread.
     */
    class FirstUiTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            CameraMainActivity.this.runOnUiThread(new FirstUiRunnable(this));
        }
    }

    /**
     * Runs on the timer thread; posts its UI work to the main thread.
     */
    class ThirdUiTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            CameraMainActivity.this.runOnUiThread(new ThirdUiRunnable(this));
        }
    }

    /**
     * Runs on the timer thread; posts its UI work to the main thread.
     */
    class SecondUiTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            CameraMainActivity.this.runOnUiThread(new SecondUiRunnable(this));
        }
    }

    /**
     * Copies grid, timer and shutter sound preferences into the settings list at indices 2, 4 and
     * 5. The list needs at least six entries. A null or empty list is left alone.
     */
    final void refreshSettingsList()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String gridValue = preferences.getString(PreferenceKeys.getGridKey(), "preference_grid_none");
        String timerValue = preferences.getString(PreferenceKeys.getTimerKey(), "0");
        String soundValue = preferences.getBoolean(PreferenceKeys.getShutterSoundKey(), false) ? "sound_on" : "sound_off";
        List<String> settings = this.modeSettings;
        if (settings != null && settings.size() > 0)
        {
            // drop the "preference_" prefix of the grid value
            this.modeSettings.set(2, gridValue.substring(11, gridValue.length()));
            // A timer value of "3" gives "timer_3s".
            this.modeSettings.set(4, "timer_" + timerValue + "s");
            this.modeSettings.set(5, soundValue);
            filterSelector.notifyDataSetChanged();
        }
    }

    /**
     * Asks for the camera and storage permission groups. Rationale, callback and theme are
     * attached before request() is called.
     */
    final void requestCameraPermissions()
    {
        PermissionUtils permissionUtils = PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.STORAGE");
        permissionUtils.rationale(new CameraPermissionRationale(this));
        permissionUtils.callback(new CameraPermissionCallback(this));
        permissionUtils.theme(new CameraPermissionTheme(this));
        permissionUtils.request();
    }

    /**
     * One seek bar section per exposure compensation step. For example, steps -12..12 give 24
     * sections. The labels and the listener get the section count and the minimum step, so they
     * can map a section back to a camera step.
     */
    final void setupExposureSeekBar()
    {
        int minExposure = cameraController2.getMinExposure();
        int maxExposure = cameraController2.getMaxExposure();
        float minValue = cameraController2.getExposureValue(minExposure);
        float maxValue = cameraController2.getExposureValue(maxExposure);
        int sectionCount = maxExposure - minExposure;
        BubbleConfigBuilder configBuilder = bubbleSeekBar.getConfigBuilder();
        configBuilder.min(minValue);
        configBuilder.max(maxValue);
        // The bar starts at 0 before any change is made.
        configBuilder.progress(0.0F);
        configBuilder.floatType();
        configBuilder.sectionCount(sectionCount);
        configBuilder.showSectionMark();
        configBuilder.sectionTextPosition(2);
        configBuilder.showSectionText();
        configBuilder.build();
        // The custom section text is set after build(), so the builder does not overwrite it.
        bubbleSeekBar.setCustomSectionTextArray(new ExposureSectionTextArray(this, sectionCount, minExposure));
        bubbleSeekBar.setOnProgressChangedListener(new ExposureProgressListener(this, sectionCount, minExposure));
    }

    /**
     * Undoes enterBeautyMode(). It only acts while isCollageMode is set: it restores the hidden
     * controls, moves the shutter back down and stores the beauty switch as off.
     */
    final void exitBeautyMode()
    {
        if (isCollageMode)
        {
            if (isCountdownRunning())
            {
                cancelHideGalleryTimer2();
            }

            bottomBar5.setVisibility(View.VISIBLE);
            glContainer.animate().setDuration(250L).translationY(ScreenUtils.getScreenHeight());
            glContainer.setVisibility(View.GONE);
            isCollageMode = false;
            if (colorTempButton.isSelected())
            {
                findViewById(R.id.sb_color_temperature).setVisibility(View.VISIBLE);
            }

            if (isProModeActive())
            {
                colorTempButton.setVisibility(View.VISIBLE);
            }

            if (glRender != null && glRender.isFrontCamera())
            {
                if (flashButton2 != null && flashButton2.isSelected())
                {
                    exposureSeekBar.setVisibility(View.VISIBLE);
                    exposureButton.setVisibility(View.INVISIBLE);
                }
            }

            stickerButton.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // When cameraReady is set, filterButton2 stays hidden.
            if (cameraReady)
            {
                filterButton2.setVisibility(View.INVISIBLE);
            } else
            {
                filterButton2.setVisibility(View.VISIBLE);
            }

            thumbnailView.setVisibility(View.VISIBLE);
            if (collageEnabled && autoCollageButton != null)
            {
                autoCollageButton.setVisibility(View.VISIBLE);
            }

            overlayFrame.setVisibility(View.INVISIBLE);
            bottomPanelFrame.setVisibility(View.INVISIBLE);
            countdownBadge.setVisibility(View.INVISIBLE);
            // Cancels an enter animation that may still be running, so it does not keep pulling
            // the button upward.
            takePhotoButton.animate().cancel();
            takePhotoButton.animate().setListener(hideListener).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(250L).start();
            captureProgress.animate().setListener(hideListener).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(250L).start();
            countdownText.animate().translationY(0.0F).setDuration(250L).start();
            thumbnailView.animate().translationY(0.0F).setDuration(0L).start();
            stickerAdapter.refreshSelection();
            findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
            // The settings list needs at least 14 entries.
            modeSettings.set(13, "beauty_off");
            filterSelector.notifyDataSetChanged();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PreferenceKeys.getPhotoBeautyKey(), false).apply();
            // The favourites table is dropped and rebuilt from the two in-memory lists, pairing
            // entries by index. collectedTypes must be at least as long as collectedNames. If
            // either list is null or empty, the table is not touched. Errors are only logged. The
            // flag is cleared either way, so a failed rewrite is not retried.
            if (filterDirty)
            {
                // rewrite the stored favorite filters
                try
                {
                    if (FilterAdapter.collectedNames != null && FilterAdapter.collectedNames.size() > 0 && FilterAdapter.collectedTypes != null && FilterAdapter.collectedTypes.size() > 0)
                    {
                        SQLiteDatabase database = FilterDatabaseHelper.getInstance(this).getWritableDatabase();
                        database.execSQL("DROP TABLE IF EXISTS filter_table");
                        database.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                        int filterSize = FilterAdapter.collectedNames.size();

                        for (int i = 0; i < filterSize; ++i)
                        {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("filter_favorite_name", FilterAdapter.collectedNames.get(i));
                            contentValues.put("filter_type_name", FilterAdapter.collectedTypes.get(i));
                            database.insert("filter_table", null, contentValues);
                        }
                    }
                } catch (SQLException sqlError)
                {
                    sqlError.printStackTrace();
                } catch (Exception error)
                {
                    error.printStackTrace();
                }

                filterDirty = false;
                filterController.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the sticker tab that was last used. Stored indices above 2 fall back to 0. Tab 0 uses
     * bundled assets. Tabs 1 and 2 list the files in the "emojis" and "other" sticker folders. Any
     * exception is logged and the tab stays as it was.
     */
    final void showStickerTab()
    {
        try
        {
            int lastTabIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt("sticker_tab_click_index", 0);
            if (lastTabIndex > 2)
            {
                lastTabIndex = 0;
            }

            legacyStickerTabAdapter.selectTab(lastTabIndex);
            // Cleared first, so switching tabs does not add paths on top of the previous tab's
            // list.
            recentModes.clear();
            if (lastTabIndex == 0)
            {
                stickerAdapter.setUseAssets(true);
                stickerAdapter.notifyDataSetChanged();
                stickerList.setVisibility(View.VISIBLE);
                effectScrollView.setVisibility(View.INVISIBLE);
                effectListView.setVisibility(View.INVISIBLE);
                effectRecyclerView.setVisibility(View.INVISIBLE);
            } else if (lastTabIndex == 1)
            {
                stickerList.setVisibility(View.VISIBLE);
                effectScrollView.setVisibility(View.INVISIBLE);
                effectListView.setVisibility(View.INVISIBLE);
                effectRecyclerView.setVisibility(View.INVISIBLE);
                outputFile = new File(EffectPaths.getStickerPath() + File.separator + "emojis");
                // If the folder is missing, the adapter gets an empty list.
                if (outputFile != null && outputFile.exists() && outputFile.isDirectory())
                {
                    // listFiles() gives no ordering guarantee, so sticker order follows the file
                    // system.
                    File[] currentPaths = outputFile.listFiles();
                    if (currentPaths.length > 0)
                    {
                        for (File currentPath : currentPaths)
                        {
                            String tempPath = currentPath.getAbsolutePath();
                            recentModes.add(tempPath);
                        }
                    }
                }

                stickerAdapter.setUseAssets(false);
                stickerAdapter.setStickerPaths(recentModes);
                stickerAdapter.notifyDataSetChanged();
            } else if (lastTabIndex == 2)
            {
                stickerList.setVisibility(View.VISIBLE);
                effectScrollView.setVisibility(View.INVISIBLE);
                effectListView.setVisibility(View.INVISIBLE);
                effectRecyclerView.setVisibility(View.INVISIBLE);
                outputFile = new File(EffectPaths.getStickerPath() + File.separator + "other");
                if (outputFile != null && outputFile.exists() && outputFile.isDirectory())
                {
                    File[] currentPaths = outputFile.listFiles();
                    if (currentPaths.length > 0)
                    {
                        for (File currentPath : currentPaths)
                        {
                            String tempPath = currentPath.getAbsolutePath();
                            recentModes.add(tempPath);
                        }
                    }
                }

                stickerAdapter.setUseAssets(false);
                stickerAdapter.setStickerPaths(recentModes);
                stickerAdapter.notifyDataSetChanged();
            }

            stickerAdapter.refreshSelection();
        } catch (Exception error)
        {
            error.printStackTrace();
        }
    }

    /**
     * Asks for the microphone permission group, using the same rationale, callback and theme
     * pattern as the camera request.
     */
    final void requestMicrophonePermission()
    {
        PermissionUtils permissionUtils = PermissionUtils.permission("android.permission-group.MICROPHONE");
        permissionUtils.rationale(new MicPermissionRationale(this));
        permissionUtils.callback(new MicPermissionCallback(this));
        permissionUtils.theme(new MicPermissionTheme(this));
        permissionUtils.request();
    }

    /**
     * bottomBar5 is hidden in indicator modes 10 and 11 and while isCollageMode is set. The zoom
     * rows show only when the preference is on, and then only the row that matches the active
     * camera. With the preference on, glRender must not be null.
     */
    final void updateZoomLayouts()
    {
        if (IndicatorState.getCurrentMode() != 10 && IndicatorState.getCurrentMode() != 11 && !isCollageMode)
        {
            if (bottomBar5 != null)
            {
                bottomBar5.setVisibility(View.VISIBLE);
            }
        } else
        {
            if (bottomBar5 != null)
            {
                bottomBar5.setVisibility(View.INVISIBLE);
            }
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PreferenceKeys.getShowZoomButtonsKey(), false))
        {
            if (glRender.isFrontCamera())
            {
                if (rearZoomLayout != null)
                {
                    rearZoomLayout.setVisibility(View.GONE);
                }

                if (frontZoomLayout != null)
                {
                    frontZoomLayout.setVisibility(View.VISIBLE);
                }
            } else
            {
                if (rearZoomLayout != null)
                {
                    rearZoomLayout.setVisibility(View.VISIBLE);
                }

                if (frontZoomLayout != null)
                {
                    frontZoomLayout.setVisibility(View.GONE);
                }
            }
        } else
        {
            if (rearZoomLayout != null)
            {
                rearZoomLayout.setVisibility(View.GONE);
            }

            if (frontZoomLayout != null)
            {
                frontZoomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Raises the shutter area to make room for the panel. It only acts when isCollageMode is not
     * yet set. The flag is set before the animations start.
     */
    final void enterBeautyMode()
    {
        if (!isCollageMode)
        {
            cancelToast();
            hideCaptureLabel();
            cancelExposureSbTimer();
            bottomBar5.setVisibility(View.INVISIBLE);
            glContainer.setVisibility(View.VISIBLE);
            glContainer.animate().setDuration(250L).translationY(0.0F);
            isCollageMode = true;
            if (colorTempButton.isSelected())
            {
                findViewById(R.id.sb_color_temperature).setVisibility(View.INVISIBLE);
            }

            colorTempButton.setVisibility(View.INVISIBLE);
            beautyButton.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            filterButton2.setVisibility(View.INVISIBLE);
            thumbnailView.setVisibility(View.INVISIBLE);
            autoCollageButton.setVisibility(View.INVISIBLE);
            if (glRender != null && glRender.isFrontCamera())
            {
                if (flashButton2 != null && flashButton2.isSelected())
                {
                    exposureSeekBar.setVisibility(View.INVISIBLE);
                    exposureButton.setVisibility(View.INVISIBLE);
                }
            }

            // offset of the shutter area, depending on the screen aspect ratio
            float progress;
            if (effectScrollView != null && effectScrollView.getVisibility() == View.VISIBLE)
            {
                // For example, a 200px shutter on a 2.1 ratio screen gives round(200 × 3.18) =
                // 636, so the offset is -636px.
                if (screenRatio > 2.05D)
                {
                    int height;
                    if (ScreenUtils.isNotchScreen(this) && ScreenUtils.hasNotch)
                    {
                        height = Math.round(takePhotoButton.getHeight() * 3.18F);
                    } else
                    {
                        height = Math.round(takePhotoButton.getHeight() * 3.18F);
                    }

                    progress = -height;
                } else if (screenRatio > 1.9D && screenRatio <= 2.05D)
                {
                    int height;
                    if (ScreenUtils.isNotchScreen(this) && ScreenUtils.hasNotch)
                    {
                        height = Math.round(takePhotoButton.getHeight() * 3.18F);
                    } else
                    {
                        // A 200px shutter on a 2.0 ratio screen without a notch gives round(552),
                        // so the offset is -552px. Notched screens in this range use 3.18.
                        height = Math.round(takePhotoButton.getHeight() * 2.76F);
                    }

                    progress = -height;
                } else
                {
                    // At ratios up to 1.9, the distance is a fixed dp value and does not depend on
                    // the shutter height.
                    float currentY;
                    if (screenRatio > 1.8D)
                    {
                        if (ScreenUtils.hasNotch)
                        {
                            currentY = DensityUtils.dpToPx(this, 206.0F);
                        } else
                        {
                            currentY = DensityUtils.dpToPx(this, 206.0F);
                        }
                    } else
                    {
                        currentY = DensityUtils.dpToPx(this, 206.0F);
                    }

                    progress = -currentY;
                }
            } else if (screenRatio > 2.05D)
            {
                int height;
                if (ScreenUtils.isNotchScreen(this) && ScreenUtils.hasNotch)
                {
                    height = Math.round(takePhotoButton.getHeight() * 3.18F);
                } else
                {
                    height = Math.round(takePhotoButton.getHeight() * 3.18F);
                }

                progress = -height;
            } else if (screenRatio > 1.9D && screenRatio <= 2.05D)
            {
                int height;
                if (ScreenUtils.isNotchScreen(this) && ScreenUtils.hasNotch)
                {
                    height = Math.round(takePhotoButton.getHeight() * 3.18F);
                } else
                {
                    height = Math.round(takePhotoButton.getHeight() * 2.76F);
                }

                progress = -height;
            } else
            {
                float currentY;
                if (screenRatio > 1.8D)
                {
                    if (ScreenUtils.hasNotch)
                    {
                        currentY = DensityUtils.dpToPx(this, 180.0F);
                    } else
                    {
                        currentY = DensityUtils.dpToPx(this, 180.0F);
                    }
                } else
                {
                    currentY = DensityUtils.dpToPx(this, 180.0F);
                }

                progress = -currentY;
            }

            // Cancels any exit animation first, so only one animation drives the button.
            takePhotoButton.animate().cancel();
            takePhotoButton.animate().setListener(showListener).translationY(progress).scaleX(0.9F).scaleY(0.9F).setDuration(250L).start();
            // Zoom gestures on the shutter are turned off while the panel is open.
            takePhotoButton.setZoomEnabled(false);
            captureProgress.animate().setListener(showListener).translationY(progress).scaleX(0.9F).scaleY(0.9F).setDuration(250L).start();
            countdownText.animate().translationY(progress).setDuration(250L).start();
            // The thumbnail sits a further 40dp higher when the countdown badge is showing, so the
            // two do not overlap.
            if (countdownBadge.getVisibility() == View.VISIBLE)
            {
                thumbnailView.animate().translationY(progress - DensityUtils.dpToPx(this, 40.0F)).setDuration(0L).start();
            } else
            {
                thumbnailView.animate().translationY(progress).setDuration(0L).start();
            }

            findViewById(R.id.filter_auxiliary_layout).animate().translationY(progress).setDuration(0L).start();
            findViewById(R.id.indicator_layout).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When isAeLocked() reports true, a press cancels the camera timer instead of shooting. The
     * toast is shown only when cameraController2 exists. A zero delay resets the capture state
     * right away; any other delay is handed to scheduleAutoHide().
     */
    private void handleShutterClick()
    {
        if (isAeLocked())
        {
            cancelCameraTimer();
            if (cameraController2 != null)
            {
                String tip = getResources().getString(R.string.cancelled_timer);
                ToastHelper.makeText(this, tip, Toast.LENGTH_SHORT).show();
            }

            return;
        }

        long delayMillis = getTimerDelayMillis();
        if (delayMillis == 0L)
        {
            resetCaptureState();
        } else
        {
            scheduleAutoHide(delayMillis);
        }
    }

    /**
     * Clears the lock that updateFlashIcon() sets, then restores the flash mode.
     */
    private void unlockCameraAndRestore()
    {
        cameraLocked = false;
        restoreFlashMode();
    }

    /**
     * Marks 1x as the selected zoom on both rows. Resource 0 removes the highlight background from
     * the other buttons.
     */
    final void resetZoomButtons()
    {
        rearZoom1xButton.setImageResource(R.drawable.ic_rear_camera_faous_1x_select);
        rearZoom1xButton.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        rearZoom2xButton.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        rearZoom2xButton.setBackgroundResource(0);
        rearZoom3xButton.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        rearZoom3xButton.setBackgroundResource(0);
        frontZoom1xButton.setImageResource(R.drawable.ic_front_camera_faous_1x_select);
        frontZoom1xButton.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        frontZoom2xButton.setImageResource(R.drawable.ic_front_camera_faous_2x);
        frontZoom2xButton.setBackgroundResource(0);
    }

    /**
     * Sets cameraLocked, which unlockCameraAndRestore() clears again. The icon always follows the
     * torch preference, but flashMode and the camera are only changed when a camera is present.
     */
    private void updateFlashIcon()
    {
        cameraLocked = true;
        boolean useTorch = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PreferenceKeys.getOpenTorchInFoodKey(), false);
        CameraEngine cameraManager = cameraController2.getCamera();
        if (useTorch)
        {
            flashButton.setImageResource(R.drawable.ic_food_flash_torch);
            if (cameraManager != null)
            {
                flashMode = "flash_torch";
                cameraManager.setFlashMode(flashMode);
            }
        } else
        {
            flashButton.setImageResource(R.drawable.ic_food_flash_off);
            if (cameraManager != null)
            {
                flashMode = "flash_off";
                cameraManager.setFlashMode(flashMode);
            }
        }
    }

    /**
     * Opening goes through performClick(), so the beauty button's own click handling runs. Closing
     * calls exitBeautyMode() directly.
     */
    final void toggleBeautyMode()
    {
        if (isCollageMode)
        {
            exitBeautyMode();
            EventTracker.logEvent(this, "main_click_beauty_off");
        } else
        {
            beautyButton.performClick();
            EventTracker.logEvent(this, "main_click_beauty_on");
        }
    }

    /**
     * Puts the mode flags back to their defaults: autofocus on, everything else off.
     */
    final void resetFlags()
    {
        autoModeFlag = false;
        focusLocked2 = false;
        autoFocusEnabled = true;
        burstMode = false;
        gridOn = false;
        defaultModeFlag = false;
    }

    /**
     * Applies the stored beauty settings to the renderer and to the indicators. The smoothing
     * level defaults to 5 for the front camera and 0 for the rear camera. It stays 0 when there is
     * no renderer. The compare button is visible while any of smoothing, tone, face effect or
     * flashSupported is active.
     */
    private void applyEffectSettings()
    {
        int zoomLevel = 0;
        if (glRender != null)
        {
            if (glRender.isFrontCamera())
            {
                zoomLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getFrontBeautyLevelKey(), 5);
            } else
            {
                zoomLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getRearBeautyLevelKey(), 0);
            }
        }

        // These locals shadow the beautyLevel and filterLevel fields. The fields are assigned only
        // in the branches below.
        int filterLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getBeautyToneLevelKey(), 0);
        int beautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getBeautyFaceLiftLevelKey(), 0);
        int eyesLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getBeautyBigEyesLevelKey(), 0);
        if (zoomLevel == 0)
        {
            hasBeauty = false;
            if (!flashSupported && !faceDetectSupported)
            {
                compareButton.setVisibility(View.INVISIBLE);
            }

            this.beautyLevel = 0;
        } else
        {
            hasBeauty = true;
            compareButton.setVisibility(View.VISIBLE);
            updateHdrOff();
            this.beautyLevel = zoomLevel;
        }

        glRender.setSmoothLevel(this, zoomLevel);
        // Without face lift or big eyes, the last chosen effect is reapplied. An online effect
        // wins over a local style. Otherwise a pending scene is reset to the first category and
        // forgotten.
        if (beautyLevel == 0 && eyesLevel == 0)
        {
            if (online != null)
            {
                applyEffectSelection(online);
                faceDetectSupported = true;
            } else if (local != null)
            {
                applyStyleSelection(local);
                faceDetectSupported = true;
            } else if (scene != null)
            {
                applySceneSelection(EffectRegistry.categories.get(0));
                faceDetectSupported = false;
                scene = null;
            }

            if (!flashSupported && !hasBeauty)
            {
                compareButton.setVisibility(View.INVISIBLE);
            }

            if (faceDetectSupported)
            {
                compareButton.setVisibility(View.VISIBLE);
            }
        } else
        {
            faceDetectSupported = true;
            compareButton.setVisibility(View.VISIBLE);
            // Face lift 2 and big eyes 3 give "eyes3face2". If no category has that name, index 0
            // is used. If several match, the last one wins. EffectRegistry.categories must not be
            // empty.
            String sbEyesFaceName = "eyes" + eyesLevel + "face" + beautyLevel;
            if (EffectRegistry.categories != null)
            {
                int selected = 0;
                for (int i = 0; i < EffectRegistry.categories.size(); ++i)
                {
                    if (EffectRegistry.categories.get(i).name.equals(sbEyesFaceName))
                    {
                        selected = i;
                    }
                }

                applySceneSelection(EffectRegistry.categories.get(selected));
            }

            // The face effect replaces every other effect and sticker choice, so all effect
            // adapters are deselected and the sticker state is cleared.
            effectAdapter.clearSelection();
            onlineEffectAdapter.clearSelection();
            filterPipeline.clearSelection();
            borderEffectAdapter.clearSelection();
            lightEffectAdapter.clearSelection();
            cameraController.clearSelection();
            effectController.clearSelection();
            stickerButton.setImageResource(R.drawable.selector_sticker);
            CameraApplication.stickerActive = false;
        }

        if (filterLevel == 0)
        {
            if (!flashSupported && !faceDetectSupported && !hasBeauty)
            {
                compareButton.setVisibility(View.INVISIBLE);
            }

            this.filterLevel = 0;
        } else
        {
            compareButton.setVisibility(View.VISIBLE);
            this.filterLevel = filterLevel;
        }

        glRender.setToneLevel(filterLevel);
        // The beauty icon shows as selected while any of the four levels is nonzero.
        if (zoomLevel == 0 && filterLevel == 0 && beautyLevel == 0 && eyesLevel == 0)
        {
            beautyButton.setImageResource(R.drawable.selector_beauty);
        } else
        {
            beautyButton.setImageResource(R.drawable.selector_beauty_slt);
        }

        if (zoomLevel == 0)
        {
            beautyIndicatorView.setVisibility(View.INVISIBLE);
        } else
        {
            beautyIndicatorView.setVisibility(View.VISIBLE);
        }

        if (filterLevel == 0)
        {
            filterIndicatorView.setVisibility(View.INVISIBLE);
        } else
        {
            filterIndicatorView.setVisibility(View.VISIBLE);
        }

        if (beautyLevel == 0)
        {
            beautyPanel.setVisibility(View.INVISIBLE);
        } else
        {
            beautyPanel.setVisibility(View.VISIBLE);
        }

        if (eyesLevel == 0)
        {
            bigEyesPoint.setVisibility(View.INVISIBLE);
        } else
        {
            bigEyesPoint.setVisibility(View.VISIBLE);
        }
    }
}
