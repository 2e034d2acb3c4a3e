package com.image.singleselector.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {

    /**
     * With a configured slot the ad SDK still fills nothing: the interstitial request ends in its
     * no-ad branch, no ad time is stamped and nothing is added to a container.
     */
    @Test
    public void interstitialRequestEndsInNoAdBranch() {
        Application application = RuntimeEnvironment.getApplication();
        application.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE).edit()
                .putString("ad_mix", "{\"ad_cache_f\":1,\"ads\":[{\"ad_place\":\"chaye\","
                        + "\"ad_pid\":\"ca-app-pub-1_3\",\"ad_source\":\"admob\",\"ad_type\":\"interstitial\"}]}")
                .commit();

        AdUtil.showInterstitialAd(application, "test");
        shadowOf(Looper.getMainLooper()).idle();
        AdUtil.showInterstitialAd(application, "test");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-1L, PreferenceManager.getDefaultSharedPreferences(application).getLong("is_ad_ten_seconds", -1L));
        AdManager manager = AdManager.getInstance(application);
        assertFalse(manager.hasAd("chaye"));
        FrameLayout container = new FrameLayout(application);
        assertNull(manager.showAd(application, "chaye", "admob", container, null));
        assertEquals(0, container.getChildCount());
    }
}
