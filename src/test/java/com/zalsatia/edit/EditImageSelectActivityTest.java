/*
 * Robolectric tests of the edit picture picker check three things. Tapping a picture starts the
 * editor with that path. The details dialog describes the previewed picture. A tap after a folder
 * switch sends only the newly tapped picture. The first test serves the media store from
 * MediaProvider, which answers every query with one row for its static picture. The others use
 * MediaStoreFixture plus a hand-inserted row for a picture in a second folder. Helpers from
 * EditImageActivityTest write the test picture and run the main looper until the grid has bound
 * its items.
 */
package com.zalsatia.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.MediaStoreFixture;
import com.lanbetec.editimagesingleselector.entry.AppEntry;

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

/**
 * Native graphics mode decodes real pixels, which the colour checks on the editor's bitmap need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageSelectActivityTest {

    /** The media store of the device, holding one picture. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Must be set before the provider is queried, since every query row is built from it.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor uses the caller's own projection, so whatever columns the picker asks for
            // are present.
            MatrixCursor pictures = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.Media.DATA:
                        row[i] = picture.getPath();
                        break;
                    case MediaStore.Images.Media.DISPLAY_NAME:
                        row[i] = picture.getName();
                        break;
                    // Every other requested column, such as an id, size or date, reads 1.
                    default:
                        row[i] = 1L;
                        break;
                }
            }
            // One row for any Uri, selection or sort order; those arguments are ignored.
            pictures.addRow(row);
            return pictures;
        }

        /**
         * The remaining operations change nothing and return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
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

    /** Tapping a picture in the picker opens the editor on that picture. */
    @Test
    public void pickedPictureOpensInTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without a mounted state the picker would see no external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 300 by 200 picture, whose 3:2 shape and colours the editor checks below.
        File picture = EditImageActivityTest.writePicture(app, 300, 200);
        MediaProvider.picture = picture;
        // Registered under MediaStore.AUTHORITY, so the picker's media queries reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);

        EditImageSelectActivity picker = Robolectric.buildActivity(EditImageSelectActivity.class).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        // The grid binds its items asynchronously; the tap needs the first holder to exist.
        EditImageActivityTest.idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent editorIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editorIntent.getComponent().getClassName());
        ArrayList<String> chosen = editorIntent.getStringArrayListExtra("select_result");
        assertEquals(picture.getPath(), chosen.get(0));

        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, editorIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.show_origin_img))
                .getDrawable()).getBitmap();
        // Checks a 3:2 ratio of the shown bitmap. A shown height off by one pixel moves the left
        // side by 300, which the delta allows.
        assertEquals(300 * shown.getHeight(), 200 * shown.getWidth(), 300);
        // These corner and centre colours must match what EditImageActivityTest.writePicture
        // draws.
        assertEquals(Color.rgb(200, 180, 160), shown.getPixel(2, 2));
        assertEquals(Color.rgb(40, 60, 90), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    private static EditImageSelectActivity pickerOverTwoPictures(Application app, File otherFolder) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreFixture.install();
        // The newer picture, 64 by 48, in the fixture's folder.
        MediaStoreFixture.savePicture(app, "IMG_1.jpg", 1_700_000_000L, 64, 48);
        otherFolder.mkdirs();
        // A blank 40 by 30 JPEG written into a second folder, so the picker lists two folders.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        File older = new File(otherFolder, "IMG_2.jpg");
        try (FileOutputStream out = new FileOutputStream(older)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, older.getPath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, older.getName());
        // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds. Both are older than IMG_1, so
        // IMG_2 lands at grid position 1, where the details test expects it.
        row.put(MediaStore.Images.Media.DATE_ADDED, 1_600_000_000L);
        row.put(MediaStore.Images.Media.DATE_TAKEN, 1_600_000_000_000L);
        row.put(MediaStore.Images.Media.SIZE, older.length());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        EditImageSelectActivity picker = Robolectric.buildActivity(EditImageSelectActivity.class).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        // Waits until both pictures are bound, position 1 being the older one.
        EditImageActivityTest.idleUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        return picker;
    }

    /** The details of a previewed picture describe that picture, not the newest one. */
    @Test
    public void detailsDescribeThePreviewedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EditImageSelectActivity picker = pickerOverTwoPictures(app, new File(app.getExternalFilesDir(null), "Other"));
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        // The zoom button on IMG_2 previews it and makes it the picture the details button
        // describes.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_zoom_out).performClick();
        picker.findViewById(R.id.image_detail).performClick();

        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        // The title ends in the previewed picture's name without extension.
        assertTrue(title.getText().toString().endsWith(" : IMG_2"));
    }

    /** A picture tapped after a switch to another folder opens alone, not behind the one tapped before. */
    @Test
    public void pictureTappedInAnotherFolderReplacesTheEarlierChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File otherFolder = new File(app.getExternalFilesDir(null), "Other");
        EditImageSelectActivity picker = pickerOverTwoPictures(app, otherFolder);
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Takes the first started editor intent off the queue, so the next call returns only the
        // one from the later tap.
        shadowOf(picker).getNextStartedActivity();

        for (AppEntry folder : picker.folderList) {
            if (otherFolder.getPath().equals(folder.getPath())) {
                // Switches the grid to the folder holding only IMG_2.
                picker.selectFolder(folder);
            }
        }
        // The folder switch reloads the grid asynchronously; it must show exactly one item before
        // the tap.
        EditImageActivityTest.idleUntil(() -> grid.getAdapter().getItemCount() == 1
                && grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        ArrayList<String> chosen = shadowOf(picker).getNextStartedActivity().getStringArrayListExtra("select_result");
        // One path only: the earlier choice from the first folder must not be carried along.
        assertEquals(1, chosen.size());
        assertEquals(new File(otherFolder, "IMG_2.jpg").getPath(), chosen.get(0));
    }
}
