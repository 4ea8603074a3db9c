/*
 * Display helpers: dp to pixel conversion, layout inflation and a few small window and toast
 * checks. Every inflate variant without an attach flag returns the new view unattached; the
 * caller adds it. A parent, when given, supplies the layout params of the new root.
 */
package core.app.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class DisplayUtil {

    public static int dpToPx(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dp2px(float dp, Context context) {
        return dpToPx(dp, context);
    }

    /**
     * Inflates without a parent, so the root gets no layout params until it is added.
     */
    public static View inflate(Context context, int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public static View inflate(ViewGroup parent, int layoutRes) {
        return inflate(parent, layoutRes, false);
    }

    public static View inflate(ViewGroup parent, int layoutRes, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, attachToRoot);
    }

    public static View inflateInto(ViewGroup parent, int layoutRes) {
        return inflate(parent, layoutRes, false);
    }

    public static View inflateInto(ViewGroup parent, int layoutRes, boolean attachToRoot) {
        return inflate(parent, layoutRes, attachToRoot);
    }

    public static View inflateChild(ViewGroup parent, int layoutRes) {
        return inflate(parent, layoutRes, false);
    }

    public static View inflateInParent(ViewGroup parent, int layoutRes) {
        return inflate(parent, layoutRes, false);
    }

    public static String formatNumber(int number) {
        return String.valueOf(number);
    }

    /**
     * Before Android 6 the overlay permission is granted at install time.
     */
    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isActivityFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void showToast(Context context, View view, int duration) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }
}
