/*
 * Checks that a frame list answer is written to the database and read back by the loader. The test
 * feeds a two-row JSON answer straight into FrameFetchTask.onSuccess on the app's writable
 * database. It then clears the loader's static lists and calls loadFrames to fill them from the
 * table.
 */
package com.camera.function.main.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import base.core.app.common.db.DatabaseHelper;

import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResourceDbLoaderTest {

    /**
     * A frame list answer replaces frame_table; the loader then reads the same urls back, with the
     * size of the last row.
     */
    @Test
    public void frameListIsStoredAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        // onSuccess is called directly with a ready response, so no network request happens; the
        // two rows carry sizes 15 and 18.
        new FrameFetchTask(db).onSuccess(Response.success(
                "[{\"frame_size\":15,\"frame_cn_url\":\"cn1\",\"frame_us_url\":\"us1\"},"
                        + "{\"frame_size\":18,\"frame_cn_url\":\"cn2\",\"frame_us_url\":\"us2\"}]"));
        // The static lists keep their contents across calls, so they are cleared first. frameSize
        // is preset to 15, so seeing 18 afterwards proves the value came from the last row read.
        ResourceDbLoader.frameCnUrls.clear();
        ResourceDbLoader.frameUsUrls.clear();
        ResourceDbLoader.frameSize = 15;

        ResourceDbLoader.loadFrames(context);

        assertEquals(Arrays.asList("cn1", "cn2"), ResourceDbLoader.frameCnUrls);
        assertEquals(Arrays.asList("us1", "us2"), ResourceDbLoader.frameUsUrls);
        assertEquals(18, ResourceDbLoader.frameSize);
    }
}
