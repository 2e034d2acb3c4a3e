/*
 * Tests the path from the picture picker to the editor. MediaProvider answers every query to
 * MediaStore.AUTHORITY with one row built from its static picture field. The test fills that field
 * before registering the provider, opens EditImageSelectActivity, taps the first cell of the grid
 * and then builds the editor by hand from the intent the picker started. It checks that the editor
 * shows the same picture.
 */
package com.zalsatia.edit;

import static org.junit.Assert.assertEquals;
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

import com.camera.sketch.camera.pencil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageSelectActivityTest {

    /** The media store of the device, holding one picture. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The field is static because Robolectric creates the provider itself; it must be set
         * before setupContentProvider, since every query reads it.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow the caller's projection, so the cursor fits whatever the picker
            // asks for; a non-null projection is expected.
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
                    default:
                        // Every column other than the path and the name gets 1L.
                        row[i] = 1L;
                        break;
                }
            }
            pictures.addRow(row);
            return pictures;
        }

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
        // The picker is opened with external storage mounted and the write permission granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = EditImageActivityTest.writePicture(app, 300, 200);
        MediaProvider.picture = picture;
        // Registering under MediaStore.AUTHORITY routes the media store queries made through the
        // content resolver to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);

        EditImageSelectActivity picker = Robolectric.buildActivity(EditImageSelectActivity.class).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        // The grid fills after its load finishes, so the test waits until cell 0 has a view holder
        // before tapping it.
        EditImageActivityTest.idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent editorIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editorIntent.getComponent().getClassName());
        ArrayList<String> chosen = editorIntent.getStringArrayListExtra("select_result");
        assertEquals(picture.getPath(), chosen.get(0));

        // The editor is built from the picker's own intent, so the path it opens is exactly the
        // one the picker sent.
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, editorIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.show_origin_img))
                .getDrawable()).getBitmap();
        // 300 × height equal to 200 × width within 300 is the 3:2 shape at any scale; for example,
        // a 150 x 100 image gives 30000 on both sides.
        assertEquals(300 * shown.getHeight(), 200 * shown.getWidth(), 300);
        // The exact background and square colours at the corner and centre show that the editor
        // displays the picture unchanged.
        assertEquals(Color.rgb(200, 180, 160), shown.getPixel(2, 2));
        assertEquals(Color.rgb(40, 60, 90), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
