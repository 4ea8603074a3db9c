/*
 * Creates a table from its name and column definitions. The table is created only when it does
 * not exist yet, so the same call can run again on a database upgrade.
 */
package core.lib.base.utils;

import android.database.sqlite.SQLiteDatabase;

public class DbTableHelper {

    public static void createTable(SQLiteDatabase db, String table, String columns) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
    }
}
