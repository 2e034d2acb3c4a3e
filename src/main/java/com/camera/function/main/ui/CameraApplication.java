/*
 * Sets up process-wide state once the app starts, but only in the main process. It records the
 * total RAM in megabytes and builds the shared HTTP client: 30 s timeouts, no proxy, a custom
 * hostname verifier and 3 retries. It also starts the utility, analytics and ad libraries and
 * stores the device maker and model. Finally it installs two vendor workarounds through
 * reflection. Most fields are public statics read and written by the camera screens, so they act
 * as shared global state, and in any other process they keep their Java defaults.
 */
package com.camera.function.main.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import app.ads.AdManager;

import com.lzy.okgo.OkGo;

import com.blankj.utilcode.util.Utils;
import com.camera.function.main.util.ScreenUtils;
import com.garnolia.ad.service.MixAdIntentService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CameraApplication extends Application {
    public static boolean flagI = false;
    private ActivityManager.MemoryInfo memoryInfo;
    public static boolean flagD = false;
    public static String deviceModel;
    public static List<Camera.Size> cameraSizes;
    public static boolean flagN = true;
    public static boolean flagM = false;
    public static boolean flagJ = false;
    public static String deviceName;
    private long totalMem;
    public static boolean flagL = false;
    private ActivityManager activityManager;
    public static boolean flagK = false;
    public static boolean flagG = false;
    public static boolean flagC = false;
    public static long totalMemory;
    public static boolean flagF = false;
    public static boolean flagO = false;
    public static boolean flagH = false;
    /** Camera screen state shared with its helpers. */
    public static boolean isCameraActive;
    public static boolean isVideoRecording;
    public static boolean skipFaceDetection;
    public static boolean isMainCreated;
    public static boolean isMainVisible;
    public static boolean stickerActive;
    public static boolean scenesEffectApplied;
    public static boolean skipCaptureUi;
    public static boolean longClickCapture;
    public static boolean fastFocusIndicator;
    public static boolean shortFocusIndicator;
    public static boolean backOrientationReset;
    public static boolean frontOrientationReset;
    /**
     * Assigned only in onCreate of the main process, so it stays null in any other process of the
     * app.
     */
    public static CameraApplication instance;

    public static CameraApplication getInstance() {
        return instance;
    }

    /**
     * Returns the value cached in onCreate, or 0 if onCreate has not run in the main process.
     */
    public static long getTotalMemoryMb() {
        return totalMemory;
    }

    /**
     * Scans the running processes for the current pid and returns its name. It returns an empty
     * string if no entry matches, and the last matching entry wins.
     */
    private String getCurrentProcessName() {
        String result = "";
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) this.getApplicationContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                result = appProcess.processName;
            }

        }
        return result;
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes from secondary dex files can load
     * when onCreate first touches them.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    /**
     * The main process is named after the package, so any separately named process returns false
     * and skips all of onCreate's setup.
     */
    public boolean isMainProcess() {
        return getApplicationContext().getPackageName().equals(getCurrentProcessName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (isMainProcess()) {
            instance = this;
            this.activityManager = (ActivityManager) getSystemService("activity");
            this.memoryInfo = new ActivityManager.MemoryInfo();
            this.activityManager.getMemoryInfo(this.memoryInfo);
            // Bytes to megabytes by two integer divisions, e.g. 4294967296 / 1024 / 1024 = 4096.
            this.totalMem = (this.memoryInfo.totalMem / 1024) / 1024;
            totalMemory = this.totalMem;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(30000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
            builder.proxy(Proxy.NO_PROXY);
            // Every request made through the client built below uses this verifier.
            builder.hostnameVerifier(new SameHostVerifier(this));
            OkGo builder2 = OkGo.getInstance();
            builder2.init(this);
            builder2.setOkHttpClient(builder.build());
            builder2.setRetryCount(3);
            Utils.init(this);
            ScreenUtils.initDensity(this);
            UMConfigure.init(this, 1, null);
            UMConfigure.setEncryptEnabled(true);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            deviceName = com.blankj.utilcode.util.DeviceUtils.getManufacturer();
            deviceModel = com.blankj.utilcode.util.DeviceUtils.getModel();
            EmergencyModeFixCallbacks.installSamsungFix(this);
            // Runs only on API 21 and up. On devices that lack the class, the lookup throws and
            // the empty catch ignores it.
            if (Build.VERSION.SDK_INT >= 21) {
                // Binds Samsung's clipboard UI manager to the application context
                try {
                    Method getInstance = Class.forName("android.sec.clipboard.ClipboardUIManager").getDeclaredMethod("getInstance", new Class[]{Context.class});
                    getInstance.setAccessible(true);
                    getInstance.invoke(null, this);
                } catch (Exception e) {
                }
            }
            // Set before AdManager.getInstance is called at the end of this method.
            AdManager.appId = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
            // Assigned before requestAdIfNeeded on the next line.
            MixAdIntentService.requestUrl = "https://config.example/x_art_pencil_c_cfg.txt";
            MixAdIntentService.requestAdIfNeeded(this);
            if (TextUtils.equals(AdManager.getProcessName(this, android.os.Process.myPid()), getPackageName())) {
                AdManager.getInstance(this);
            }
        }
    }

    /**
     * Points Samsung's SemEmergencyManager at the application context so it does not keep a destroyed activity.
     */
    public static class EmergencyModeFixCallbacks implements Application.ActivityLifecycleCallbacks {
        private Application application;

        private EmergencyModeFixCallbacks(Application application2) {
            this.application = application2;
        }

        /**
         * Registers only when the manufacturer string matches exactly and the API level is from 19
         * to 24 inclusive; on any other device nothing is installed.
         */
        public static void installSamsungFix(Application application2) {
            if (Build.MANUFACTURER.equals("samsung") && Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 24) {
                application2.registerActivityLifecycleCallbacks(new EmergencyModeFixCallbacks(application2));
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        /**
         * Runs on the first activity destroyed after registration and then unregisters itself, so
         * the fix is applied at most once. A failure, such as the class being absent, is
         * swallowed, and the callback still unregisters.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            try {
                restoreEmergencyManager();
            } catch (Exception e) {
            }
            this.application.unregisterActivityLifecycleCallbacks(this);
        }

        /**
         * Reads the static sInstance with get(null) and replaces that object's mContext with the
         * application. If sInstance is null the set throws, and the catch in onActivityDestroyed
         * absorbs it.
         */
        private void restoreEmergencyManager() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
            Class<?> managerClass = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager");
            Field instanceField = managerClass.getDeclaredField("sInstance");
            instanceField.setAccessible(true);
            Object instance = instanceField.get(null);
            Field contextField = managerClass.getDeclaredField("mContext");
            contextField.setAccessible(true);
            contextField.set(instance, this.application);
        }
    }
}
