/*
 * Robolectric tests that drive the stylize flow from the picker grid to TensorActivity and its
 * save, adjust and purchase paths. A fake media store feeds the picker. Taps are made on real view
 * holders, and each started intent is read back from the shadow and used to build the next
 * activity, so the tests check the keys that pass data between screens. Waits idle the main
 * looper, so work that reaches the UI by posting to it gets to run. Native graphics mode gives
 * bitmaps real pixels, which the colour and alpha checks read.
 */
package com.zalsatia.stylize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.MediaStoreFixture;
import com.image.singleselector.ShareActivity;
import com.lanbetec.editimagesingleselector.adapter.ImageAdapter;
import com.zalsatia.adjust.ImageInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StylizeTest {

    /**
     * One flat colour means any pixel, edge rows included, can be compared with it; assertNoBands
     * compares only the red channel.
     */
    private static final int PICTURE_COLOR = Color.rgb(200, 120, 40);

    /** Writes a flat picture as wide as the screen (the model's size) and half as high. */
    private static File picture(Context context) throws Exception {
        // A 2:1 picture: for a 1080-pixel-wide display this gives 1080x540, and later tests expect
        // the result to keep that size.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, width / 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PICTURE_COLOR);
        // The name is fixed, so each call overwrites the same cache file.
        File file = new File(context.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the flat colour survives the round trip; PNG ignores the quality
            // argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Polls at most 500 times, idling and sleeping 10 ms each time, so about 5 s plus idle work.
     * If the condition is already true, it returns without idling; if it is still false at the
     * end, the test fails with "timed out".
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static TensorActivity openTensor(Context context) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture(context).getPath());
        // TensorActivity takes its input paths from this list; the picker tests check that the
        // picker writes the same key.
        Intent intent = new Intent(context, TensorActivity.class).putStringArrayListExtra("select_result", paths);
        // setup() runs create, start and resume, and the idle then flushes posted work so the
        // style list has laid-out rows.
        TensorActivity activity = Robolectric.buildActivity(TensorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the row of the style list at position, as the user does. */
    private static void tapStyle(TensorActivity activity, int position) {
        RecyclerView styles = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view and the looper idled before the lookup.
        styles.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        styles.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(TensorActivity activity) {
        // Assumes the stylize view holds a BitmapDrawable; any other drawable makes the cast
        // throw.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.stylize_image)).getDrawable()).getBitmap();
    }

    /** Tapping a picture of the gallery grid opens TensorActivity with that picture. */
    @Test
    public void pickOpensTensorActivityWithThePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permission and a mounted state are set before the picker is built, so its first load can
        // read the store.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStoreFixture.install();
        File shot = MediaStoreFixture.savePicture(app, "IMG_1.jpg", 1_700_000_000L, 64, 48);

        StylizeImageSelectActivity picker = Robolectric.buildActivity(StylizeImageSelectActivity.class).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        // The grid fills asynchronously, so the tap waits until row 0 exists.
        idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric records the intent instead of launching the activity.
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(TensorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(shot.getPath(), started.getStringArrayListExtra("select_result").get(0));

        TensorActivity tensor = Robolectric.buildActivity(TensorActivity.class, started).setup().get();
        // 64 is the saved picture's width, so this shows that TensorActivity decoded the picked
        // file.
        assertEquals(64, tensor.originalBitmap.getWidth());
        assertNotNull(((ImageView) tensor.findViewById(R.id.show_origin_image)).getDrawable());
    }

    /** Storage granted in the system prompt fills the grid without reopening the picker. */
    @Test
    public void grantInThePromptFillsTheGrid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStoreFixture.install();
        MediaStoreFixture.savePicture(app, "IMG_1.jpg", 1_700_000_000L, 64, 48);

        // Built before the permission is granted, so the first load has no access and the grid
        // starts empty.
        StylizeImageSelectActivity picker = Robolectric.buildActivity(StylizeImageSelectActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers the result the system would return after the prompt, with request code 100. The
        // wait below only passes if this callback loads the grid.
        picker.onRequestPermissionsResult(100, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        RecyclerView grid = picker.findViewById(R.id.rv_image);
        idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
    }

    /** The details of a previewed picture describe that picture, not the newest one. */
    @Test
    public void detailsDescribeThePreviewedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStoreFixture.install();
        // Two pictures with different sizes and timestamps; the grid's order is up to the adapter,
        // so the loop below looks up the older one's position.
        File older = MediaStoreFixture.savePicture(app, "IMG_1.jpg", 1_600_000_000L, 64, 48);
        MediaStoreFixture.savePicture(app, "IMG_2.jpg", 1_700_000_000L, 40, 30);

        StylizeImageSelectActivity picker = Robolectric.buildActivity(StylizeImageSelectActivity.class).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        // Waiting for row 1 makes sure both rows are bound before the search.
        idleUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        int position = 0;
        // Throws IndexOutOfBoundsException if the older picture is not in the adapter.
        while (!((ImageAdapter) grid.getAdapter()).getImages().get(position).getPath().equals(older.getPath())) {
            position++;
        }
        // The zoom icon opens the preview of that row; the detail button then opens the dialog
        // read below.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_zoom_out).performClick();
        picker.findViewById(R.id.image_detail).performClick();

        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        // The title ends with the file name without its extension.
        assertTrue(title.getText().toString().endsWith(" : IMG_1"));
    }

    /** The crop screen's result (request 200) sends the cropped picture on to TensorActivity. */
    @Test
    public void cropResultOpensTensorActivity() {
        // No media or permission setup is needed, since only the result callback is exercised.
        StylizeImageSelectActivity picker = Robolectric.buildActivity(StylizeImageSelectActivity.class).setup().get();
        ArrayList<String> cropped = new ArrayList<>();
        cropped.add("/sdcard/crop/cropped.jpg");
        // The key the crop library writes its output list under.
        picker.onActivityResult(200, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", cropped));

        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(TensorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(cropped, started.getStringArrayListExtra("select_result"));
    }

    /**
     * A free style runs the picture through the model and shows a bitmap of the picture's size;
     * the strength slider then shows it partly transparent over the original.
     */
    @Test
    public void styleAndStrengthShowThePictureSizedResult() throws Exception {
        TensorActivity activity = openTensor(RuntimeEnvironment.getApplication());
        int width = activity.originalBitmap.getWidth();

        // Position 5 is the first style past the five prime ones, so it stylizes at once.
        tapStyle(activity, 5);
        idleUntil(() -> activity.stylizedBitmap != null);

        Bitmap result = shown(activity);
        // The result keeps the picture's size, e.g. 1080x540.
        assertEquals(width, result.getWidth());
        assertEquals(width / 2, result.getHeight());
        assertTrue(activity.isStylized);

        SeekBar strength = activity.findViewById(R.id.vals_seekbar_stylize_activity);
        strength.setProgress(40);
        // setProgress does not call onStopTrackingTouch, so the listener is called directly, as
        // releasing the thumb would.
        shadowOf(strength).getOnSeekBarChangeListener().onStopTrackingTouch(strength);
        assertEquals(40, activity.alphaProgress);
        // 40% strength gives alpha 40*255/100 = 102, within 2, sampled at the centre (width/2,
        // width/4) of the 2:1 picture.
        assertEquals(40 * 255 / 100, Color.alpha(shown(activity).getPixel(width / 2, width / 4)), 2);
    }

    /** The bitmap has the picture's 2:1 shape and its top and bottom rows are the picture, not black bands. */
    private static void assertNoBands(Bitmap bitmap) {
        int x = bitmap.getWidth() / 2;
        // A tolerance of 2 allows for rounding when an odd size is halved.
        assertEquals(bitmap.getWidth(), 2 * bitmap.getHeight(), 2);
        // The first and last rows are the ones a letterboxed result would turn black; red must be
        // within 8.
        assertEquals(Color.red(PICTURE_COLOR), Color.red(bitmap.getPixel(x, 0)), 8);
        assertEquals(Color.red(PICTURE_COLOR), Color.red(bitmap.getPixel(x, bitmap.getHeight() - 1)), 8);
    }

    /**
     * Save writes the stylized picture into the save folder and opens the share screen on it; the
     * saved file and the picture handed to the adjust screen are the picture, without bands.
     */
    @Test
    public void saveWritesAFile() throws Exception {
        TensorActivity activity = openTensor(RuntimeEnvironment.getApplication());
        tapStyle(activity, 5);
        idleUntil(() -> activity.stylizedBitmap != null);

        activity.findViewById(R.id.stylize_img_save).performClick();

        // Save starts ShareActivity with the written file's path under "extra_output".
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("extra_output"));
        assertTrue(saved.isFile());
        View frame = activity.findViewById(R.id.content_img_fm);
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        // The file has the size of the content frame on screen.
        assertEquals(frame.getWidth(), written.getWidth());
        assertEquals(frame.getHeight(), written.getHeight());
        assertNoBands(written);

        activity.findViewById(R.id.stylize_adjust_img).performClick();
        // The adjust screen receives an ImageInfoBean under "tiger"; its uri is the name of a file
        // in the app's private storage, opened with openFileInput.
        ImageInfoBean adjusted = (ImageInfoBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("tiger");
        assertNoBands(BitmapFactory.decodeStream(activity.openFileInput(adjusted.getUri())));
    }

    /**
     * The first five styles need prime: unpaid, a tap offers the purchase instead of stylizing,
     * and the style keeps its prime mark.
     */
    @Test
    public void lockedStyleStaysLockedUnpaid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TensorActivity activity = openTensor(context);

        // Position 0 is a prime style, so with no purchase the tap opens a dialog instead of
        // stylizing.
        tapStyle(activity, 0);
        Dialog prime = ShadowDialog.getLatestDialog();
        assertTrue(prime.isShowing());
        // Both the flag and the bitmap stay unset, so no stylizing started.
        assertFalse(activity.isStylized);
        assertNull(activity.stylizedBitmap);
        RecyclerView styles = activity.findViewById(R.id.recyclerView);
        // The prime mark stays visible after the declined tap.
        assertEquals(View.VISIBLE, styles.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.prime_icon_img).getVisibility());
    }
}
