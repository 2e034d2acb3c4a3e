/*
 * Sends the path of the image on screen to the static selection callback when the edit control is
 * tapped. The activity must judge the image fit to edit, and it must not be a video. Before the
 * callback, the shadow view is shown and analytics events are logged. Debouncing uses the
 * activity's lastClickTime, which the delete listener also uses.
 */
package com.image.singleselector;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class EditClickListener implements View.OnClickListener {

    final ShowProductionImageActivity activity;

    EditClickListener(ShowProductionImageActivity parent){
        this.activity=parent;
    }

    @Override
    public void onClick(View v) {
        // A one-second window here, against 500 ms for delete, both measured from the same shared
        // timestamp.
        if (System.currentTimeMillis() - activity.lastClickTime > 1000) {
            Log.d("ShowProductionImage", "onClick: mImagePaths，"+activity.imagePaths.size());
            try {
                int currentItem = activity.scrollHelper.getCurrentPosition();
                if (currentItem >= 0 && currentItem < activity.imagePaths.size()) {
                    activity.currentImagePath = activity.imagePaths.get(currentItem);
                    Log.d("ShowProductionImage", "onClick: mFilePath,"+activity.currentImagePath);
                    // Any path containing "mp4" is skipped. This early return also skips the
                    // timestamp update below, so a refused tap does not start a new debounce
                    // window.
                    if (!activity.isImageWidthProperFitToEdit(activity.currentImagePath) || activity.currentImagePath.contains("mp4")) {
                        return;
                    }
                    activity.animationShadow.setVisibility(View.VISIBLE);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    // The preference defaults to true and is only read here, so the new-user event
                    // fires until other code writes false.
                    if (preferences.getBoolean("new_user_statistics", true)) {
                        MobclickAgent.onEvent(activity, "newuser_operation_para", "picture-edit");
                    }
                    MobclickAgent.onEvent(activity, "gallery_cilck_edit");
                    // The callback takes a list, but edit always passes exactly one path.
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(activity.currentImagePath);
                    // With no callback registered, the tap still shows the shadow and logs events,
                    // but nothing is handed on.
                    if (ShowProductionImageActivity.callback != null) {
                        ShowProductionImageActivity.callback.onPathsSelected(paths);
                    }
                }
            }catch (Resources.NotFoundException  ex){
                ex.printStackTrace();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
