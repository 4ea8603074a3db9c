/*
 * Shows an ad when the review rules allow it. No ad network is linked into this build, so every
 * request ends with no fill and nothing is shown.
 */
package com.pridelor.libbase.adlibrary;

import com.pridelor.libbase.adlibrary.event.EventTracker;
import com.pridelor.libbase.qlog.QLog;

public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showAd(boolean allowed) {
        if (!allowed) {
            QLog.i("AdManager", "showAd blocked by review rules");
            return;
        }
        EventTracker.trackError("ad_e_fill", -1, "no fill");
    }
}
