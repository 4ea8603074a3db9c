/*
 * Owns a SQLite database holding a junk-path table and an APK-file table. refreshApkFiles empties
 * the APK table and walks the paths from FileUtils2.findApkPaths with ApkFileCollector. The
 * collector buffers up to 1000 APK entries and writes each batch inside one transaction, and
 * queryApkPaths reads the stored paths back. Both tables are created only when the database is
 * first created.
 */
package com.pridelor.revenges.cleaner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import core.lib.base.utils.DbTableHelper;
import core.lib.base.utils.FileUtils2;

import com.pridelor.revenges.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class GarbageDbHelper extends SQLiteOpenHelper {
    public GarbageDbHelper(Context context) {
        // Database file "garbage_v1.db" at schema version 1, with the default cursor factory.
        super(context, "garbage_v1.db", null, 1);

    }


    /**
     * 创建apk文件表
     * @param db
     */
    private void createApkTable(SQLiteDatabase db) {
        DbTableHelper.createTable(db,
                "tB_apk_file",
                "apk_file_id INTEGER PRIMARY KEY, apk_file_path TEXT, apk_file_size TEXT "
        );
    }

    /**
     * 创建无用文件表
     * @param db
     */
    private void createGarbageTable(SQLiteDatabase db) {
        DbTableHelper.createTable(db,
                "tb_garbage_bean",
                "id INTEGER PRIMARY KEY, path_type INTEGER, latest_modification INTEGER, sub_level INTEGER, content_type INTEGER, path_encrypted TEXT, sub_path TEXT, reg_pkg_name TEXT, pkg_nameencrypted TEXT "
        );
    }


    /**
     * 将apk文件路径插入到tB_apk_file表
     */
    public long insertApk(String filePath, long fileSize) {
        //实例化ContentValue将数据存储到键值对中

        ContentValues values = new ContentValues();

        values.put("apk_file_path", filePath);

        values.put("apk_file_size", fileSize);

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return getWritableDatabase().
                insert("tB_apk_file",
                        null,
                        values
                );


    }

    public List<String> queryApkPaths() {
        List<String> data = new ArrayList<>();
        // try-with-resources closes the cursor even when reading fails part way.
        try (Cursor cursor = getReadableDatabase().query(
                "tB_apk_file",
                null,
                null,
                null,
                null,
                null,
                null)) {
            while (cursor.moveToNext()) {
                // The column index is looked up on every row; it is the same for the whole query.
                data.add(cursor.getString(cursor.getColumnIndex("apk_file_path")));
            }
        } catch (Exception e) {
            // 查询失败时返回已读取的部分
        }

        return data;
    }

    // 待写入数据库的apk文件记录
    private static class PathEntry {
        String path;
        long modifiedTime;
        long size;
    }

    // 遍历文件，收集apk文件并批量写入数据库
    public class ApkFileCollector extends DeepFirstFileIter {
        int count = 0;
        /**
         * A fixed buffer of reusable slots; after the first 1000 APKs are seen, no new PathEntry
         * objects are created.
         */
        PathEntry[] entries = new PathEntry[1000];

        @Override
        protected void onFile(String path, long size, long modifiedTime) {
            String ext = FileUtils2.getFileExtension(path);
            // The extension check ignores case, so "APK" and "Apk" are also collected.
            if (!"apk".equalsIgnoreCase(ext)) return;
            // A full buffer is written out before the next entry is stored, so the 1001st APK
            // triggers a flush of the first 1000 and then goes into slot 0.
            if (count == entries.length) {
                flushBatch();
                count = 0;
            }
            PathEntry entry = entries[count];
            if (entry == null) {
                entry = new PathEntry();
                entries[count] = entry;
            }
            // count is raised before the fields are filled, so after this call it equals the
            // number of slots in use.
            ++count;
            entry.path = path;
            entry.modifiedTime = modifiedTime;
            entry.size = size;
        }

        private void flushBatch() {

            // An empty buffer skips opening a transaction at all.
            if (count == 0) return;
            // Writes go through the CleanManager's helper rather than the enclosing instance.
            GarbageDbHelper helper = BaseApplication.getInstance().getCleanManager().getDbHelper();
            helper.getWritableDatabase().beginTransaction();
            try {
                for (int i = 0; i < count; ++i) {
                    PathEntry entry = entries[i];
                    helper.insertApk(entry.path, entry.size);
                }
                // Marked successful only after every insert has run; if one throws, endTransaction
                // rolls the whole batch back.
                helper.getWritableDatabase().setTransactionSuccessful();
            } finally {
                helper.getWritableDatabase().endTransaction();
            }
        }
    }


    /**
     * 更新垃圾文件集合
     */
    public void refreshApkFiles() {
        // Clears every existing APK row first, so the table reflects only this walk.
        getWritableDatabase().delete("tB_apk_file",
                null,
                null
        );

        ApkFileCollector collector = new GarbageDbHelper.ApkFileCollector();
        for (String path : FileUtils2.findApkPaths(BaseApplication.getInstance())) {
            collector.addPath(path);
        }
        // Writes out whatever is left in the buffer after the walk, which may be fewer than 1000
        // entries.
        collector.flushBatch();
    }

    /**
     * 首次创建数据库时建表
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; later schema changes would have to go
        // through onUpgrade.
        createGarbageTable(db);
        createApkTable(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
