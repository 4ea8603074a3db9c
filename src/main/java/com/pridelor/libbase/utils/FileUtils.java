/*
 * File path helpers.
 */
package com.pridelor.libbase.utils;

public class FileUtils {

    /**
     * The part of the path after the last separator, for example "a.jpg" for "/sdcard/DCIM/a.jpg".
     */
    public static String extractFileName(String filePath) {
        if (filePath == null) {
            return "";
        }
        int index = filePath.lastIndexOf('/');
        return index >= 0 ? filePath.substring(index + 1) : filePath;
    }
}
