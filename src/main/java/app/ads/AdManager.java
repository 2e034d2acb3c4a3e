/*
 * Keeps one process-wide set of ad beans built from a JSON ad configuration, grouped by screen
 * place and deduplicated by placement id, and chooses and renders one for a caller. The first
 * getInstance call initializes the AdMob and Audience Network SDKs and parses the configuration.
 * loadAds then asks each bean of a place to refresh, and showAd picks an available bean through
 * getAd and draws it with the AdMob or Facebook rendering path. Selection shuffles a place's list
 * and, unless prioritySource is "0", sorts it with a comparator, so the first available match
 * wins. cacheEnabled from the configuration turns preloading off and makes hasAd always true.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.garnolia.ad.service.MixAdIntentService;
import com.garnolia.ad.view.MixNativeAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {

    /**
     * Created by the first getInstance call, whose Context is used for SDK setup and for reading
     * the configuration.
     */
    private static AdManager instance;
    /**
     * Maps a place name to its beans in configuration order; getAd and getFallbackAd reorder these
     * lists in place, so the order persists between calls.
     */
    private HashMap<String, ArrayList<AdBean>> adsByPlace = new HashMap<>();
    /**
     * Holds the first bean seen for each placement id; later beans with the same id are made to
     * delegate to it.
     */
    private HashMap<String, AdBean> adsByPid = new HashMap<>();
    /**
     * "0" disables sorting. Any other value turns comparator sorting on, including the empty
     * string that optString gives when the key is missing.
     */
    String prioritySource = "0";
    private Handler handler;
    /**
     * Read by the constructor, so it must be set before the first getInstance call.
     */
    public static String appId = "";
    public static boolean testMode;
    public static boolean enabled = true;

    /**
     * Stays true until a configuration is parsed; after that it follows ad_cache_f, where a
     * missing or zero value turns it off.
     */
    private boolean cacheEnabled = true;

    private AdManager(Context context) {
        // init admob and facebook sdk
        AdBean2.initAds(context.getApplicationContext(), appId);
        // Audience Network is initialized only in the process whose name equals the package name.
        // When the lookup returns null, the check fails and that initialization is skipped.
        String currentProcessName = getProcessName(context, Process.myPid());
        Log.i("AdBean", "AdManagerHelper: init " + currentProcessName);
        if (TextUtils.equals(currentProcessName, context.getPackageName())) {
            AudienceNetworkAds.initialize(context);
        }
        MixAdIntentService.requestAdIfNeeded(context);
        // A no-argument Handler binds to the calling thread's Looper, so the first getInstance
        // call must come from a thread that has one, such as the main thread.
        handler = new Handler();
        if (adsByPlace.size() == 0) {
            try {
                // A parse error is only printed. If it happens before any bean is added,
                // adsByPlace stays empty and loadAds tries again.
                loadConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadConfig(Context context) throws JSONException {
        String config = MixAdIntentService.getAdMix(context);
        Log.i("测试", "initAd: " + testMode + ",," + config);
        // Test mode discards the fetched configuration and uses this fixed one, which depends on
        // the lenient org.json parser to accept its unquoted values.
        if (testMode) {
            config = "{\n" +
                    "    \"ad_g_appid\":0,\n" +
                    "    \"ad_priority_source\":fb,\n" +
                    "    \"ad_cache_f\":1,\n" +
                    "    \"ads\":[\n" +
                    "      { \n" +
                    "        \"ad_place\":boost,\n" +
                    "        \"ad_pid\":\"ca-app-pub-3940256099942544/6300978111\",\n" +
                    "        \"ad_source\":admob,\n" +
                    "        \"ad_type\":banner},\n" +
                    "      { \n" +
                    "        \"ad_place\":setting,\n" +
                    "        \"ad_pid\":\"ca-app-pub-3940256099942544/1033173712\",\n" +
                    "        \"ad_source\":admob,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    "      { \n" +
                    "        \"ad_place\":edit_mode,\n" +
                    "        \"ad_pid\":\"ca-app-pub-3940256099942544/5224354917\",\n" +
                    "        \"ad_source\":admob,\n" +
                    "        \"ad_type\":reward},\n" +
                    "      { \n" +
                    "        \"ad_place\":download_sticker,\n" +
                    "        \"ad_pid\":\"YOUR_PLACEMENT_ID_NATIVE_" +
                    "download_sticker" +
                    "\",\n" +
                    "        \"ad_source\":fb,\n" +
                    "        \"ad_type\":native},\n" +
                    "      ]\n" +
                    "    }";
        }
        // An empty or null configuration leaves both maps empty and cacheEnabled unchanged.
        if (!TextUtils.isEmpty(config)) {
            JSONObject ads = new JSONObject(config);
            prioritySource = ads.optString("ad_priority_source");
            cacheEnabled = ads.optInt("ad_cache_f") > 0;
            // The ads array is read as a string and parsed again. If the key is missing, the empty
            // string makes new JSONArray throw, after prioritySource and cacheEnabled have already
            // been set.
            String arrayJson = ads.optString("ads");
            JSONArray array = new JSONArray(arrayJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject adBean = array.optJSONObject(i);
                if (adBean != null) {
                    String place = adBean.optString("ad_place");
                    String source = adBean.optString("ad_source");
                    String adType = adBean.optString("ad_type");
                    String pid = adBean.optString("ad_pid");
                    if (TextUtils.equals(source, "admob")) {
                        // Every underscore in an AdMob id becomes a slash, so "a_b_c" becomes
                        // "a/b/c".
                        pid = pid.replace("_", "/");
                    }
                    AdBean.Builder builder = new AdBean.Builder();
                    builder.source(source);
                    builder.placementId(pid);
                    builder.place(place);
                    builder.adType(adType);
                    AdBean bean = builder.build();
                    // Null builder results are skipped.
                    if (bean != null) {
                        // A repeated placement id gets no load of its own: the new bean delegates
                        // to the first one but is still listed under its own place. Example: pid X
                        // configured for place "a" and then place "b" gives the "b" bean a
                        // delegate, so loadAds("b") loads nothing until loadAds("a") refreshes the
                        // "a" bean.
                        AdBean delegate = adsByPid.get(bean.placementId);
                        if (delegate != null) {
                            bean.setDelegate(delegate);
                        } else {
                            adsByPid.put(bean.placementId, bean);
                        }
                        ArrayList<AdBean> list = adsByPlace.get(place);
                        if (list == null) {
                            list = new ArrayList<>();
                            adsByPlace.put(place, list);
                        }
                        list.add(bean);
                    }
                }
            }
        }
    }

    /**
     * Scans the running processes one by one; returns null when the system gives no list or no
     * entry has the given pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * Retries a configuration that failed or was empty at construction before refreshing anything.
     * With cacheEnabled false nothing is preloaded, and an unknown place does nothing.
     */
    public void loadAds(Context context, String place) {
        if (adsByPlace.size() == 0) {
            try {
                loadConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!cacheEnabled) {
            return;
        }
        ArrayList<AdBean> list = adsByPlace.get(place);
        if (list != null) {
            for (AdBean bean : list) {
                bean.refresh(context);
            }
        }
    }

    public AdBean getAd(Context context, String place, String source) {
        // A null or empty source means any source will do.
        if (TextUtils.isEmpty(source)) {
            return getFallbackAd(context, place);
        }
        AdBean result = null;
        ArrayList<AdBean> beans = adsByPlace.get(place);
        if (beans != null && beans.size() > 0) {
            if (beans.size() > 1) {
                // Shuffling and then sorting randomizes the order among beans the comparator ranks
                // equal, because Collections.sort is stable. With prioritySource "0" the order is
                // just random, and one-bean lists are left as they are.
                Collections.shuffle(beans);
                if (!TextUtils.equals(prioritySource, "0")) {
                    Collections.sort(beans, new SourceRankComparator(this));
                }
            }
            for (int i = 0; i < beans.size(); i++) {
                AdBean bean = beans.get(i);
                // The first bean of the requested source that reports available wins; the result
                // is null when none does, including for an unknown place.
                if (TextUtils.equals(bean.source, source) && bean.isAvailable()) {
                    result = bean;
                    break;
                }
            }
        }
        return result;
    }

    public boolean hasAd(String place) {
        // With caching off, nothing is checked and the answer is always true.
        if (!cacheEnabled) {
            return true;
        }
        ArrayList<AdBean> beans = adsByPlace.get(place);
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                AdBean bean = beans.get(i);
                if (bean.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same selection as getAd without the source filter, sorted with
     * SourceOrderComparator instead of SourceRankComparator.
     */
    private AdBean getFallbackAd(Context context, String place) {
        AdBean result = null;
        ArrayList<AdBean> beans = adsByPlace.get(place);
        if (beans != null && beans.size() > 0) {
            if (beans.size() > 1) {
                Collections.shuffle(beans);
                if (!TextUtils.equals(prioritySource, "0")) {
                    Collections.sort(beans, new SourceOrderComparator(this));
                }
            }
            for (int i = 0; i < beans.size(); i++) {
                AdBean bean = beans.get(i);
                if (bean.isAvailable()) {
                    result = bean;
                    break;
                }
            }
        }
        return result;
    }

    public AdBean showAd(Context context, String place, String source, ViewGroup container,  View.OnClickListener listener) {
        AdBean bean = getAd(context, place, source);
        if (bean != null) {
            // Only the "admob" and "fb" sources are drawn. A bean from any other source is still
            // returned without rendering, and null comes back when no bean is available.
            switch (bean.source) {
                case "admob":
                    renderAdmob(bean, context, container, listener);
                    break;
                case "fb":
                    renderFacebook(bean, context, container, listener);
                    break;
            }
        }
        return bean;
    }

    private void renderAdmob(final AdBean bean, Context context, ViewGroup container, final View.OnClickListener listener) {
        switch (bean.adType) {
            case "interstitial":
                ((com.google.android.gms.ads.InterstitialAd) bean.getAd()).show();
                break;
            case "banner":
                // A View can have only one parent, so the AdView is first detached from any
                // earlier container; re-adding it while attached would make addView throw
                // IllegalStateException.
                AdView adview = (AdView) bean.getAd();
                if (adview.getParent() != null) {
                    ViewGroup oParent = (ViewGroup) adview.getParent();
                    if (oParent != null) {
                        oParent.removeView(adview);
                    }
                }
                if (adview != null && adview.getParent() == null) {
                    //创建容器
                    if (container != null) {
                        // Inflated without attaching so it can be filled before container.addView
                        // adds it. Nothing is shown when container is null or the layout lacks the
                        // fb_recommend_container view.
                        MixNativeAdView containerView = (MixNativeAdView) LayoutInflater.from(context).inflate(LayoutRes.mix_fb_native_ad, container, false);
                        View closeIv = containerView.findViewById(IdRes.close);
                        if (closeIv != null) {
                            // The close view is hidden here and then moved into the ad container
                            // with the click listener; it stays GONE because nothing makes it
                            // visible again.
                            closeIv.setVisibility(View.GONE);
                        }
                        //添加广告content
                        ViewGroup adContainer = (ViewGroup) containerView.findViewById(IdRes.fb_recommend_container);
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            if (closeIv != null) {
                                if (closeIv.getParent() != null) {
                                    ((ViewGroup) closeIv.getParent()).removeView(closeIv);
                                }
                                adContainer.addView(closeIv);
                                closeIv.setOnClickListener(new ClickDelegateListener(this, listener));
                            }
                            adContainer.setVisibility(View.VISIBLE);
                            if (adview.getParent() == null) {
                                adContainer.addView(adview);
                            }
                            container.addView(containerView);
                        }
                    }
                }
                break;
            case "native":
                com.google.android.gms.ads.formats.NativeAd nativeAd = (com.google.android.gms.ads.formats.NativeAd) bean.getAd();
                break;
        }
    }

    /**
     * Draws Facebook beans by adType. The native variants cast the bean to FacebookAd and hand
     * rendering to its static helpers; other types draw nothing.
     */
    private void renderFacebook(AdBean bean, Context context, ViewGroup container, View.OnClickListener listener) {
        if (TextUtils.equals("interstitial", bean.adType)) {
            Object object = bean.getAd();
            // Shown only when getAd actually returned a Facebook interstitial, which also skips
            // null results.
            if (object instanceof InterstitialAd) {
                ((InterstitialAd) object).show();
            }
        } else if (TextUtils.equals(bean.adType, "native")) {
            FacebookAd.renderMixNativeAd((FacebookAd) bean, context, container, listener);

        } else if (TextUtils.equals(bean.adType, "native_template")) {
            FacebookAd.renderFbNativeAd((FacebookAd) bean, context, container, listener);
        } else if (TextUtils.equals(bean.adType, "native_banner")) {
            FacebookAd.renderNativeBannerAd((FacebookAd) bean, context, container, listener);
        } else if (TextUtils.equals(bean.adType, "banner")) {
            if (bean.getAd() instanceof com.facebook.ads.AdView) {
                com.facebook.ads.AdView adView = (com.facebook.ads.AdView) bean.getAd();
                // Detached from any previous parent, for the same one-parent rule as the AdMob
                // banner.
                if (adView.getParent() != null) {
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }
                container.addView(adView);
            }
        }
    }

}
