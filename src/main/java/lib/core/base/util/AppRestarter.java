/*
 * Restarts the app's screens: clears the task and opens a fresh instance of the given activity,
 * which then reads the current settings (language, theme) again.
 */
package lib.core.base.util;

import android.content.Context;
import android.content.Intent;

public class AppRestarter {

    public static void restart(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
