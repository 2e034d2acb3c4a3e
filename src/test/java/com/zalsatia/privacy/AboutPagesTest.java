/*
 * Tests the about screen. Before every test, openAbout builds HomeAboutActivity and finds its
 * AboutPreferenceFragment by tag. tapPreference clicks a preference's row through the ListView, so
 * the fragment's own click handling runs. The tests then check what each row produces: the privacy
 * page loading its bundled asset, a rate dialog that opens the Play Store page, and a share
 * chooser.
 */
package com.zalsatia.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.camera.sketch.camera.pencil.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AboutPagesTest {
    private HomeAboutActivity activity;
    private AboutPreferenceFragment fragment;

    @Before
    public void openAbout() {
        activity = Robolectric.buildActivity(HomeAboutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up by the tag "PREFERENCE_FRAGMENT" in the framework fragment
        // manager; the first test checks that it was found.
        fragment = (AboutPreferenceFragment) activity.getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
    }

    /** Taps the row of the preference in the fragment's list, as the user does. */
    private static void tapPreference(AboutPreferenceFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by identity, because the adapter's items are the Preference objects
            // themselves; a key with no row ends in an AssertionError.
            if (adapter.getItem(i) == preference) {
                // performItemClick with the row's view, position and id goes through the list's
                // item click path, as a real tap does.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                // The idle runs whatever the click posted before the caller checks the started
                // intent or dialog.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    /** The about page lists its entries; privacy opens the detail page, which loads the bundled privacy.html. */
    @Test
    public void aboutPageOpensPrivacyPageWithItsAsset() throws Exception {
        assertNotNull(fragment);
        // The version row's summary must start with "v".
        assertTrue(fragment.findPreference("preference_version").getSummary().toString().startsWith("v"));

        tapPreference(fragment, "preference_privacy_policy");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraPrivacyDetailActivity.class.getName(), started.getComponent().getClassName());

        CameraPrivacyDetailActivity detail = Robolectric.buildActivity(CameraPrivacyDetailActivity.class, started).setup().get();
        WebView webView = detail.findViewById(R.id.webview);
        // getLastLoadedUrl shows the URL the WebView was told to load; the asset is then opened
        // directly to show that the file is bundled.
        assertEquals("file:///android_asset/privacy.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream in = detail.getAssets().open("privacy.html")) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The page is lower-cased so the word matches whatever its case in the file.
            assertTrue(page.toLowerCase().contains("privacy"));
        }
    }

    /** Rate shows the rate dialog; its rate button opens the app's page in the Play Store and closes the dialog. */
    @Test
    public void rateDialogOpensStorePage() {
        tapPreference(fragment, "preference_rate");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rate).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market URI must carry the app's own package name, and the intent must be aimed at
        // the Play Store package.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());
        assertEquals("com.android.vending", store.getPackage());
        // Tapping rate must also close the dialog.
        assertTrue(!dialog.isShowing());
    }

    /** Share offers the app's share text through a chooser. */
    @Test
    public void shareSendsShareText() {
        tapPreference(fragment, "preference_share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent inside EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.preference_share_message), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
