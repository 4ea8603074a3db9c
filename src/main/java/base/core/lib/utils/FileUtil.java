/*
 * File helpers for the cleaners: the storage roots of the device (the primary external storage
 * and any removable volumes), paths relative to those roots, and recursive size and delete.
 */
package base.core.lib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /**
     * Each volume's app folder (.../Android/data/<package>/files) is cut back to its root.
     */
    public static List<String> getStorageRoots(Context context) {
        List<String> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null) continue;
            String path = dir.getAbsolutePath();
            int end = path.indexOf("/Android/data");
            if (end > 0) {
                String root = path.substring(0, end);
                if (!roots.contains(root)) roots.add(root);
            }
        }
        return roots;
    }

    /**
     * The relative path (starting with "/") under each root, for the roots where it exists.
     */
    public static List<String> resolvePaths(String relativePath, List<String> roots) {
        List<String> paths = new ArrayList<>();
        for (String root : roots) {
            String path = root + relativePath;
            if (new File(path).exists()) paths.add(path);
        }
        return paths;
    }

    public static long getSize(String path) {
        return getSize(new File(path));
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getSize(child);
        }
        return size;
    }

    public static void delete(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
