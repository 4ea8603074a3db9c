/*
 * Decides which promotional dialogs to show. It checks the running app's package name against
 * fixed lists and keeps timestamps, a counter and flags in AppPreferences. On each call,
 * showStartupPrompts works through a schedule: the first call only records the start time, and
 * later calls show at most one prompt. It tries the upgrade promo for unlicensed lite builds
 * first, then the rating prompt once four days have passed, then the developer prompt after seven
 * days. Each prompt's preference is written before the activity-finishing check, so a prompt
 * skipped because the activity is closing still counts as shown.
 */
package com.pridelor.revenges.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import core.app.base.util.DisplayUtil;
import core.app.res.R;

import com.pridelor.move.view.UpgradeDialog;
import com.pridelor.revenges.dialog.PromoDialog;
import com.pridelor.revenges.manager.InstalledAppCache;
import com.pridelor.revenges.prefs.AppPreferences;

import java.util.concurrent.TimeUnit;

import androidx.fragment.app.FragmentActivity;

public class PromoHelper {

    /**
     * True only on an exact match with one of four fixed package names.
     */
    public static boolean isProPackage(Context context) {
        String packageName = context.getPackageName();
        return packageName.equals("com.pridelor.wonder")
                || packageName.equals("com.pridelor.thor")
                || packageName.equals("com.pridelor.hawkeye")
                || packageName.equals("com.pridelor.game.booster.pro");
    }


    public static boolean isLiteUnlicensed(Context context) {
        String packageName = context.getPackageName();
        boolean flag = packageName.equals("com.pridelor.stark")
                || packageName.equals("com.pridelor.captain")
                || packageName.equals("com.pridelor.hulk")
                || packageName.equals("com.pridelor.game.booster.lite")
                || packageName.equals("com.pridelor.vision");

        // A lite package name is not enough on its own: if the cache reports hasWonderApp, the
        // result is false.
        return flag && !InstalledAppCache.getInstance().hasWonderApp();
    }

    public static void showStartupPrompts(FragmentActivity activity) {
        long install = AppPreferences.getInstance().getLong("KEY_FIRST_STARTUP", 0L);
        // first launch: remember the start time and show nothing
        if (install == 0L) {
            AppPreferences.getInstance().putLong("KEY_FIRST_STARTUP", System.currentTimeMillis());
            // The promo timer also starts now, so the first promo waits six hours from the first
            // launch.
            AppPreferences.getInstance().setUltimateLastShowTime();
            return;
        }
        long now = System.currentTimeMillis();
        if (PromoHelper.isLiteUnlicensed(activity)) {
            long lastUltimatePromoShow = AppPreferences.getInstance().getUltimateLastShowTime();
            int numUltimateShowCount = AppPreferences.getInstance().getUltimateShowCount();
            // wait 6 hours, then 1 day, then 3 days between promos
            if ((numUltimateShowCount == 0 && (now - lastUltimatePromoShow) > TimeUnit.HOURS.toMillis(6))
                    || (numUltimateShowCount == 1 && (now - lastUltimatePromoShow) > TimeUnit.DAYS.toMillis(1))
                    || (numUltimateShowCount >= 2 && (now - lastUltimatePromoShow) > TimeUnit.DAYS.toMillis(3))) {

                AppPreferences.getInstance().setUltimateLastShowTime();
                AppPreferences.getInstance().incrementUltimateShowCount();

                if (!DisplayUtil.isActivityFinishing(activity)) {
                    new PromoDialog(activity).show();
                }
                // Returning here means the rating and developer checks wait for a later call.
                return;
            }
        }

        // Both later prompts measure from the first-launch time, not from the last promo, and each
        // is shown only once.
        if (AppPreferences.getInstance().getBoolean("KEY_RATE_SHOWN", Boolean.FALSE) == false &&
                (System.currentTimeMillis() - install) > TimeUnit.DAYS.toMillis(4)) {

            AppPreferences.getInstance().putBoolean("KEY_RATE_SHOWN", Boolean.TRUE);
            if (!DisplayUtil.isActivityFinishing(activity)) {
                showRatePrompt(activity);
            }
            return;
        }

        if (AppPreferences.getInstance().getBoolean("KEY_DEVELOPER_SHOWN", Boolean.FALSE) == false &&
                (System.currentTimeMillis() - install) > TimeUnit.DAYS.toMillis(7)) {

            AppPreferences.getInstance().putBoolean("KEY_DEVELOPER_SHOWN", Boolean.TRUE);
            if (!DisplayUtil.isActivityFinishing(activity)) {
                showDeveloperPrompt(activity);
            }
        }
    }

    public static boolean showLiteUpgradeDialog(Context context) {
        // Only the exact lite package shows the dialog; the return value tells the caller whether
        // it did.
        boolean isLiteEdition = context.getPackageName().equals("com.pridelor.game.booster.lite");
        if (isLiteEdition) {
            Dialog dialog = new UpgradeDialog(context, "com.pridelor.game.booster.pro");
            // The dialog's content, feature list and button texts are replaced with upgrade
            // strings before show().
            TextView tv = (TextView) dialog.findViewById(R.id.dialog_main_content);
            tv.setText(R.string.upgrade_dialog_content);

            tv = (TextView) dialog.findViewById(R.id.dialog_feature_list);
            tv.setText(R.string.upgrade_dialog_features);

            tv = (TextView) dialog.findViewById(R.id.dialog_button);
            tv.setText(R.string.upgrade_dialog_ok);

            dialog.show();
        }
        return isLiteEdition;
    }

    public static void showDeveloperPrompt(Activity activity) {
        // does nothing
    }

    public static void showRatePrompt(Activity activity) {
        // does nothing
    }

}
