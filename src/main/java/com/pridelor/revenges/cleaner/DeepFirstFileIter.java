/*
 * Walks a folder tree depth first on the calling thread and hands every regular file to onFile
 * with its path, size in bytes and last-modified time in milliseconds.
 */
package com.pridelor.revenges.cleaner;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

public abstract class DeepFirstFileIter {

    protected abstract void onFile(String path, long size, long modifiedTime);

    public void addPath(String root) {
        Deque<File> stack = new ArrayDeque<>();
        stack.push(new File(root));
        while (!stack.isEmpty()) {
            File file = stack.pop();
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        stack.push(child);
                    }
                }
            } else if (file.isFile()) {
                onFile(file.getPath(), file.length(), file.lastModified());
            }
        }
    }
}
