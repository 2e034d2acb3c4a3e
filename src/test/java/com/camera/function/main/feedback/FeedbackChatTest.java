package com.camera.function.main.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import feedbackserver.FeedbackServer;

/**
 * The feedback chat against the replacement server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackChatTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedbackServer server;

    @Before
    public void startServer() throws Exception {
        server = new FeedbackServer(0, folder.newFolder("server"));
        server.start();
        System.setProperty("feedback.server", "127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("feedback.server");
        server.stop();
    }

    /** A message typed and sent reaches the server and shows in the chat. */
    @Test
    public void sentMessageReachesServerAndShows() {
        CameraFeedBackMoreActivity activity = open().get();
        send(activity, "The shutter is slow");

        List<JsonObject> messages = server.getMessages();
        assertEquals(1, messages.size());
        assertEquals("The shutter is slow", messages.get(0).get("content").getAsString());
        assertEquals(FeedbackUtils.getUid(), messages.get(0).get("uid").getAsString());
        assertEquals("Pencil Camera", messages.get(0).get("product_name").getAsString());
        assertEquals("The shutter is slow", shownMessage(activity, 0));
        assertEquals("", ((EditText) activity.findViewById(R.id.feedback_et_message)).getText().toString());
    }

    /** An empty message is not sent, adds nothing to the chat and leaves the screen usable. */
    @Test
    public void emptyMessageIsNotSent() throws Exception {
        CameraFeedBackMoreActivity activity = open().get();
        activity.findViewById(R.id.feedback_btn_submit).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.getMessages().isEmpty());
        assertTrue(activity.pendingItems.isEmpty());
        // The sending dialog, which can't be cancelled by hand, is gone again.
        assertFalse(activity.progressDialog.isShowing());
    }

    /** A reply stored on the server comes through the service's poll and shows, unread, in the chat. */
    @Test
    public void replyArrivesThroughServiceAndShows() throws Exception {
        CameraFeedBackMoreActivity activity = open().get();
        JsonObject reply = server.addReply(FeedbackUtils.getUid(), "Pencil Camera", "Fixed in the next version");

        Robolectric.buildService(GetFeedBackService.class).create().bind();
        waitFor(() -> !activity.pendingItems.isEmpty());

        FeedbackMessage message = activity.pendingItems.get(0);
        assertEquals("Fixed in the next version", message.getContent());
        assertEquals(1, message.getSource());
        assertFalse(message.isRead());
        assertEquals("Fixed in the next version", shownMessage(activity, 0));
        // The next poll asks only for replies newer than this one.
        assertEquals(reply.get("time").getAsLong(),
                activity.getSharedPreferences("cache", 0).getLong("time", 0));
    }

    /** The chat is saved when the screen stops and loaded again when it opens. */
    @Test
    public void historySurvivesReopening() throws Exception {
        ActivityController<CameraFeedBackMoreActivity> first = open();
        send(first.get(), "Please add a timer");
        first.pause().stop().destroy();
        File chat = new File(FeedbackFiles.getFeedbackPath(CameraFeedBackMoreActivity.productName), "CHATDATA.txt");
        waitFor(() -> chat.length() > 0 && first.get().cachedJson == null);
        // A later save, with nothing cached any more, leaves the saved chat as it is.
        new SaveChatRunnable(first.get()).run();

        CameraFeedBackMoreActivity second = open().get();
        waitFor(() -> !second.pendingItems.isEmpty());
        assertEquals("Please add a timer", second.pendingItems.get(0).getContent());
        assertEquals(0, second.pendingItems.get(0).getSource());
        assertEquals("Please add a timer", shownMessage(second, 0));
    }

    /** A failed send shows the failure toast and keeps the typed text for the next opening. */
    @Test
    public void failedSendKeepsTypedText() throws Exception {
        server.stop();
        CameraFeedBackMoreActivity activity = open().get();
        ((EditText) activity.findViewById(R.id.feedback_et_message)).setText("Crash on start");
        activity.findViewById(R.id.feedback_btn_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.feedback_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.pendingItems.isEmpty());
        assertEquals("Crash on start", ((EditText) open().get().findViewById(R.id.feedback_et_message)).getText().toString());
    }

    private static ActivityController<CameraFeedBackMoreActivity> open() {
        ActivityController<CameraFeedBackMoreActivity> controller =
                Robolectric.buildActivity(CameraFeedBackMoreActivity.class, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void send(CameraFeedBackMoreActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.feedback_et_message)).setText(text);
        activity.findViewById(R.id.feedback_btn_submit).performClick();
        waitFor(() -> !activity.pendingItems.isEmpty());
    }

    /** The text the chat list shows for the item at position. */
    private static String shownMessage(CameraFeedBackMoreActivity activity, int position) {
        ListView list = activity.findViewById(R.id.feedback_lv_message);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_item_message)).getText().toString();
    }

    /** Runs the main looper until condition holds; the app's threads post their results to it. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
