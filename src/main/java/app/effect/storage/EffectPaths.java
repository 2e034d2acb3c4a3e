/*
 * Resolves the storage folders for local effects, online effects and stickers inside the app's own
 * storage. The three static fields are fixed once, when the class loads, under the internal files
 * folder in an S10camera subfolder. The getters recompute on every call under OneS10camera. They
 * prefer the app's external files folder when storage is mounted, and fall back to the internal
 * files folder otherwise or on any exception. getExternalStorageRoot reports the shared storage
 * root, or an empty string when storage is not mounted.
 */
package app.effect.storage;

import android.os.Environment;

import com.camera.function.main.ui.CameraApplication;

import java.io.File;

public class EffectPaths {
    /**
     * Evaluated once when the class loads, so it keeps an empty string even if storage is mounted
     * later.
     */
    public static final String externalRoot = getExternalStorageRoot();
    /**
     * Built with a literal slash when the class first loads, which calls
     * CameraApplication.getInstance(), so that instance must exist before any member of this class
     * is used.
     */
    public static final String localEffectDir = CameraApplication.getInstance().getFilesDir()+"/S10camera/LocalEffect";
    public static final String onlineEffectDir = CameraApplication.getInstance().getFilesDir()+"/S10camera/OnlineEffect";
    public static final String stickerDir = CameraApplication.getInstance().getFilesDir()+"/S10camera/Sticker";

    /**
     * When mounted, this yields the external files folder followed by /OneS10camera/LocalEffect;
     * otherwise it yields the same suffix under the internal files folder. The outer catch covers
     * a failing storage-state query.
     */
    public static String getLocalEffectPath(){
        try {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    return CameraApplication.getInstance().getExternalFilesDir(null) + File.separator + "OneS10camera" + File.separator + "LocalEffect" ;
                } catch (Exception e) {
                    return CameraApplication.getInstance().getFilesDir() + File.separator + "OneS10camera" + File.separator + "LocalEffect";
                }
            }else{
                return CameraApplication.getInstance().getFilesDir()+ File.separator + "OneS10camera" + File.separator + "LocalEffect";
            }
        } catch (Exception e) {
            return CameraApplication.getInstance().getFilesDir()+ File.separator + "OneS10camera" + File.separator + "LocalEffect";
        }
    }
    /**
     * Same resolution as getLocalEffectPath with an OnlineEffect suffix; EffectUnzipper calls it
     * several times, so each call can see a different storage state.
     */
    public static String getOnlineEffectPath(){
        try {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    return CameraApplication.getInstance().getExternalFilesDir(null) + File.separator + "OneS10camera" + File.separator + "OnlineEffect" ;
                } catch (Exception e) {
                    return CameraApplication.getInstance().getFilesDir() + File.separator + "OneS10camera" + File.separator + "OnlineEffect";
                }
            }else{
                return CameraApplication.getInstance().getFilesDir()+ File.separator + "OneS10camera" + File.separator + "OnlineEffect";
            }
        } catch (Exception e) {
            return CameraApplication.getInstance().getFilesDir()+ File.separator + "OneS10camera" + File.separator + "OnlineEffect";
        }
    }
    public static String getStickerPath(){
        try {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    return CameraApplication.getInstance().getExternalFilesDir(null) + File.separator + "OneS10camera" + File.separator + "Sticker" ;
                } catch (Exception e) {
                    return CameraApplication.getInstance().getFilesDir() + File.separator + "OneS10camera" + File.separator + "Sticker";
                }
            }else{
                return CameraApplication.getInstance().getFilesDir()+ File.separator + "OneS10camera" + File.separator + "Sticker";
            }
        } catch (Exception e) {
            return CameraApplication.getInstance().getFilesDir()+ File.separator + "OneS10camera" + File.separator + "Sticker";
        }
    }

    public static String getExternalStorageRoot() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File sdDir = null;
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        if (sdDir != null) {
            return sdDir.toString();
        }
        return "";
    }
}
