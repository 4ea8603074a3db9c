/*
 * Path name helpers, and the folders that are searched for APK files (the storage roots).
 */
package core.lib.base.utils;

import android.content.Context;

import base.core.lib.utils.FileUtil;

public class FileUtils2 {

    /**
     * The part after the last dot of the file name, without the dot; "" when there is none.
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The part after the last "/".
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static Iterable<String> findApkPaths(Context context) {
        return FileUtil.getStorageRoots(context);
    }
}
