/*
 * Entry points the app's screens call into the scaffold: the back press of the main screen,
 * which offers the rate prompt once per run while the user has not turned it off, and the about
 * page of the settings screen.
 */
package com.pridelor.libbase.scafflibbase.eventproxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.pridelor.libbase.cache.UserConfigCache;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;
import com.pridelor.revenges.activity.SettingActivity;

public class AppCommonEntryProxy {

    /**
     * Boolean extra telling SettingActivity to show its about rows.
     */
    public static final String EXTRA_ABOUT = "about";

    private static boolean evaluateShown;

    /**
     * Returns true when the back press may close the main screen; false when the rate prompt was
     * shown instead.
     */
    public static boolean mainBackPressedShowEvaluateDialog(Activity activity) {
        if (evaluateShown || !UserConfigCache.getInstance().isEvaluateTipEnabled()
                || !(activity instanceof FragmentActivity)) {
            return true;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        if (fragmentActivity.getSupportFragmentManager().isStateSaved()) {
            return true;
        }
        evaluateShown = true;
        EvaluateDialogFragment.newInstance().show(fragmentActivity.getSupportFragmentManager(), "EvaluateDialogFragment");
        return false;
    }

    public static void toAboutActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra(EXTRA_ABOUT, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
