/*
 * Builds sticker archive URLs by appending a name from a fixed table to a decrypted base URL, and
 * gives the local sticker folder under the app's files directory.
 */
package com.camera.function.main.filter.filtershop;

import android.content.Context;

import com.camera.function.main.util.DesDecryptUtils;

public class StickerResources {

    public static final String stickerBaseUrl = DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUt45SYNaROqKifuV0MDnt2");
    /**
     * Index 0 is the literal string "null"; the archive names begin at index 1.
     */
    public static final String[] stickerFileNames = {
            "null",
            "emojis.zip",
            "face.zip",
            "glass.zip",
            "heart.zip",
            "shines.zip",
            "stars.zip",
    };


    /**
     * Any index outside 0 to 6 throws ArrayIndexOutOfBoundsException; index 2 gives the base URL
     * followed by "face.zip".
     */
    public static String getStickerFileUrl(int index) {
        return stickerBaseUrl + stickerFileNames[index];
    }

    public static String getStickerDir(Context context) { // 贴纸文件保存目录 - 相对于内部文件目录

        return context.getFilesDir() + "/Scamera/Sticker";

    }


}
