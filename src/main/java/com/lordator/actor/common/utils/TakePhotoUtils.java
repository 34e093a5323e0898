package com.lordator.actor.common.utils;

import android.net.Uri;

import com.jph.takephoto.app.TakePhoto;
import com.lordator.actor.common.AppContext;

import java.io.File;

public class TakePhotoUtils {

    /**
     * The TakePhoto in use has no compression settings, so nothing is set here.
     */
    public static void configCompress(TakePhoto takePhoto) {
    }

    /**
     * The TakePhoto in use has no pick options, so nothing is set here.
     */
    public static void configTakePhotoOption(TakePhoto takePhoto) {
    }

    /**
     * A new file for the camera picture, in the app's cache folder.
     */
    public static Uri getPath() {
        File dir = AppContext.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = AppContext.getInstance().getCacheDir();
        }
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }
}
