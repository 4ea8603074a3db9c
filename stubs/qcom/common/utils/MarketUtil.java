/*
 * Stands in for the maker's SDK app-market helper (qcom.common.utils.MarketUtil): opens an app's page
 * in an app market with a market:// intent (nothing opens when no market is installed).
 */
package qcom.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class MarketUtil {

    /** Opens packageName's page, in the market app marketPackage when one is named. */
    public static void openMarket(Activity activity, String packageName, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("no market for " + packageName);
        }
    }

    /** Opens this app's own page. */
    public static void openOwnMarket(Activity activity) {
        openMarket(activity, activity.getPackageName(), "");
    }
}
