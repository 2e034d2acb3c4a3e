/*
 * Holds process-wide static state: the favorites list that AlbumLoader passes into its favorites
 * album, and a current path. launch forwards its arguments unchanged to
 * ImageProductionActivity.start.
 */
package com.image.singleselector.util;

import android.app.Activity;

import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.entry.Image;

import java.util.ArrayList;

public class ProductionLauncher {
    public static ArrayList<Image> favoriteImages = new ArrayList<Image>();
    public static String currentPath = null;

    public static void launch(Activity activity,int pickType,boolean needDelete,int fromType,String title){
        ImageProductionActivity.start(activity,pickType,needDelete,fromType,title);


    }
}
