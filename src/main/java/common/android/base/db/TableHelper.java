/*
 * Another name for DbTableHelper; createTable is inherited.
 */
package common.android.base.db;

import core.lib.base.utils.DbTableHelper;

public class TableHelper extends DbTableHelper {
}
