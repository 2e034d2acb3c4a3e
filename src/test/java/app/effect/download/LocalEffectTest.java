package app.effect.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.effect.storage.EffectPaths;
import app.effect.storage.EffectRegistry;
import app.effect.storage.EffectUnzipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LocalEffectTest {

    private static File writeZip(File zip, String... entries) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                if (!entry.endsWith("/")) {
                    out.write(("data of " + entry).getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        return zip;
    }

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

    /**
     * A scene package on the device is unpacked into the effect folder, shows as downloaded in the
     * scene list, and tapping it hands the camera a registry entry pointing at that folder.
     */
    @Test
    public void localSceneZipBecomesSelectableEffect() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File zip = writeZip(new File(activity.getCacheDir(), "scenes_3.zip"),
                "scenes_3/", "scenes_3/params.txt", "scenes_3/frame.png");

        EffectUnzipper.extractEffect(activity, zip.getAbsolutePath(), "scenes_3");

        File folder = new File(EffectPaths.getOnlineEffectPath(), "scenes_3");
        assertTrue(new File(folder, "params.txt").isFile());
        assertTrue(new File(folder, "frame.png").isFile());

        EffectAdapter adapter = new EffectAdapter(activity);
        final EffectRegistry.LocalEffectEntry[] selected = new EffectRegistry.LocalEffectEntry[1];
        adapter.setOnEffectChangeListener(effect -> selected[0] = effect);
        RecyclerView list = showScenes(activity, adapter);

        EffectAdapter.EffectViewHolder scene3 = (EffectAdapter.EffectViewHolder) list.findViewHolderForAdapterPosition(3);
        EffectAdapter.EffectViewHolder scene4 = (EffectAdapter.EffectViewHolder) list.findViewHolderForAdapterPosition(4);
        assertEquals(View.GONE, scene3.downloadIcon.getVisibility());
        assertEquals(View.VISIBLE, scene4.downloadIcon.getVisibility());
        assertEquals("downloaded", PreferenceManager.getDefaultSharedPreferences(activity).getString("scenes_3", null));

        scene3.rootLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(selected[0]);
        assertEquals("scenes_3", selected[0].name);
        assertEquals(folder.getPath(), selected[0].path);
        assertEquals(3, adapter.getSelectedPosition());
    }

    /** A file that is not a package unpacks nothing, so the scene stays offered for download. */
    @Test
    public void brokenPackageLeavesSceneNotDownloaded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File broken = new File(activity.getCacheDir(), "scenes_5.zip");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a zip".getBytes(StandardCharsets.UTF_8));
        }

        EffectUnzipper.extractEffect(activity, broken.getAbsolutePath(), "scenes_5");

        assertFalse(new File(EffectPaths.getOnlineEffectPath(), "scenes_5").exists());
        EffectAdapter adapter = new EffectAdapter(activity);
        RecyclerView list = showScenes(activity, adapter);
        EffectAdapter.EffectViewHolder scene5 = (EffectAdapter.EffectViewHolder) list.findViewHolderForAdapterPosition(5);
        assertEquals(View.VISIBLE, scene5.downloadIcon.getVisibility());
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("scenes_5", null));
    }
}
