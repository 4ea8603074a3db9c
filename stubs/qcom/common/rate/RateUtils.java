/*
 * Stands in for the maker's SDK rating helper (qcom.common.rate.RateUtils): rating means opening this
 * app's page in the app market.
 */
package qcom.common.rate;

import android.app.Activity;

import qcom.common.utils.MarketUtil;

public class RateUtils {

    public static void openRatePage(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            MarketUtil.openOwnMarket(activity);
        }
    }
}
