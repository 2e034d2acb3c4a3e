/*
 * Checks under Robolectric that extracting a corrupt effect archive leaves no trace. Afterwards
 * there must be no unpacked folder under the online effect path, the list row must still show its
 * download icon, and no preference may be stored under the scene's key. showScenes lays out a real
 * RecyclerView so that the row's view holder can be inspected.
 */
package app.effect.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.effect.storage.EffectPaths;
import app.effect.storage.EffectUnzipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LocalEffectTest {

    /**
     * Lays out the adapter in a list exactly 480 by 4000 pixels. RecyclerView only creates view
     * holders for rows it has laid out, so the tall height is what lets position 5 be found rather
     * than come back null.
     */
    private static RecyclerView showScenes(Activity activity, EffectAdapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** A file that is not a package unpacks nothing, so the scene stays offered for download. */
    @Test
    public void brokenPackageLeavesSceneNotDownloaded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The archive and the scene id share the name scenes_5, which is also the folder and
        // preference key the assertions check.
        File broken = new File(activity.getCacheDir(), "scenes_5.zip");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a zip".getBytes(StandardCharsets.UTF_8));
        }

        EffectUnzipper.extractEffect(activity, broken.getAbsolutePath(), "scenes_5");

        // Extraction must leave no scenes_5 directory under the online effect path.
        assertFalse(new File(EffectPaths.getOnlineEffectPath(), "scenes_5").exists());
        EffectAdapter adapter = new EffectAdapter(activity);
        RecyclerView list = showScenes(activity, adapter);
        // The test relies on adapter position 5 being the row for scenes_5; the cast assumes that
        // row uses EffectViewHolder.
        EffectAdapter.EffectViewHolder scene5 = (EffectAdapter.EffectViewHolder) list.findViewHolderForAdapterPosition(5);
        assertEquals(View.VISIBLE, scene5.downloadIcon.getVisibility());
        // Passing null as the default makes any value stored under the key, whatever it is, fail
        // the assertion.
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("scenes_5", null));
    }
}
