/*
 * Robolectric tests that drive the image editor on real bitmaps drawn with native graphics.
 * writePicture draws a known picture into a PNG, openEditor starts EditImageActivity on it through
 * the "select_result" extra, and idleUntil pumps the main looper while real time passes until a
 * watched pixel changes. The tests then read the editor's bitmaps, views and started intents to
 * check the sketch colours, the alpha mix, the saved file, EXIF turning and unlocking through the
 * shop. FilterEngine.getInstance() is one engine shared by all tests, so tearDown resets its
 * filter type after each test.
 */
package com.zalsatia.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.android.billingclient.api.Purchase;
import com.art.pencil.lib.FilterEngine;
import com.art.pencil.lib.FilterType;
import com.camera.function.main.util.FolderPreferenceHelper;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.ShareActivity;
import com.zalsatia.filtershop.PencilFilterShop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {

    /**
     * Set by openEditor on every call, so it always holds the editor opened last.
     */
    private ActivityController<EditImageActivity> controller;

    @After
    public void tearDown() {
        // Without this reset, a filter that one test leaves selected on the shared engine would
        // still be set when the next test starts, and
        // lockedFilterStaysLockedUntilUnlockedInTheShop asserts that no filter is set.
        FilterEngine.getInstance().setFilterType(FilterType.NONE);
    }

    /** A light grey picture with a dark square in the middle, written as a PNG file. */
    static File writePicture(Context context, int width, int height) throws Exception {
        // ARGB_8888 keeps 8 bits per channel, so the exact rgb values drawn here come back
        // unchanged through the lossless PNG and getPixel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(200, 180, 160));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(40, 60, 90));
        // For 300 x 200 the square spans x 75 to 225 and y 50 to 150, so its left edge lies at x
        // 75, where pencilSketchIsComputedFromThePicture looks for a dark line.
        canvas.drawRect(width / 4f, height / 4f, width * 3 / 4f, height * 3 / 4f, paint);
        // Every call uses the same file name, so a second picture written in one test replaces the
        // first.
        File file = new File(context.getExternalCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the editor decodes exactly the
            // drawn colours.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds, each advancing the looper clock by 10 ms and sleeping 10 ms of real
        // time, which is about 5 s; the sleep gives work on other threads real time to finish and
        // post back to the main looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A final idle runs whatever was posted after the condition turned true, so views updated
        // from the same result are current before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    EditImageActivity openEditor(File picture) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        // This is the same list extra that the picker sends in EditImageSelectActivityTest, and it
        // holds one path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putStringArrayListExtra("select_result", paths);
        // setup() runs create, start, post-create, resume and visible, so the editor's views exist
        // before the idle below runs its posted work.
        controller = Robolectric.buildActivity(EditImageActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * The paid pencil sketch turns the picture grey, light on flat areas and dark on the square's
     * edges; at half on the alpha slider the shown frame is halfway between the sketch and the
     * original.
     */
    @Test
    public void pencilSketchIsComputedFromThePicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EditImageActivity activity = openEditor(writePicture(context, 300, 200));
        // The pencil sketch is a prime filter, so the purchase is reported before the tap.
        buyPrime(activity);
        // This is a copy rather than the bitmap itself, so the comparison below still sees the old
        // pixels if the editor redraws into the same pencilBitmap object.
        Bitmap before = activity.pencilBitmap.copy(Bitmap.Config.ARGB_8888, false);

        activity.findViewById(R.id.pencilSketchFilterBtn_shadow).performClick();
        // Pixel (2,2) lies in the flat border, and the sketch changes it from the original, so a
        // change there marks the filter as done.
        idleUntil(() -> activity.pencilBitmap.getPixel(2, 2) != before.getPixel(2, 2));

        Bitmap sketch = activity.pencilBitmap;
        int w = sketch.getWidth();
        int h = sketch.getHeight();
        // For a 300 x 200 sketch, flat is at (37,100) in the border left of the square and inside
        // is at (150,100) in the square's centre; edge searches x 69 to 81 around the left edge at
        // x 75.
        int flat = sketch.getPixel(w / 8, h / 2);
        int inside = sketch.getPixel(w / 2, h / 2);
        int edge = darkestAround(sketch, w / 4, h / 2);
        // Equal red, green and blue at all three points proves that the sketch is grey.
        for (int color : new int[]{flat, inside, edge}) {
            assertEquals(Color.red(color), Color.green(color));
            assertEquals(Color.green(color), Color.blue(color));
        }
        // Flat areas must stay light whether they are outside or inside the square, while only the
        // edge turns dark.
        assertTrue("flat areas light: " + Color.red(flat), Color.red(flat) > 200);
        assertTrue("flat inside the square light: " + Color.red(inside), Color.red(inside) > 200);
        assertTrue("edges dark: " + Color.red(edge), Color.red(edge) < 120);

        SeekBar alpha = activity.findViewById(R.id.alpha_seekbar_edit_activity);
        // setProgress does not reach the activity by itself, so onStopTrackingTouch is called
        // directly to apply the value of 50 as if the user had lifted a finger.
        alpha.setProgress(50);
        activity.onStopTrackingTouch(alpha);
        // The frame view is rendered as it is shown, so the pixel read here is the mix that is on
        // screen.
        Bitmap frame = com.blankj.utilcode.util.ImageUtils.view2Bitmap(activity.editImageFrame);
        int x = frame.getWidth() / 2;
        int y = frame.getHeight() / 2;
        // This reads the original that is shown behind the sketch, at the centre point in
        // pencilBitmap's coordinates.
        int shownOriginal = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                activity.findViewById(R.id.show_origin_img)).getDrawable()).getBitmap().getPixel(
                activity.pencilBitmap.getWidth() / 2, activity.pencilBitmap.getHeight() / 2);
        int mixed = frame.getPixel(x, y);
        // At half opacity each channel should be the mean of the two layers; for example, a sketch
        // red of 230 over the square's original red of 40 gives 135, and a difference of up to 6
        // is allowed for rounding and scaling.
        int expected = (Color.red(inside) + Color.red(shownOriginal)) / 2;
        assertEquals(expected, Color.red(mixed), 6);
    }

    /** The strip's soft sketch puts the editor in sketch-effect mode (10) and shows its result. */
    @Test
    public void softSketchDrawsThePictureInPencil() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EditImageActivity activity = openEditor(writePicture(context, 300, 200));

        activity.findViewById(R.id.gray_soft_sketch).performClick();
        // The soft sketch writes into boostedBitmap; its corner differing from the drawn
        // background colour shows that the filter has run.
        idleUntil(() -> activity.boostedBitmap.getPixel(2, 2) != Color.rgb(200, 180, 160));

        assertEquals(10, activity.currentFilterMode);
    }

    /**
     * Save writes the result at the picture's own size into the save folder and opens the share
     * screen with it; below full opacity it writes the shown frame, the picture's shape without bands.
     */
    @Test
    public void saveWritesIntoTheSaveFolderAndOpensShare() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EditImageActivity activity = openEditor(writePicture(context, 300, 200));

        // The first save happens at full opacity and needs no idle.
        activity.findViewById(R.id.img_save).performClick();

        // getNextStartedActivity removes the intent from the queue, so the second save below reads
        // its own share intent.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("extra_output"));
        // The file must lie directly in the folder that FolderPreferenceHelper reports.
        assertEquals(new FolderPreferenceHelper(context).getSaveFolder(false), saved.getParentFile());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, which checks the saved size without loading the pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        assertEquals(300, size.outWidth);
        assertEquals(200, size.outHeight);
        // The editor also records the last saved path under "edit_save_path" in the default
        // preferences.
        assertEquals(saved.getPath(), PreferenceManager.getDefaultSharedPreferences(context)
                .getString("edit_save_path", null));

        SeekBar alpha = activity.findViewById(R.id.alpha_seekbar_edit_activity);
        alpha.setProgress(50);
        activity.onStopTrackingTouch(alpha);
        // A second save, with alpha now at 50, must write the shown frame.
        activity.findViewById(R.id.img_save).performClick();
        Bitmap frame = BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getStringExtra("extra_output"));
        // 2 × width equal to 3 × height within 3 means the picture's 3:2 shape; for example, a 450
        // x 300 frame gives 900 and 900.
        assertEquals(2 * frame.getWidth(), 3 * frame.getHeight(), 3);
        // The middle of the top and bottom rows must be the light background (red over 100), not
        // dark bands; the square stops a quarter of the way in from each edge, so these rows are
        // background.
        assertTrue(Color.red(frame.getPixel(frame.getWidth() / 2, 0)) > 100);
        assertTrue(Color.red(frame.getPixel(frame.getWidth() / 2, frame.getHeight() - 1)) > 100);
    }

    /** A picture whose EXIF says it is turned a quarter opens upright: its width and height swap. */
    @Test
    public void exifTurnedPictureOpensUpright() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The picture is written as JPEG because ExifInterface.saveAttributes can write EXIF into
        // JPEG files.
        Bitmap landscape = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        landscape.eraseColor(Color.GRAY);
        File file = new File(context.getExternalCacheDir(), "turned.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            landscape.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // ROTATE_90 says that the stored 300 x 200 pixels must be turned a quarter to stand
        // upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        EditImageActivity activity = openEditor(file);

        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.show_origin_img))
                .getDrawable()).getBitmap();
        // 3 × width equal to 2 × height within 3 holds for an upright 200 x 300 picture at any
        // scale the editor shows it.
        assertEquals(3 * shown.getWidth(), 2 * shown.getHeight(), 3);
    }

    /**
     * Unpaid, a prime filter only opens the prime dialog and a shop filter stays hidden; rating in
     * the pencil filter shop unlocks the shop filter, which the editor then shows and applies.
     */
    @Test
    public void lockedFilterStaysLockedUntilUnlockedInTheShop() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EditImageActivity activity = openEditor(writePicture(context, 300, 200));
        // This copy is taken before anything happens, to tell later whether the unlocked filter
        // has redrawn egFilterBitmap.
        Bitmap before = activity.egFilterBitmap.copy(Bitmap.Config.ARGB_8888, false);

        // colorCartoon is a prime filter; tapped without a purchase, it must only show a dialog.
        activity.findViewById(R.id.colorCartoonFilterBtn_shadow).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(FilterEngine.getInstance().getCurrentFilter());
        // The card of the shop filter stays GONE until the shop unlocks it.
        View card = activity.findViewById(R.id.colorCartoonFilterBtn_rl_01_eg);
        assertEquals(View.GONE, card.getVisibility());

        activity.findViewById(R.id.origin).performClick();
        Intent shopIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PencilFilterShop.class.getName(), shopIntent.getComponent().getClassName());
        // Robolectric records the started intent without opening the activity, so the shop is
        // built by hand from that intent.
        PencilFilterShop shop = Robolectric.buildActivity(PencilFilterShop.class, shopIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = shop.findViewById(R.id.pencil_filter_group_lists);
        // Row 0's haven_download_img badge is the rate-to-unlock tap, and the first such tap
        // unlocks at once.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.haven_download_img).performClick();

        // The unlocked row index is stored as 0 under key "index0" in the preferences file of the
        // same name.
        assertEquals(0, context.getSharedPreferences("index0", Context.MODE_PRIVATE).getInt("index0", -1));
        assertTrue(shop.isFinishing());
        // The shop must send a broadcast with action "num1"; the wait below then gives the editor
        // time to react and redraw egFilterBitmap.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "num1".equals(intent.getAction())));
        idleUntil(() -> activity.egFilterBitmap.getPixel(2, 2) != before.getPixel(2, 2));
        assertEquals(View.VISIBLE, card.getVisibility());
        // 4 is the mode the editor must be in once the unlocked shop filter is applied.
        assertEquals(4, activity.currentFilterMode);
    }

    /** The store reports the prime purchase to the filter strip, as billing does after a purchase. */
    static void buyPrime(EditImageActivity activity) throws Exception {
        // The filter strip is found in the activity's framework fragment manager under
        // filterSelectorPanel.
        FilterSelectorFragment strip = (FilterSelectorFragment)
                activity.getFragmentManager().findFragmentById(R.id.filterSelectorPanel);
        // The purchase JSON carries only the productId and the signature is empty; this is all the
        // strip is given to recognise prime.
        strip.onPurchasesUpdated(Collections.singletonList(
                new Purchase("{\"productId\":\"art_cam_prime_one_time_pay\"}", "")));
    }

    /**
     * Scans the 13 pixels from x−6 to x+6 on row y and returns the one with the lowest red, so the
     * sketch line is found even a few pixels off the edge; starting from WHITE, any pixel with red
     * under 255 replaces it.
     */
    private static int darkestAround(Bitmap bitmap, int x, int y) {
        int darkest = Color.WHITE;
        for (int dx = -6; dx <= 6; dx++) {
            int c = bitmap.getPixel(x + dx, y);
            if (Color.red(c) < Color.red(darkest)) {
                darkest = c;
            }
        }
        return darkest;
    }
}
