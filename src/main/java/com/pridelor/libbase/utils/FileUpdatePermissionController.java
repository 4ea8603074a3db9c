/*
 * MediaStore side of FileUpdatePermissionActivity: finds the content Uri of an image or video
 * file, deletes an authorised Uri, and tells the registered callback whether the request as a
 * whole succeeded.
 */
package com.pridelor.libbase.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pridelor.libbase.qlog.QLog;

import java.io.File;

public class FileUpdatePermissionController {

    private static final String TAG = "FileUpdatePermission";
    /**
     * Created eagerly; every caller of getInstance shares it, so setCallback replaces whatever
     * callback another caller registered.
     */
    private static final FileUpdatePermissionController INSTANCE = new FileUpdatePermissionController();

    /**
     * Never cleared by postSuccess or postError, so the same callback gets later results until it
     * is replaced.
     */
    private Callback callback;

    public static FileUpdatePermissionController getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Looks the file up by its absolute path in the external images collection; null when nothing
     * matches or the query fails.
     */
    public static Uri getImageContentUri(Context context, File file) {
        return queryContentUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
    }

    public static Uri getVideoContentUri(Context context, File file) {
        return queryContentUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file);
    }

    /**
     * Null when the file has no MediaStore entry.
     */
    private static Uri queryContentUri(Context context, Uri collection, File file) {
        // Matches the DATA column against getAbsolutePath, so the path must equal the stored one
        // exactly; try-with-resources closes the cursor on every way out.
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is used; for id 42 the result is the collection Uri with
                // "/42" appended.
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                return ContentUris.withAppendedId(collection, id);
            }
        } catch (Exception e) {
            // A failed query is logged and gives the same null as no match.
            QLog.e(TAG, "query " + file, e);
        }
        return null;
    }

    /**
     * Errors, such as a refused delete, are logged and swallowed, so the caller gets no sign of
     * failure from this method.
     */
    public void delete(Context context, Uri uri) {
        try {
            int rows = context.getContentResolver().delete(uri, null, null);
            QLog.i(TAG, "delete " + uri + " rows : " + rows);
        } catch (Exception e) {
            QLog.e(TAG, "delete " + uri, e);
        }
    }

    public void postSuccess() {
        // Without a registered callback the result is dropped silently.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void postError() {
        if (callback != null) {
            callback.onError();
        }
    }

    public interface Callback {
        void onSuccess();

        void onError();
    }
}
