/*
 * Tells image files from other files by decoding only their header.
 */
package com.pridelor.libbase.file;

import android.graphics.BitmapFactory;

public class ImageFileChecker {

    public static boolean isImageFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outMimeType != null;
    }
}
