/*
 * Builds the camera settings screen from a preference XML resource, shows each list's stored value
 * from the default SharedPreferences as its summary, and attaches change and click listeners that
 * each receive this fragment. The camera quality and video size lists take their entries from
 * array resources. For video size, the arrays are chosen by the stored flags
 * "is_support_4k_record" and "is_support_preview_square_1440". When no user choice is flagged, the
 * video size value is set from total device memory. The static size helpers pick a Camera.Size by
 * comparing heights with the screen width, and chooseOptimalSize builds on findLargestSize and
 * chooseMinimalSize. The remaining methods show toasts, a share chooser, a rate dialog and a Play
 * Store page with a browser fallback.
 */
package com.camera.function.main.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.image.singleselector.util.DensityUtil;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingsFragment extends PreferenceFragment {

    /**
     * Read once in onCreate, and when false at that moment the face detection preference is
     * removed from the "preference_common" category, so it must be set before the fragment is
     * created.
     */
    public static boolean isFaceDetectionSupported;
    /**
     * These four lists are assigned in onCreate before the setup methods run, and those methods
     * dereference them without null checks.
     */
    private ListPreference rearCameraResolution;
    private ListPreference frontCameraResolution;
    private ListPreference rearCameraVideoSize;
    private ListPreference frontCameraVideoSize;
    /**
     * Copied from the "isCollageMode" argument; when true both photo quality lists are disabled.
     */
    private boolean isCollageMode;
    long reservedBytes;

    /**
     * A short toast appears only when total memory is 2048 MB or less; for example 3072 MB shows
     * nothing and exactly 2048 MB shows it. The inner try catches failures of the toast, the outer
     * one failures reading the memory size, and both only print the stack trace.
     */
    void showStorageWarning() {
        try {
            long totalMem = CameraApplication.getTotalMemoryMb();
            boolean is4kSupported = totalMem > 2048L;
            if (!is4kSupported) {
                try {
                    ToastHelper.makeText(
                            getActivity(),
                            getResources().getString(R.string.might_fail_record_video),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a bundle here because getBoolean is called on it without a
        // null check; a missing "isCollageMode" key reads as false.
        Bundle bundle = getArguments();
        boolean isCollageMode = bundle.getBoolean(
                "isCollageMode", false);
        this.isCollageMode = isCollageMode;

        int versionCode = Build.VERSION.SDK_INT;
        // From Lollipop on, large or extra large screens load preferences_4_x and others load
        // preferences; older releases always load preferences_4_x. Each XML must define every key
        // looked up below with the type it is cast to, or findPreference returns null or the cast
        // throws.
        if (Build.VERSION_CODES.LOLLIPOP <= versionCode) {
            if (isLargeScreen(getActivity())) {
                addPreferencesFromResource(R.xml.preferences_4_x);
            } else {
                addPreferencesFromResource(R.xml.preferences);
            }
        } else {
            addPreferencesFromResource(R.xml.preferences_4_x);
        }

        ListPreference cameraPreference = (ListPreference) findPreference("preference_default_camera");
        // The summary is set only when a value is stored and it equals one of the listed values;
        // otherwise the summary from the XML stays. The date, time, volume key and grid lists
        // below repeat this pattern.
        String str1 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("preference_default_camera", null);
        if (str1 != null) {
            if (str1.equals("default_rear_camera"))
                cameraPreference.setSummary(getResources().getString(R.string.preference_rear_camera));
            else if (str1.equals("default_front_camera"))
                cameraPreference.setSummary(getResources().getString(R.string.preference_front_camera));
        }
        // Every listener in this method is built with this fragment, and the ones that need more
        // state, such as the reset listener, get it as an extra argument.
        cameraPreference.setOnPreferenceChangeListener(new DefaultCameraPrefListener(this));
        cameraPreference.setOnPreferenceClickListener(new DefaultCamClickListener(this));

        ListPreference tmpPreference = (ListPreference) findPreference("preference_stamp_dateformat");
        String str2 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("preference_stamp_dateformat", null);
        if (str2 != null) {
            if (str2.equals("preference_stamp_dateformat_default"))
                tmpPreference.setSummary(getResources().getString(R.string.preference_default));
            else if (str2.equals("preference_stamp_dateformat_yyyymmdd"))
                tmpPreference.setSummary("yyyy/mm/dd");
            else if (str2.equals("preference_stamp_dateformat_ddmmyyyy"))
                tmpPreference.setSummary("dd/mm/yyyy");
            else if (str2.equals("preference_stamp_dateformat_mmddyyyy"))
                tmpPreference.setSummary("mm/dd/yyyy");
            else if (str2.equals("preference_stamp_dateformat_none"))
                tmpPreference.setSummary(getResources().getString(R.string.preference_none));
        }
        tmpPreference.setOnPreferenceChangeListener(new DateFormatChangeListener(this));
        tmpPreference.setOnPreferenceClickListener(new DateStampClickListener(this));

        tmpPreference = (ListPreference) findPreference("preference_stamp_timeformat");
        String str3 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("preference_stamp_timeformat", null);
        if (str3 != null) {
            if (str3.equals("preference_stamp_timeformat_default"))
                tmpPreference.setSummary(getResources().getString(R.string.preference_default));
            else if (str3.equals("preference_stamp_timeformat_12hour"))
                tmpPreference.setSummary(getResources().getString(R.string.preference_12_hour));
            else if (str3.equals("preference_stamp_timeformat_24hour"))
                tmpPreference.setSummary(getResources().getString(R.string.preference_24_hour));
            else if (str3.equals("preference_stamp_timeformat_none"))
                tmpPreference.setSummary(getResources().getString(R.string.preference_none));
        }
        tmpPreference.setOnPreferenceChangeListener(new TimeFormatChangeListener(this));
        tmpPreference.setOnPreferenceClickListener(new TimestampPreferenceClickListener(this));

        tmpPreference = (ListPreference) findPreference("preference_volume");
        String str4 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("preference_volume", null);
        if (str4 != null) {
            if (str4.equals("volume_take_pictures")) {
                tmpPreference.setSummary(getResources().getString(R.string.preference_take_pictures));
            } else if (str4.equals("volume_record_video")) {
                tmpPreference.setSummary(getResources().getString(R.string.preference_record_video));
            } else if (str4.equals("volume_zoom")) {
                tmpPreference.setSummary(getResources().getString(R.string.preference_zoom));
            } else if (str4.equals("volume_system_volume")) {
                tmpPreference.setSummary(getResources().getString(R.string.preference_system_volum));
            }
        }
        tmpPreference.setOnPreferenceChangeListener(new VolumeKeyPreferenceChangeListener(this));
        tmpPreference.setOnPreferenceClickListener(new VolumeKeyClickListener(this));

        tmpPreference = (ListPreference) findPreference("preference_grid");
        String str5 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("preference_grid", null);
        if (str5 != null) {
            if (str5.equals("preference_grid_none")) {
                tmpPreference.setSummary(getResources().getString(R.string.preference_none));
            } else if (str5.equals("preference_grid_3x3")) {
                tmpPreference.setSummary("3x3");
            } else if (str5.equals("preference_grid_square")) {
                tmpPreference.setSummary(getResources().getString(R.string.preference_square));
            }
        }
        tmpPreference.setOnPreferenceChangeListener(new GridPreferenceChangeListener(this));
        tmpPreference.setOnPreferenceClickListener(new GridClickListener(this));

        tmpPreference = (ListPreference) findPreference("preference_timer");
        String str6 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("preference_timer", null);
        if (str6 != null) {
            // The stored timer value is shown with the preference_unit_s text appended, so a
            // stored "3" becomes "3" followed by that unit; the value is not checked against the
            // list entries.
            tmpPreference.setSummary(str6 + getResources().getString(R.string.preference_unit_s));
        }
        tmpPreference.setOnPreferenceChangeListener(new TimerPrefChangeListener(this));
        tmpPreference.setOnPreferenceClickListener(new TimerClickListener(this));

        Preference t = findPreference("preference_version");
        try {
            // The summary becomes "v", the version name and the version code in parentheses;
            // version name 1.2 with code 12 gives "v1.2(12)". If the lookup fails only the stack
            // trace is printed, the XML summary stays, and the click listener below is still
            // attached.
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            t.setSummary("v" + info.versionName + "(" + info.versionCode + ")");
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }

        t.setOnPreferenceClickListener(new RateAppPreferenceClickListener(this));
        t = findPreference("preference_feedback");
        t.setOnPreferenceClickListener(new FeedbackPreferenceClickListener(this));
        t = findPreference("preference_rate");
        t.setOnPreferenceClickListener(new ActionPreferenceClickListener(this));
        t = findPreference("preference_share");
        t.setOnPreferenceClickListener(new SettingsActionPreferenceClickListener(this));
        // These three preferences get only change listeners; their summaries are left as the XML
        // defines them.
        findPreference("preference_photo_zoom_lens").setOnPreferenceChangeListener(new ZoomLensPrefChangeListener(this));
        findPreference("preference_face_detection").setOnPreferenceChangeListener(new FaceDetectionPrefChangeListener(this));
        findPreference("preference_photo_focus_shoot").setOnPreferenceChangeListener(new PhotoFocusShootPrefListener(this));

        SwitchPreference switchPreference = (SwitchPreference) findPreference("preference_review_pictures");
        // getDefaultSharedPreferences on the application and on the activity resolve to the same
        // default file, so this reads the same store as the other lookups; a missing key counts as
        // checked.
        if (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getBoolean("preference_review_pictures", true))
            switchPreference.setChecked(true);
        else
            switchPreference.setChecked(false);

        switchPreference.setOnPreferenceChangeListener(new ReviewPrefListener(this));
        findPreference("preference_f_camera_mirror").setOnPreferenceChangeListener(new MirrorPreferenceListener(this));
        findPreference("preference_shutter_sound").setOnPreferenceChangeListener(new ClickSoundPrefListener(this));
        findPreference("preference_floating_camera_button").setOnPreferenceChangeListener(new FloatButtonPrefListener(this));
        findPreference("preference_sleep_mode").setOnPreferenceChangeListener(new SleepModePrefListener(this));
        findPreference("preference_privacy_policy").setOnPreferenceClickListener(new PrivacyDetailPrefClickListener(this));

        // The keys used here are the same keys the setup methods read from SharedPreferences,
        // which ties each list to its stored value.
        rearCameraResolution = (ListPreference) findPreference("rear_camera_resolution");
        frontCameraResolution = (ListPreference) findPreference("front_camera_resolution");
        rearCameraVideoSize = (ListPreference) findPreference("rear_camera_video_size");
        frontCameraVideoSize = (ListPreference) findPreference("front_camera_video_size");
        // The entries set in this block are replaced by array resources in the setup calls below;
        // only the default value "1" given to each list is kept from here.
        String[] videoResolutions = new String[]{"1", "2", "3"};

        rearCameraResolution.setEntries(videoResolutions);
        rearCameraResolution.setEntryValues(videoResolutions);
        rearCameraResolution.setDefaultValue("1");
        frontCameraResolution.setEntries(videoResolutions);
        frontCameraResolution.setEntryValues(videoResolutions);
        frontCameraResolution.setDefaultValue("1");
        rearCameraVideoSize.setEntries(videoResolutions);
        rearCameraVideoSize.setEntryValues(videoResolutions);
        rearCameraVideoSize.setDefaultValue("1");
        frontCameraVideoSize.setEntries(videoResolutions);
        frontCameraVideoSize.setEntryValues(videoResolutions);
        frontCameraVideoSize.setDefaultValue("1");

        // Any non-zero argument selects the front branch and 0 the rear, so this pair configures
        // the front list first and then the rear one.
        setupCameraQuality(1);
        setupCameraQuality(0);
        // setupRearVideoSize and setupFrontVideoSize have no try block, so a missing array
        // resource or preference here throws out of onCreate.
        setupRearVideoSize();
        setupFrontVideoSize();

        // Collage mode disables only the two photo quality lists; the video size lists stay
        // enabled in both cases.
        if (isCollageMode) {
            rearCameraResolution.setEnabled(false);
            frontCameraResolution.setEnabled(false);
        } else {
            rearCameraResolution.setEnabled(true);
            frontCameraResolution.setEnabled(true);
        }

        rearCameraResolution.setOnPreferenceClickListener(new RearRatioClickListener(this));
        frontCameraResolution.setOnPreferenceClickListener(new FrontRatioClickListener(this));
        findPreference("preference_save_location").setOnPreferenceClickListener(new SaveLocationClickListener(this));

        Preference resetPref = findPreference("preference_reset");
        // The reset listener also receives the preference it is attached to.
        resetPref.setOnPreferenceClickListener(new ResetPreferenceClickListener(this, resetPref));

        // The face detection preference already has a change listener from above; removing it from
        // its category takes it off the screen.
        if (!isFaceDetectionSupported) {
            PreferenceCategory category1 = (PreferenceCategory) findPreference("preference_common");
            Preference faceDetectionPref = findPreference("preference_face_detection");
            category1.removePreference(faceDetectionPref);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one given to onPageStart in onResume, which keeps the
        // analytics page start and end paired.
        MobclickAgent.onPageEnd("MyPreferenceFragment");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyPreferenceFragment");
        MobclickAgent.onResume(getActivity());
        // getView() is non-null here because onResume runs after the view is created, and
        // android.R.id.list is the id PreferenceFragment gives its ListView. 0xffffffff is opaque
        // white, and the divider, overscroll effect and scroll bar are turned off on every resume.
        getView().setBackgroundColor(0xffffffff);
        ((ListView) getView().findViewById(android.R.id.list)).setDivider(null);
        ((ListView) getView().findViewById(android.R.id.list)).setOverScrollMode(View.OVER_SCROLL_NEVER);
        ((ListView) getView().findViewById(android.R.id.list)).setVerticalScrollBarEnabled(false);
    }

    /**
     * 分享
     */
    void shareApp() {
        try {
            // A plain text send intent carries a subject and body from string resources and is
            // wrapped in a chooser. Any failure to start it is caught and only printed.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.preference_share_subject));
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.preference_share_message));
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.preference_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupFrontVideoSize() {
        // The flag stored under "is_support_preview_square_1440" picks between the square and the
        // plain entry and value arrays for the front list.
        boolean isSupportSquare1440 = PreferenceManager.getDefaultSharedPreferences(
                CameraApplication.getInstance()).getBoolean("is_support_preview_square_1440", false);
        if (isSupportSquare1440) {
            frontCameraVideoSize.setEntries(R.array.preference_front_video_size_square_entries);
            frontCameraVideoSize.setEntryValues(R.array.preference_front_video_size_square_values);
        } else {
            frontCameraVideoSize.setEntries(R.array.preference_front_video_size_entries);
            frontCameraVideoSize.setEntryValues(R.array.preference_front_video_size_values);
        }

        // When "change_front_video_size" is true the stored choice is kept and only mapped to a
        // summary; a missing or unknown value leaves the summary as it was.
        boolean changeFrontVideoSize = PreferenceManager.getDefaultSharedPreferences(
                CameraApplication.getInstance()).getBoolean("change_front_video_size", false);
        if (changeFrontVideoSize) {
            String frontVideoSize = PreferenceManager.getDefaultSharedPreferences(
                    getActivity()).getString("front_camera_video_size", null);
            if (frontVideoSize != null) {
                if (frontVideoSize.equals("video_size_fhd")) {
                    frontCameraVideoSize.setSummary("FHD 1920x1080");
                } else if (frontVideoSize.equals("video_size_1_1")) {
                    frontCameraVideoSize.setSummary("1:1 1440x1440");
                } else if (frontVideoSize.equals("video_size_hd")) {
                    frontCameraVideoSize.setSummary("HD 1280x720");
                } else if (frontVideoSize.equals("video_size_vga")) {
                    frontCameraVideoSize.setSummary("VGA 640x480");
                }
            }
        } else {
            // Without that flag the value is reset on every opening from total memory. Above 1024
            // MB, for example 2048 MB, stores the front default with "HD 1280x720"; 1024 MB or
            // less stores the general default with "VGA 640x480". ListPreference.setValue also
            // writes the value to SharedPreferences.
            long totalMemory = CameraApplication.getTotalMemoryMb();
            boolean isSupportFrontHd = totalMemory > 1024L;
            if (!isSupportFrontHd) {
                frontCameraVideoSize.setValue(
                        getResources().getString(R.string.preference_default_camera_video_size));
                frontCameraVideoSize.setSummary("VGA 640x480");
            } else {
                frontCameraVideoSize.setValue(
                        getResources().getString(R.string.preference_default_front_camera_video_size));
                frontCameraVideoSize.setSummary("HD 1280x720");
            }
        }
        frontCameraVideoSize.setOnPreferenceChangeListener(
                new ResolutionPreferenceChangeListener(this));
    }

    private void setupRearVideoSize() {
        // The two branches use different entry arrays and attach different listener classes. Only
        // the 4K branch maps "video_size_uhd" to a summary, and both apply the same memory
        // defaults.
        boolean is4kSupport = PreferenceManager.getDefaultSharedPreferences(
                CameraApplication.getInstance()).getBoolean("is_support_4k_record", false);
        if (is4kSupport) {
            boolean isSupportSquare1440 = PreferenceManager.getDefaultSharedPreferences(
                    CameraApplication.getInstance()).getBoolean("is_support_preview_square_1440",
                    false);
            if (isSupportSquare1440) {
                rearCameraVideoSize.setEntries(R.array.preference_video_size_square_entries);
                rearCameraVideoSize.setEntryValues(R.array.preference_video_size_square_values);
            } else {
                rearCameraVideoSize.setEntries(R.array.preference_video_size_entries);
                rearCameraVideoSize.setEntryValues(R.array.preference_video_size_values);
            }

            boolean changeRearVideoSize = PreferenceManager.getDefaultSharedPreferences(
                    CameraApplication.getInstance()).getBoolean("change_rear_video_size",
                    false);
            // When "change_rear_video_size" is true the stored choice is kept and only its summary
            // is mapped; otherwise the value is replaced from memory below.
            if (changeRearVideoSize) {
                String rearVideoSize = PreferenceManager.getDefaultSharedPreferences(
                        getActivity()).getString("rear_camera_video_size", null);
                if (rearVideoSize != null) {
                    if (rearVideoSize.equals("video_size_uhd")) {
                        rearCameraVideoSize.setSummary("UHD 4K, 3840x2160");
                    } else if (rearVideoSize.equals("video_size_fhd")) {
                        rearCameraVideoSize.setSummary("FHD 1920x1080");
                    } else if (rearVideoSize.equals("video_size_1_1")) {
                        rearCameraVideoSize.setSummary("1:1 1440x1440");
                    } else if (rearVideoSize.equals("video_size_hd")) {
                        rearCameraVideoSize.setSummary("HD 1280x720");
                    } else if (rearVideoSize.equals("video_size_vga")) {
                        rearCameraVideoSize.setSummary("VGA 640x480");
                    }
                }
            } else {
                // There are three memory tiers: 1024 MB or less gives VGA, up to 2048 MB gives HD,
                // and anything above gives FHD. For example, 1500 MB fails the first test but
                // passes the second, so the front camera default value is stored with "HD
                // 1280x720". 4096 MB reaches the last branch and stores the rear default with "FHD
                // 1920x1080".
                long totalMemory = CameraApplication.getTotalMemoryMb();
                // Despite its name, this flag is true at 1024 MB or less and selects the VGA tier.
                boolean isSupportRearHd = totalMemory <= 1024L;
                long hdThreshold = CameraApplication.getTotalMemoryMb();
                boolean isSupportFullHd = hdThreshold <= 2048L;
                if (isSupportRearHd) {
                    rearCameraVideoSize.setValue(
                            getResources().getString(R.string.preference_default_camera_video_size));
                    rearCameraVideoSize.setSummary("VGA 640x480");
                } else if (isSupportFullHd) {
                    rearCameraVideoSize.setValue(
                            getResources().getString(R.string.preference_default_front_camera_video_size));
                    rearCameraVideoSize.setSummary("HD 1280x720");
                } else {
                    rearCameraVideoSize.setValue(
                            getResources().getString(R.string.preference_default_rear_camera_video_size));
                    rearCameraVideoSize.setSummary("FHD 1920x1080");
                }
            }
            rearCameraVideoSize.setOnPreferenceChangeListener(
                    new VideoSizePreferenceListener(this));
        } else {
            boolean isSupportSquare1440 = PreferenceManager.getDefaultSharedPreferences(
                    CameraApplication.getInstance()).getBoolean("is_support_preview_square_1440",
                    false);
            if (isSupportSquare1440) {
                rearCameraVideoSize.setEntries(R.array.preference_rear_video_size_square_entries);
                rearCameraVideoSize.setEntryValues(R.array.preference_rear_video_size_square_values);
            } else {
                rearCameraVideoSize.setEntries(R.array.preference_rear_video_size_entries);
                rearCameraVideoSize.setEntryValues(R.array.preference_rear_video_size_values);
            }

            boolean changeRearVideoSize = PreferenceManager.getDefaultSharedPreferences(
                    CameraApplication.getInstance()).getBoolean("change_rear_video_size",
                    false);
            // Without the 4K flag the rear arrays are used, and a stored "video_size_uhd" matches
            // no case here, leaving the summary unchanged.
            if (changeRearVideoSize) {
                String rearVideoSize = PreferenceManager.getDefaultSharedPreferences(
                        getActivity()).getString("rear_camera_video_size", null);
                if (rearVideoSize != null) {
                    if (rearVideoSize.equals("video_size_fhd")) {
                        rearCameraVideoSize.setSummary("FHD 1920x1080");
                    } else if (rearVideoSize.equals("video_size_1_1")) {
                        rearCameraVideoSize.setSummary("1:1 1440x1440");
                    } else if (rearVideoSize.equals("video_size_hd")) {
                        rearCameraVideoSize.setSummary("HD 1280x720");
                    } else if (rearVideoSize.equals("video_size_vga")) {
                        rearCameraVideoSize.setSummary("VGA 640x480");
                    }
                }
            } else {
                // Same memory tiers as the 4K branch: at most 1024 MB gives VGA, at most 2048 MB
                // gives HD, and more gives FHD.
                long totalMemory = CameraApplication.getTotalMemoryMb();
                boolean isSupportRearHd = totalMemory <= 1024L;
                long hdThreshold = CameraApplication.getTotalMemoryMb();
                boolean isSupportFullHd = hdThreshold <= 2048L;
                if (isSupportRearHd) {
                    rearCameraVideoSize.setValue(
                            getResources().getString(R.string.preference_default_camera_video_size));
                    rearCameraVideoSize.setSummary("VGA 640x480");
                } else if (isSupportFullHd) {
                    rearCameraVideoSize.setValue(
                            getResources().getString(R.string.preference_default_front_camera_video_size));
                    rearCameraVideoSize.setSummary("HD 1280x720");
                } else {
                    rearCameraVideoSize.setValue(
                            getResources().getString(R.string.preference_default_rear_camera_video_size));
                    rearCameraVideoSize.setSummary("FHD 1920x1080");
                }
            }
            rearCameraVideoSize.setOnPreferenceChangeListener(
                    new VideoSizeRearPreferenceListener(this));
        }
    }

    void show4kWarning() {
        try {
            // The message is a fixed English string rather than a resource, and any exception from
            // the toast is swallowed without logging.
            final String message = "4K video need phone support, it may fail in some cases";
            ToastHelper.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * cameraType 0 configures the rear list and any other value the front list. Both lists share
     * the entries array but have separate value arrays, so the stored text differs per camera.
     */
    private void setupCameraQuality(int cameraType) {
        try {
            // 后置摄像头画质设置
            if (cameraType == 0) {
                rearCameraResolution.setEntries(R.array.preference_camera_quality_entries);
                rearCameraResolution.setEntryValues(R.array.preference_rear_camera_quality_values);
                String rearQuality = PreferenceManager.getDefaultSharedPreferences(
                        getActivity()).getString("rear_camera_resolution", null);
                // A non-null value that matches none of the three quality values leaves the
                // summary untouched.
                if (rearQuality != null) {
                    if (rearQuality.equals("rear_camera_quality_high")) {
                        rearCameraResolution.setSummary(
                                getResources().getString(R.string.picture_quality_high));
                    } else if (rearQuality.equals("rear_camera_quality_medium")) {
                        rearCameraResolution.setSummary(
                                getResources().getString(R.string.picture_quality_medium));
                    } else if (rearQuality.equals("rear_camera_quality_low")) {
                        rearCameraResolution.setSummary(
                                getResources().getString(R.string.picture_quality_low));
                    }
                } else {
                    // With nothing stored, the default quality resource is written through
                    // setValue and the summary shows medium.
                    rearCameraResolution.setValue(
                            getResources().getString(R.string.preference_default_rear_camera_quality));
                    rearCameraResolution.setSummary(
                            getResources().getString(R.string.picture_quality_medium));
                }
                rearCameraResolution.setOnPreferenceChangeListener(
                        new RearQualityPreferenceListener(this));
            } else {
                // 前置摄像头画质设置
                frontCameraResolution.setEntries(R.array.preference_camera_quality_entries);
                frontCameraResolution.setEntryValues(R.array.preference_front_camera_quality_values);
                String frontQuality = PreferenceManager.getDefaultSharedPreferences(
                        getActivity()).getString("front_camera_resolution", null);
                if (frontQuality != null) {
                    if (frontQuality.equals("front_camera_quality_high")) {
                        frontCameraResolution.setSummary(
                                getResources().getString(R.string.picture_quality_high));
                    } else if (frontQuality.equals("front_camera_quality_medium")) {
                        frontCameraResolution.setSummary(
                                getResources().getString(R.string.picture_quality_medium));
                    } else if (frontQuality.equals("front_camera_quality_low")) {
                        frontCameraResolution.setSummary(
                                getResources().getString(R.string.picture_quality_low));
                    }
                } else {
                    frontCameraResolution.setValue(
                            getResources().getString(R.string.preference_default_front_camera_quality));
                    frontCameraResolution.setSummary(
                            getResources().getString(R.string.picture_quality_medium));
                }
                frontCameraResolution.setOnPreferenceChangeListener(
                        new FrontQualityPreferenceListener(this));
            }
        } catch (Exception e) {
            // Any exception is printed and skipped; if it happens before the listener line, that
            // camera's list gets no change listener.
            e.printStackTrace();
        }
    }

    /**
     * Picks the size whose height is closest to the middle between the largest and the
     * minimal size, not below the reference height.
     *
     * @param list the sizes to choose from.
     */
    public static Camera.Size chooseOptimalSize(List<Camera.Size> list) {
        // An empty list returns null here; findLargestSize and chooseMinimalSize would also return
        // null for it, so this check must come before their heights are read below.
        if (list.size() == 0) {
            return null;
        }

        // Although named screenHeight, this holds the screen width, and every size height below is
        // compared against it.
        int screenHeight = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();

        Camera.Size maxSize = findLargestSize(list);
        Camera.Size minSize = chooseMinimalSize(list);

        // The target is the integer midpoint between the height chosen by chooseMinimalSize and
        // the largest height.
        int targetHeight = (minSize.height + maxSize.height) / 2;

        List<Camera.Size> sizeList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Camera.Size size = list.get(i);
            // A candidate must reach both the target and the screen width. Trace: heights 480,
            // 720, 1080 and 2160 in that order with a screen width of 1080 give minimum 1080,
            // maximum 2160 and target 1620, so only the 2160 size qualifies.
            if (size.height >= targetHeight && size.height >= screenHeight) {
                sizeList.add(size);
            }
        }

        // This branch needs at least two candidates. In the trace above the single 2160 candidate
        // falls through to the fallback search, which returns the 1080 size.
        if (sizeList.size() > 1) {
            Camera.Size closestSize = sizeList.get(0);
            for (int i = 1; i < sizeList.size(); i++) {
                Camera.Size nextSize = sizeList.get(i);
                // Strict less-than keeps the earlier size when two are equally far from the
                // target.
                if (Math.abs((nextSize.height) - targetHeight)
                        < Math.abs((closestSize.height) - targetHeight)) {
                    closestSize = nextSize;
                }
            }
            // On one device model, matched on both Build.MODEL and Build.MANUFACTURER, a 3840x2160
            // pick is swapped for another candidate. Any other device, or any other size, returns
            // the closest pick.
            if (!Build.MODEL.equals("MI MAX") ||
                    !Build.MANUFACTURER.equals("Xiaomi") ||
                    closestSize.height != 2160 ||
                    closestSize.width != 3840) {
                return closestSize;
            } else {
                for (int i = 0; i < sizeList.size(); i++) {
                    minSize = sizeList.get(i);
                    // Both dimensions must differ, so a size sharing only the width or only the
                    // height with 3840x2160 is skipped as well; if none qualifies, the 3840x2160
                    // size is returned anyway.
                    if (minSize.height != 2160 && minSize.width != 3840) {
                        return minSize;
                    }
                }
                return closestSize;
            }
        } else {
            // The fallback considers heights from the screen width up to the target, inclusive.
            // Since all of them are at or below the target, the nearest one is the tallest, with
            // the first winning ties; with none in range the minimal size is returned.
            List<Camera.Size> fallbackSizes = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Camera.Size size = list.get(i);
                if (size.height <= targetHeight && size.height >= screenHeight) {
                    fallbackSizes.add(size);
                }
            }

            if (fallbackSizes.size() > 0) {
                Camera.Size closestFallback = fallbackSizes.get(0);
                for (int i = 1; i < fallbackSizes.size(); i++) {
                    Camera.Size nextFallback = fallbackSizes.get(i);
                    if (Math.abs(targetHeight -
                            nextFallback.height) < Math.abs(targetHeight - closestFallback.height)) {
                        closestFallback = nextFallback;
                    }
                }
                return closestFallback;
            } else {
                return minSize;
            }
        }
    }

    /**
     * Returns the size whose height is nearest to the reference height without going below it,
     * or the first size if none fits better.
     *
     * @param list the sizes to choose from.
     */
    public static Camera.Size chooseMinimalSize(List<Camera.Size> list) {
        if (list.size() == 0) {
            return null;
        }

        // This is the same screen width value used in chooseOptimalSize.
        int screenHeight = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
        Camera.Size minSize = list.get(0);
        for (int i = 1; i < list.size(); i++) {
            Camera.Size nextSize = list.get(i);
            // A later size replaces the current one only if it is strictly closer to the screen
            // width and not below it. The first element is kept as the start even when it is below
            // the width. With heights 480, 720, 1080 and width 1080, 720 is rejected for being
            // below and 1080 wins; with only 480 and 720, 480 is returned.
            if (Math.abs(nextSize.height - screenHeight) < Math.abs(minSize.height - screenHeight)
                    && nextSize.height >= screenHeight) {
                minSize = nextSize;
            }
        }
        return minSize;
    }

    @SuppressLint("ResourceType")
    void showRateDialog() {
        @SuppressLint("InflateParams") View rateView = View.inflate(getActivity(), R.layout.dialog_rate_style_one, null);
        ImageView close = (ImageView) rateView.findViewById(R.id.close);
        TextView content = (TextView) rateView.findViewById(R.id.content);
        Button rate = (Button) rateView.findViewById(R.id.rate);
        TextView rateLater = (TextView) rateView.findViewById(R.id.later);

        // createFromAsset sits outside any try block, so a missing font asset throws before the
        // dialog is built.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        content.setTypeface(typeface);

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(rateView);

        // The window background is made transparent so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //try to remove the title divider
        int dividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(0x00000000);
        }

        close.setOnClickListener(new DismissDialogClickListener(this, dialog));
        rateLater.setOnClickListener(new CancelDialogClickListener(this, dialog));
        rate.setOnClickListener(new OpenSettingsClickListener(this, dialog));

        try {
            dialog.show();
            // Size and position are set after show(). The width is 330 dp converted to pixels. The
            // negative y moves the window up from the vertical centre, by 20 dp when the screen
            // ratio is above 1.8 and by 45 dp otherwise.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = Math.round(DensityUtil.dpToPx(getActivity(), 330.0F));
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            if (CameraMainActivity.screenRatio > 1.8) {
                layoutParams.y = -Math.round(DensityUtil.dpToPx(getActivity(), 20.0F));
            } else {
                layoutParams.y = -Math.round(DensityUtil.dpToPx(getActivity(), 45.0F));
            }
            dialog.setCancelable(true);
            // The back key can cancel the dialog, but touches outside it do not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an intent to bring up the Play Store at the specified app page.
     * (If the Play Store app cannot handle it, a browser intent will be fired instead.)
     */
    public static void openPlayStore(Context context, String packageName) {
        // The market URI, restricted to the Play Store package, opens the store app. If nothing
        // resolves, the same intent is reused with the web URL and its package cleared so any
        // browser can take it. If that also fails, a toast is shown.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending"); // try to always open in Play Store app
        if (!tryStartActivity(context, intent)) {
            // no Play Store app, fire a browser intent
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.setPackage(null);
            if (!tryStartActivity(context, intent)) {
                // no Play Store app, no browser
                try {
                    ToastHelper.makeText(
                            context,
                            context.getString(R.string.no_google_play_toast),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Tries to start an activity represented by the provided intent, returning whether it was
     * successful (i.e. the intent resolved to an activity).
     */
    private static boolean tryStartActivity(Context context, Intent intent) {
        try {
            // Only ActivityNotFoundException is turned into false; any other exception from
            // startActivity reaches the caller.
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException exception) {
            return false;
        }
    }

    /**
     * Returns the size with the largest height.
     *
     * @param list the sizes to search.
     */
    public static Camera.Size findLargestSize(List<Camera.Size> list) {
        if (list.size() == 0) {
            return null;
        }

        // Strict greater-than keeps the earliest of equal heights, and widths play no part in the
        // comparison.
        Camera.Size maxSize = list.get(0);
        for (int i = 1; i < list.size(); i++) {
            Camera.Size nextSize = list.get(i);
            if (nextSize.height > (maxSize.height)) {
                maxSize = nextSize;
            }
        }
        return maxSize;
    }

    /**
     * Passes the chosen folder to the settings activity when dismissed.
     */
    public static class FolderChooserDialog extends FolderChooserFragment {

        @Override
        public void onDismiss(DialogInterface dialog) {
            Log.d("GLOESTexture", "FolderChooserDialog dismissed");
            // The cast requires the host to be CameraSettingsActivity; a null activity after
            // detachment passes the cast and is then skipped. The folder name is handed over
            // before super.onDismiss runs.
            CameraSettingsActivity mainActivity = (CameraSettingsActivity) getActivity();
            String selectedFolderName = getSelectedFolderName();
            if (mainActivity != null) {
                mainActivity.updateSaveFolder(selectedFolderName);
            }
            super.onDismiss(dialog);
        }
    }

    private boolean isLargeScreen(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits. Large and extra large
        // reach SCREENLAYOUT_SIZE_LARGE, while small, normal and undefined stay below it.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
