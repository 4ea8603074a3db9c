/*
 * Which app-market apps are installed, looked up once after privacy consent so the market jumps
 * need not query the package manager again.
 */
package com.pridelor.libbase.data.cache;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.MarketTools;

import java.util.ArrayList;
import java.util.List;

public class MarketSearchCache {

    private static final String TAG = "MarketSearchCache";
    private static final MarketSearchCache INSTANCE = new MarketSearchCache();

    /**
     * The order of this array is the order in which installed markets are kept.
     */
    private static final String[] MARKET_PACKAGES = {
            MarketTools.PACKAGE_NAME.HUAWEI_PACKAGE_NAME,
            MarketTools.PACKAGE_NAME.OPPO_PACKAGE_NAME,
            MarketTools.PACKAGE_NAME.VIVO_PACKAGE_NAME,
            MarketTools.PACKAGE_NAME.XIAOMI_PACKAGE_NAME,
            MarketTools.PACKAGE_NAME.HONOR_PACKAGE_NAME,
            MarketTools.PACKAGE_NAME.TENCENT_PACKAGE_NAME,
            MarketTools.PACKAGE_NAME.BAIDU_PACKAGE_NAME,
    };

    /**
     * Filled only by init, under this object's lock.
     */
    private final List<String> installedMarkets = new ArrayList<>();

    public static MarketSearchCache getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Clearing first makes each call a fresh scan, so calling init again gives no duplicates
        // and drops markets that were removed.
        installedMarkets.clear();
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : MARKET_PACKAGES) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so reaching the next line means the market is present; the swallowed exception
                // just skips it.
                packageManager.getPackageInfo(packageName, 0);
                installedMarkets.add(packageName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        QLog.i(TAG, "installed markets : " + installedMarkets);
    }
}
