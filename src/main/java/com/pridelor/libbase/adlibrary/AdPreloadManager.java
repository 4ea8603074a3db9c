/*
 * Preloads ads for the next placements. No ad network is linked into this build, so a refresh
 * finds nothing to load.
 */
package com.pridelor.libbase.adlibrary;

import com.pridelor.libbase.qlog.QLog;

public class AdPreloadManager {

    private static final AdPreloadManager INSTANCE = new AdPreloadManager();

    public static AdPreloadManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        QLog.i("AdPreloadManager", "refresh: no ad to preload");
    }
}
