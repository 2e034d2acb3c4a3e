/*
 * Robolectric tests drive the full-screen picture viewer over three pictures saved through
 * MediaStoreFixture, checking paging, delete and its cancel, favourites, the details dialog and
 * sharing. setUp clears the static favourite list and current path in ProductionLauncher and
 * installs the media store fixture again, so nothing from an earlier test carries over. Each test
 * hands the viewer its paths through the static ImageLoader.setPaths before building the activity.
 * It then polls with waitFor or idles the main looper until the asynchronous result it checks has
 * arrived.
 */
package com.image.singleselector;

import static com.image.singleselector.ImageProductionActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.image.singleselector.adapter.PreviewAdapter;
import com.image.singleselector.entry.ImageLoader;
import com.image.singleselector.favorite.FavoriteDatabase;
import com.image.singleselector.util.ProductionLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ShowProductionImageActivityTest {
    private Application context;
    /**
     * The three pictures, named by their place in the newest-first list: first is the newest
     * (1_700_000_000), third the oldest (1_600_000_000).
     */
    private File first;
    private File second;
    private File third;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Favourites and the current path are static, so each test starts from an empty list and
        // no path.
        ProductionLauncher.favoriteImages = new ArrayList<>();
        ProductionLauncher.currentPath = null;
        MediaStoreFixture.install();
        // Saved oldest first with name, date, width and height; second alone is 64 by 48, which
        // lets the details test check its width and the favourite test its date.
        third = MediaStoreFixture.savePicture(context, "IMG_1.jpg", 1_600_000_000L, 40, 30);
        second = MediaStoreFixture.savePicture(context, "IMG_2.jpg", 1_650_000_000L, 64, 48);
        first = MediaStoreFixture.savePicture(context, "IMG_3.jpg", 1_700_000_000L, 40, 30);
    }

    /** Opens the viewer as the gallery does: the paths newest first, at the tapped position. */
    private ActivityController<ShowProductionImageActivity> openViewer(int position) throws InterruptedException {
        // Wrapped in an ArrayList so the list can grow or shrink, which the fixed-size list from
        // Arrays.asList can't.
        ImageLoader.setPaths(new ArrayList<>(Arrays.asList(first.getPath(), second.getPath(), third.getPath())));
        Intent intent = new Intent(context, ShowProductionImageActivity.class)
                .putExtra("select_image_from_where", "select_image_from_gallery")
                .putExtra("select_position", position);
        ActivityController<ShowProductionImageActivity> controller =
                Robolectric.buildActivity(ShowProductionImageActivity.class, intent).setup();
        ShowProductionImageActivity activity = controller.get();
        // setup returns before the list has faded fully in and scrolled to the tapped page; tests
        // that read pages or the current path need both.
        waitFor(() -> activity.recyclerView.getAlpha() == 1f && activity.layoutManager.findFirstVisibleItemPosition() == position);
        return controller;
    }

    private static void idle() {
        // Advances the looper clock by 100 ms, so work posted with a delay up to that long, such
        // as showing a dialog, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The tapped picture fills the screen; a swipe pages on to the next one. */
    @Test
    public void opensThePictureFullScreenAndPages() throws Exception {
        ShowProductionImageActivity activity = openViewer(1).get();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View page = activity.layoutManager.findViewByPosition(1);
        // One page spans the whole list width, so exactly one picture is on screen at a time.
        assertEquals(activity.recyclerView.getWidth(), page.getWidth());
        assertEquals(1, activity.scrollHelper.getCurrentPosition());
        assertEquals(second.getPath(), activity.currentImagePath);

        // A positive x velocity of 4000 pixels per second moves one page forward, from position 1
        // to 2.
        activity.recyclerView.fling(4000, 0);
        waitFor(() -> activity.scrollHelper.getCurrentPosition() == 2);
        assertEquals(third.getPath(), activity.currentImagePath);
        assertEquals(2, activity.layoutManager.findFirstCompletelyVisibleItemPosition());
    }

    /** A touch on a picture page is left to the picture when a video page was bound after it. */
    @Test
    public void touchOnAPictureIsNotTakenForTheNextVideo() throws Exception {
        // A video entry older than all pictures, so it sorts after them in the media store.
        File video = MediaStoreFixture.saveVideo(context, "VID_1.mp4", 1_500_000_000L, 3000L);
        ImageLoader.setPaths(new ArrayList<>(Arrays.asList(first.getPath(), video.getPath())));
        Intent intent = new Intent(context, ShowProductionImageActivity.class)
                .putExtra("select_image_from_where", "select_image_from_gallery")
                .putExtra("select_position", 0);
        ShowProductionImageActivity activity = Robolectric.buildActivity(ShowProductionImageActivity.class, intent).setup().get();
        waitFor(() -> activity.recyclerView.getAlpha() == 1f && activity.layoutManager.findViewByPosition(0) != null);
        PreviewAdapter.PreviewHolder picturePage =
                (PreviewAdapter.PreviewHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
        // Binds a fresh holder of view type 0 to position 1, the video, as the list would when
        // preparing the next page. The later touch on page 0 must not be handled as a touch on the
        // video, which would broadcast "dismiss_share_anima".
        activity.adapter.bindViewHolder(activity.adapter.createViewHolder(activity.recyclerView, 0), 1);

        // A bare ACTION_DOWN at (5, 5) inside the picture page's image.
        picturePage.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (Intent sent : shadowOf(context).getBroadcastIntents()) {
            assertNotEquals("dismiss_share_anima", sent.getAction());
        }
    }

    /** Delete asks first, then removes the file and its media store row, and the viewer drops it. */
    @Test
    public void deleteRemovesTheFileAndItsEntry() throws Exception {
        ShowProductionImageActivity activity = openViewer(1).get();

        activity.findViewById(ViewIds.delete).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes off the main thread, so the test polls until the file is gone and the
        // viewer's list is down to two.
        waitFor(() -> !second.exists() && activity.imagePaths.size() == 2);

        // imageId returns -1 when no media store row matches the file.
        assertEquals(-1, MediaStoreFixture.imageId(context, second));
        assertEquals(Arrays.asList(first.getPath(), third.getPath()), activity.imagePaths);
        assertTrue(third.exists());
    }

    /** Deleting the last picture left closes the viewer and opens the gallery again. */
    @Test
    public void deletingTheOnlyPictureReturnsToTheGallery() throws Exception {
        // The only path, so after the delete nothing is left to show.
        ImageLoader.setPaths(new ArrayList<>(Arrays.asList(second.getPath())));
        Intent intent = new Intent(context, ShowProductionImageActivity.class)
                .putExtra("select_image_from_where", "select_image_from_gallery");
        ShowProductionImageActivity activity =
                Robolectric.buildActivity(ShowProductionImageActivity.class, intent).setup().get();
        idle();

        activity.findViewById(ViewIds.delete).performClick();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no picture left the viewer finishes itself.
        waitFor(activity::isFinishing);

        assertFalse(second.exists());
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageProductionActivity.class.getName(), gallery.getComponent().getClassName());
    }

    /** Cancel in the delete dialog keeps the picture. */
    @Test
    public void cancelledDeleteKeepsThePicture() throws Exception {
        ShowProductionImageActivity activity = openViewer(1).get();

        activity.findViewById(ViewIds.delete).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button is Cancel; the delete must not happen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertTrue(second.exists());
        assertNotEquals(-1, MediaStoreFixture.imageId(context, second));
        assertEquals(3, activity.imagePaths.size());
    }

    /** A favourite is kept in the database when the viewer stops and the gallery lists it. */
    @Test
    public void favouriteIsStoredAndListed() throws Exception {
        ActivityController<ShowProductionImageActivity> controller = openViewer(1);
        ShowProductionImageActivity activity = controller.get();

        activity.findViewById(ViewIds.favorite).performClick();
        assertEquals(DrawableIds.ic_favorite_select, shadowOf(activity.favoriteIcon.getDrawable()).getCreatedFromResId());
        // The favourite is written to the database on stop, not on the tap, so the query below
        // needs this step first.
        controller.pause().stop();

        try (Cursor cursor = FavoriteDatabase.getInstance(context).getReadableDatabase().query("favorite_table",
                new String[]{"favorite_path", "favorite_time"}, null, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(second.getPath(), cursor.getString(0));
            // The stored time is the picture's own date, 1_650_000_000 seconds, not the time of
            // the tap.
            assertEquals(1_650_000_000L, cursor.getLong(1));
        }

        ImageProductionActivity gallery = Robolectric.buildActivity(ImageProductionActivity.class).setup().get();
        // The gallery loads its folders asynchronously; folders stays null until that load is
        // done.
        waitFor(() -> gallery.folders != null);
        // The favourites folder comes first in the gallery's folder list.
        assertEquals("My favorite", gallery.folders.get(0).getName());
        assertEquals(1, gallery.folders.get(0).getImages().size());
        assertEquals(second.getPath(), gallery.folders.get(0).getImages().get(0).getPath());
    }

    /** Details show the picture's name, date, size and path from the media store. */
    @Test
    public void detailsShowSizeDateAndPath() throws Exception {
        ShowProductionImageActivity activity = openViewer(1).get();

        activity.findViewById(ViewIds.detail).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The dialog shows the date in milliseconds, i.e. the saved 1_650_000_000 seconds times
        // 1000.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1_650_000_000_000L));
        assertEquals("Title: IMG_2", text(dialog, ViewIds.title));
        assertEquals("Time: " + date, text(dialog, ViewIds.time));
        // Size is whole kilobytes by integer division; a 2500-byte file would show "2 KB".
        assertEquals("Size: " + second.length() / 1024 + " KB", text(dialog, ViewIds.size));
        assertEquals("Path: " + second.getPath(), text(dialog, ViewIds.path));
        assertEquals("Width: 64", text(dialog, ViewIds.width));
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** "More" in the share bar sends the current picture's media Uri in an ACTION_SEND. */
    @Test
    public void shareSendsTheCurrentPicture() throws Exception {
        ShowProductionImageActivity activity = openViewer(1).get();

        // Opens the share bar; its "more" button is tapped only after the bar's one-second guard
        // has passed.
        activity.findViewById(ViewIds.share).performClick();
        // The bar's buttons ignore taps within a second (wall clock) of the last one.
        Thread.sleep(1100);
        idle();
        activity.findViewById(ViewIds.share_more).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started activity is a chooser wrapping the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream Uri is the image's content Uri built from its media store row id, not a file
        // path.
        Uri expected = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStoreFixture.imageId(context, second));
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
