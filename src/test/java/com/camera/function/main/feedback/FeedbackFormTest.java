/*
 * Drives the feedback screen end to end under Robolectric against a local FeedbackServer. Before
 * each test a server starts on a free port inside a temporary folder, and its address goes into
 * the feedback.server system property. After each test that property is cleared and then the
 * server is stopped. The test writes a real JPEG and registers PickedImages under the media store
 * authority, so the form's lookup of a picked id resolves to that file. It then clicks through
 * pick, message and submit, pumps the main looper until the activity finishes, and reads back what
 * the server stored.
 */
package com.camera.function.main.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.camera.sketch.camera.pencil.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import feedbackserver.FeedbackServer;

/**
 * The feedback form: text and a picked image posted to the replacement server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFormTest {

    /** The gallery's answer to the form's query: one image, id 7, at PATH. */
    public static class PickedImages extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric builds the provider; every query reads
         * it, and nothing resets it between tests.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query answers with this same single row, whatever its uri, projection or
            // selection, so any id the form looks up maps to path.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
            cursor.addRow(new Object[] {"7", path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Always a JPEG type, for any uri asked about.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedbackServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, which getPort reads back for the property
        // below.
        server = new FeedbackServer(0, folder.newFolder("server"));
        server.start();
        System.setProperty("feedback.server", "127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        // Cleared before the stop, so nothing after this point can read the address of a server
        // that is going away.
        System.clearProperty("feedback.server");
        server.stop();
    }

    /** The form posts its text and the image picked through ACTION_PICK, then closes. */
    @Test
    public void formPostsTextAndImage() throws Exception {
        File picture = folder.newFile("beach.jpg");
        // A real 64x48 bitmap compressed to JPEG, so the upload has actual image bytes to send.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PickedImages.path = picture.getPath();
        // Registered under MediaStore.AUTHORITY so that the form's query for the content uri
        // returned below is answered by PickedImages.
        Robolectric.setupContentProvider(PickedImages.class, MediaStore.AUTHORITY);

        CameraFeedBackActivity activity = Robolectric.buildActivity(CameraFeedBackActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.feedback_rl_addimage).performClick();
        // The click must have started an activity for result; its intent is reused as the key when
        // the result is delivered.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The returned uri ends in id 7, the same id PickedImages reports, so the form finds the
        // JPEG written above.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        // After one pick the adapter must hold exactly one image.
        assertEquals(1, activity.adapter.getItemCount());

        ((EditText) activity.findViewById(R.id.feedback_et_message)).setText("Colours look wrong");
        activity.findViewById(R.id.feedback_btn_submit).performClick();
        // The post goes over a real socket, so the loop sleeps 20 ms and idles the main looper
        // until the activity finishes or 10 seconds pass; on a timeout, the assertion below fails.
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        List<JsonObject> messages = server.getMessages();
        assertEquals(1, messages.size());
        assertEquals("Colours look wrong", messages.get(0).get("text").getAsString());
        // With one picked image, the message's length field reads "1".
        assertEquals("1", messages.get(0).get("length").getAsString());
        // files lists where the server stored each upload; the first stored file must not be
        // empty.
        File stored = new File(messages.get(0).get("files").getAsJsonArray().get(0).getAsString());
        assertTrue(stored.length() > 0);
        // The temporary upload copy is removed once sent.
        assertFalse(activity.imageFiles.get(0).exists());
    }
}
