/*
 * Stands in for the maker's SDK resource lookup (qcom.common.util.ResourceUtils): a resource id by its
 * name in the app package (0 when there is none).
 */
package qcom.common.util;

import android.content.Context;

public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
