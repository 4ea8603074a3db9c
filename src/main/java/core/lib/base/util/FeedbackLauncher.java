/*
 * Store and app launches. Feedback goes to the package's store page, where reviews are left;
 * openApp starts an installed package and sends the user to its store page otherwise. A device
 * without a store app leaves the click without effect.
 */
package core.lib.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackLauncher {

    public static void launch(Context context) {
        launch(context, context.getPackageName());
    }

    public static void launch(Context context, String packageName) {
        openStore(context, packageName);
    }

    public static void openStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openStore(context, packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
