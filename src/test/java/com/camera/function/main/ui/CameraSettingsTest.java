/*
 * Drives the settings screen under Robolectric the way a user would. Each test opens the activity,
 * advances the main looper past the fragment's delayed attach and finds the preference fragment by
 * its tag. It then taps list rows and dialog buttons and checks the default shared preferences,
 * broadcasts, started activities and files on the simulated external storage. openSettings feeds
 * fragmentOf, and tapPreference and tapRow click through the real ListView adapters. Every click
 * is followed by idling the main looper, so posted work such as dialog dismissal and preference
 * writes has run before anything is asserted.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.camera.function.main.util.FolderPreferenceHelper;
import com.zalsatia.privacy.CameraPrivacyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

    /**
     * Runs only the tasks already due on the paused main looper and does not move its clock, so
     * delayed tasks stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the settings screen and waits for its delayed preference fragment. */
    private static CameraSettingsActivity openSettings() {
        CameraSettingsActivity activity = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        // Moving the clock 250 ms runs posted work due within that window, including the delayed
        // fragment attach. A plain idle would leave fragmentOf returning null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return activity;
    }

    private static CameraSettingsFragment fragmentOf(CameraSettingsActivity activity) {
        // Looks the fragment up in the platform fragment manager by the tag the activity gives it.
        // A fragment of another class under that tag fails the cast instead of returning null.
        return (CameraSettingsFragment) activity.getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
    }

    /** Taps the row of the preference in the settings list, as the user does. */
    private static void tapPreference(CameraSettingsFragment fragment, String key) {
        // The adapter hands back the very Preference objects the fragment holds, so rows are
        // matched by identity below.
        Preference preference = fragment.findPreference(key);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                // performItemClick goes through the list's item-click listener, so the
                // preference's own click handling runs, including any dialog it opens.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        // Reached only when no row holds that preference, for example a hidden one. The test fails
        // with the key named.
        throw new AssertionError("no row for " + key);
    }

    private static SharedPreferences prefs(CameraSettingsActivity activity) {
        // Reads the same default preferences file the settings screen writes, so committed choices
        // are visible here.
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** The settings list shows the camera's settings; a grid picked there is stored under the key the camera reads. */
    @Test
    public void settingsShowPreferencesAndStoreTheChosenGrid() {
        CameraSettingsActivity activity = openSettings();
        CameraSettingsFragment fragment = fragmentOf(activity);
        assertNotNull(fragment);
        // These are the keys the screen must offer. Passing the key as the message names whichever
        // one is missing.
        for (String key : new String[]{"preference_default_camera", "preference_grid", "preference_timer",
                "preference_volume", "preference_review_pictures", "preference_shutter_sound",
                "preference_save_location", "rear_camera_resolution", "front_camera_video_size",
                "preference_reset", "preference_privacy_policy"}) {
            assertNotNull(key, fragment.findPreference(key));
        }

        tapPreference(fragment, "preference_grid");
        // Item 1 of the grid dialog is the entry with value preference_grid_3x3 and label 3x3, as
        // the two asserts below check.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();

        // Reading through PreferenceKeys.getGridKey proves the list preference stores under the
        // same key the camera reads.
        assertEquals("preference_grid_3x3", prefs(activity).getString(PreferenceKeys.getGridKey(), null));
        assertEquals("3x3", fragment.findPreference("preference_grid").getSummary());

        // Opened again, the screen shows the stored choice.
        CameraSettingsFragment reopened = fragmentOf(openSettings());
        // A freshly created screen can only know the choice from storage, so this checks
        // persistence rather than the earlier in-memory selection.
        assertEquals("preference_grid_3x3", ((ListPreference) reopened.findPreference("preference_grid")).getValue());
    }

    /** The save-location chooser stores the picked folder, and the camera's save helper then creates files there. */
    @Test
    public void folderChooserChangesTheCameraSaveFolder() throws Exception {
        File shots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shots");
        // mkdirs must return true, so the test needs Shots not to exist beforehand.
        assertTrue(shots.mkdirs());
        CameraSettingsActivity activity = openSettings();
        tapPreference(fragmentOf(activity), "preference_save_location");

        CameraSettingsFragment.FolderChooserDialog chooser = (CameraSettingsFragment.FolderChooserDialog)
                activity.getFragmentManager().findFragmentByTag("FOLDER_FRAGMENT");
        assertNotNull(chooser);
        // The chooser starts in DCIM/Pencil Camera; its first row goes up to DCIM, where Shots is listed.
        tapRow(chooser, null, 0);
        // Index 0 taps by position, and the name is ignored.
        assertEquals(shots.getParentFile(), chooser.currentFolder);
        // Index -1 makes tapRow search the rows for the text Shots.
        tapRow(chooser, "Shots", -1);
        chooser.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(chooser.dialog.isShowing());
        // A folder directly under DCIM is stored by its bare name, and createImageFile resolves
        // that name back against DCIM.
        assertEquals("Shots", prefs(activity).getString(PreferenceKeys.getSaveLocationKey(), null));
        File saved = new FolderPreferenceHelper(activity).createImageFile("IMG_1.jpg");
        assertEquals(new File(shots, "IMG_1.jpg"), saved);
    }

    /** A folder made with "new folder" below the start folder is not directly under DCIM, so its full path is stored. */
    @Test
    public void newFolderBelowStartFolderIsStoredAsPath() throws Exception {
        CameraSettingsActivity activity = openSettings();
        tapPreference(fragmentOf(activity), "preference_save_location");
        CameraSettingsFragment.FolderChooserDialog chooser = (CameraSettingsFragment.FolderChooserDialog)
                activity.getFragmentManager().findFragmentByTag("FOLDER_FRAGMENT");

        // The neutral button opens the dialog that asks for a new folder's name.
        chooser.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) findView(nameDialog.getWindow().getDecorView(), EditText.class)).setText("Trips");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The new folder is made inside the chooser's start folder, and the chooser then moves
        // into it.
        File trips = new File(FolderPreferenceHelper.getImageFolder("Pencil Camera"), "Trips");
        assertTrue(trips.isDirectory());
        assertEquals(trips, chooser.currentFolder);

        chooser.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Its parent is not DCIM, so the absolute path is stored and createFile uses it as is.
        assertEquals(trips.getAbsolutePath(), prefs(activity).getString(PreferenceKeys.getSaveLocationKey(), null));
        assertEquals(new File(trips, "a.jpg"), new FolderPreferenceHelper(activity).createFile("a.jpg"));
    }

    /** Reset, once confirmed, clears every setting, asks the camera to restart and closes settings. */
    @Test
    public void resetClearsSettingsAndBroadcastsRestart() {
        CameraSettingsActivity activity = openSettings();
        // commit writes synchronously, so the timer key exists before reset and its absence
        // afterwards shows reset removed it.
        prefs(activity).edit().putString(PreferenceKeys.getTimerKey(), "5").commit();

        tapPreference(fragmentOf(activity), "preference_reset");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(prefs(activity).contains(PreferenceKeys.getTimerKey()));
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so any broadcasts sent earlier do not affect the
        // result.
        assertEquals("restart_main_activity", broadcasts.get(broadcasts.size() - 1).getAction());
        assertTrue(activity.isFinishing());
    }

    /** The privacy entry of the settings opens the privacy detail page. */
    @Test
    public void privacyEntryOpensPrivacyPage() {
        CameraSettingsActivity activity = openSettings();
        tapPreference(fragmentOf(activity), "preference_privacy_policy");
        // Takes the first intent queued by startActivity. If nothing was started it is null and
        // the next line throws.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraPrivacyDetailActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Settings opens with the prime offer. */
    @Test
    public void primeOfferOnOpen() {
        openSettings();
        // Any dialog shown within the 250 ms openSettings waited for counts, because the latest
        // one of any type is taken.
        Dialog prime = ShadowDialog.getLatestDialog();
        assertTrue(prime.isShowing());
    }

    /**
     * Depth-first search in child order, testing the view itself first. Returns the first instance
     * of the type, or null if the tree has none.
     */
    private static View findView(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the chooser row at the index, or the row showing the name when index is -1. */
    private static void tapRow(FolderChooserFragment chooser, String name, int index) {
        // The chooser builds its own list inside the dialog window, so it is found from the decor
        // view rather than by id.
        ListView list = (ListView) findView(chooser.dialog.getWindow().getDecorView(), ListView.class);
        ListAdapter adapter = list.getAdapter();
        int position = index;
        // The loop runs only while position is negative and stops at the first row whose text
        // equals the name.
        for (int i = 0; position < 0 && i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(name)) {
                position = i;
            }
        }
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        idle();
    }

}
