/*
 * Adds a sticker bitmap to the sticker view when a sticker item is clicked, and clears all
 * stickers on a long click. In file mode the bitmap is decoded from the asset at the clicked
 * position of list. Otherwise it comes from the adapter's resource paths, which
 * AlbumSelectListener and FolderSelectListener fill from a folder. Every click also sends the
 * choose-sticker event while new_user_statistics is true.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class StickerClickListener implements StickerAdapter.OnItemClickListener {
    final CameraMainActivity activity;
    /**
     * Asset paths indexed by item position; read only in file mode.
     */
    final ArrayList list;

    StickerClickListener(CameraMainActivity camera, ArrayList strings) {
        this.activity = camera;
        this.list = strings;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (activity.stickerAdapter.isFromFiles()) {
            EventTracker.track(activity,
                    "main_click_stamp_effect_para", String.valueOf(position));
            StickerView stickerView = (StickerView) activity.findViewById(R.id.sticker_view);
            stickerView.setVisibility(View.VISIBLE);

            Bitmap bitmap = null;
            AssetManager am = activity.getAssets();
            try {
                // position must be a valid index of list; an IOException is printed and leaves
                // bitmap null, so no sticker is added.
                InputStream is = am.open((String) list.get(position));
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


            if (bitmap != null) {
                stickerView.addSticker(bitmap);
            }
        } else {

            if (activity.legacyStickerTabAdapter != null) {
                // selectedIndex 1 records the emoji event and any other value the heart event;
                // with no legacy adapter, no event is sent.
                if (activity.legacyStickerTabAdapter.selectedIndex == 1) {
                    EventTracker.track(activity,
                            "main_click_emoji_effect_para", String.valueOf(position));
                } else {
                    EventTracker.track(activity,
                            "main_click_heart_effect_para", String.valueOf(position));
                }
            }

            StickerView stickerView = (StickerView) activity.findViewById(R.id.sticker_view);
            stickerView.setVisibility(View.VISIBLE);

            ArrayList<String> resources = activity.stickerAdapter.getResourcePaths();
            // Checks position against the path count, so with 4 paths, position 4 adds nothing.
            if (resources != null && resources.size() > 0 && resources.size() > position) {
                String path = resources.get(position);
                // decodeFile returns null for an unreadable or non-image file, which skips the
                // sticker.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    stickerView.addSticker(bitmap);
                }
            }
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (preferences.getBoolean("new_user_statistics", true)) {
            MobclickAgent.onEvent(activity, "newuser_operation_para", "choose-sticker");
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {
        activity.stickerView.clearStickers();
    }
}
