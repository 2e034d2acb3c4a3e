/*
 * Tests the gallery screen over a media store filled with three saved pictures of rising dates.
 * The fixture in setUp grants storage permission and resets ProductionLauncher's static state. It
 * installs a fresh media store and saves the pictures. openGallery waits for the gallery's
 * background loading, and gridItem scrolls to a picture's row so clicks can be made on its real
 * view. The tests cover the newest-first grid and its albums, pick mode results, viewer launch,
 * pick mode not outliving its activity, and multi-select share.
 */
package com.image.singleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageFolder;
import com.image.singleselector.util.ProductionLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ImageProductionActivityTest {
    private Application context;
    /**
     * Saved with date_added 1_600_000_000, 1_650_000_000 and 1_700_000_000 seconds, so
     * newest-first order is newest, middle, oldest.
     */
    private File oldest;
    private File middle;
    private File newest;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Without this grant the gallery would not be reading storage under Robolectric's default
        // permissions.
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These statics survive between tests, so each test starts with no favourites and no
        // current path.
        ProductionLauncher.favoriteImages = new ArrayList<>();
        ProductionLauncher.currentPath = null;
        // Installed before saving, so the inserts land in a new empty store rather than one from a
        // previous test.
        MediaStoreFixture.install();
        oldest = MediaStoreFixture.savePicture(context, "IMG_1.jpg", 1_600_000_000L, 40, 30);
        middle = MediaStoreFixture.savePicture(context, "IMG_2.jpg", 1_650_000_000L, 40, 30);
        newest = MediaStoreFixture.savePicture(context, "IMG_3.jpg", 1_700_000_000L, 40, 30);
    }

    /** Runs the main looper, giving the gallery's loading threads time, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 10 ms of looper time and 5 ms of real sleep. The sleep gives the
        // gallery's real background threads time to post results.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // A last 50 ms lets work posted right after the condition turned true run, and the assert
        // fails the test if the 400 rounds ran out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(condition.getAsBoolean());
    }

    private static ImageProductionActivity openGallery(Intent intent) throws InterruptedException {
        ImageProductionActivity activity = Robolectric.buildActivity(ImageProductionActivity.class, intent)
                .setup().get();
        // A non-null image list is the sign that loading has finished and the adapter has been
        // filled.
        waitFor(() -> activity.imageAdapter.getImages() != null);
        return activity;
    }

    /** The grid row of the item with this path, laid out on screen. */
    private static View gridItem(ImageProductionActivity activity, File file) {
        ArrayList<Image> items = activity.imageAdapter.getImages();
        for (int i = 0; i < items.size(); i++) {
            if (file.getPath().equals(items.get(i).getPath())) {
                // Scrolling and idling make the RecyclerView bind the row, so
                // findViewHolderForAdapterPosition returns it even when it was off screen.
                activity.imageRecycler.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                RecyclerView.ViewHolder holder = activity.imageRecycler.findViewHolderForAdapterPosition(i);
                return holder.itemView;
            }
        }
        throw new AssertionError("no grid item for " + file);
    }

    /**
     * Type 0 entries are the date headers, as the assertion on the grid's first entry shows, so
     * only real pictures are collected.
     */
    private static List<String> paths(List<Image> images) {
        List<String> paths = new ArrayList<>();
        for (Image image : images) {
            if (image.getType() != 0) {
                paths.add(image.getPath());
            }
        }
        return paths;
    }

    /** The save folder's pictures are listed newest first, under date headers, and form an album. */
    @Test
    public void savedPicturesAreListedNewestFirstAndGroupedIntoAlbums() throws Exception {
        ImageProductionActivity activity = openGallery(new Intent());

        ArrayList<Image> grid = activity.imageAdapter.getImages();
        assertEquals(Arrays.asList(newest.getPath(), middle.getPath(), oldest.getPath()), paths(grid));
        assertEquals(0, grid.get(0).getType());
        assertTrue(gridItem(activity, newest).isShown());

        List<String> albumNames = new ArrayList<>();
        for (ImageFolder folder : activity.folders) {
            albumNames.add(folder.getName());
        }
        // The three fixed albums come first, then one per folder, so the save folder is index 3.
        assertEquals(Arrays.asList("My favorite", "All pictures", "All videos", "Pencil Camera"), albumNames);
        ImageFolder saveAlbum = activity.folders.get(3);
        List<String> albumPaths = new ArrayList<>();
        for (Image image : saveAlbum.getImages()) {
            albumPaths.add(image.getPath());
        }
        assertEquals(Arrays.asList(newest.getPath(), middle.getPath(), oldest.getPath()), albumPaths);

        // The albums page lists the save folder with its count.
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The view pager's second child is the albums list; it must be laid out by the idle above
        // before holder 3 exists.
        RecyclerView albums = (RecyclerView) activity.viewPager.getChildAt(1);
        View saveRow = albums.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Pencil Camera", ((TextView) saveRow.findViewById(ViewIds.tv_folder_name)).getText().toString());
        assertEquals("3 pictures", ((TextView) saveRow.findViewById(ViewIds.tv_folder_size)).getText().toString());
    }

    /** Started to pick a picture, a tap returns that picture's media Uri with RESULT_OK. */
    @Test
    public void pickReturnsTheTappedPicturesUri() throws Exception {
        // Pick mode comes from the intent's GET_CONTENT action and image type.
        ImageProductionActivity activity = openGallery(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));

        gridItem(activity, middle).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri expected = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStoreFixture.imageId(context, middle));
        assertEquals(expected, shadowOf(activity).getResultIntent().getData());

        // The usual request: PICK on the media store's images, with the type the store gives that Uri.
        Intent pick = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "vnd.android.cursor.dir/image");
        // Checks that the manifest routes a standard media store PICK to this activity before
        // opening it that way.
        assertEquals(ImageProductionActivity.class.getName(),
                context.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
        ImageProductionActivity picker = openGallery(pick);
        gridItem(picker, middle).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(expected, shadowOf(picker).getResultIntent().getData());
    }

    /** Outside pick mode a tap opens the viewer on the tapped picture instead of returning. */
    @Test
    public void tapWhileBrowsingOpensTheViewer() throws Exception {
        ImageProductionActivity activity = openGallery(new Intent());

        gridItem(activity, middle).performClick();

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowProductionImageActivity.class.getName(), viewer.getComponent().getClassName());
        // Position 1 is the middle picture in the newest-first list handed to ImageLoader.
        assertEquals(1, viewer.getIntExtra("select_position", -1));
        assertEquals(Arrays.asList(newest.getPath(), middle.getPath(), oldest.getPath()),
                com.image.singleselector.entry.ImageLoader.getImagePaths());
        assertTrue(!activity.isFinishing());
    }

    /** A picker left without a choice leaves no pick mode behind: a later gallery tap opens the viewer. */
    @Test
    public void pickerLeftWithoutChoiceLeavesBrowsingAsItWas() throws Exception {
        // A picker is started and then destroyed with no tap, so any pick state it set must be
        // gone for the gallery opened next.
        Robolectric.buildActivity(ImageProductionActivity.class,
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")).setup().pause().stop().destroy();

        ImageProductionActivity activity = openGallery(new Intent());
        gridItem(activity, middle).performClick();

        assertTrue(!activity.isFinishing());
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowProductionImageActivity.class.getName(), viewer.getComponent().getClassName());
    }

    /** Long-pressing pictures selects them; share sends them all in one ACTION_SEND_MULTIPLE. */
    @Test
    public void shareSendsTheSelectedPicturesUris() throws Exception {
        ImageProductionActivity activity = openGallery(new Intent());

        // The long press starts selection; after that a plain click adds to it instead of opening
        // the viewer, and the shared Uris follow this order.
        gridItem(activity, newest).performLongClick();
        gridItem(activity, oldest).performClick();
        assertEquals(View.VISIBLE, activity.shareImage.getVisibility());
        activity.shareImage.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/*", send.getType());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStoreFixture.imageId(context, newest)),
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStoreFixture.imageId(context, oldest))), streams);
    }
}
