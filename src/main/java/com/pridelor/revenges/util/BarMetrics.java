/*
 * The status-bar and navigation-bar heights under the name the tab adapters use; both come from
 * AppUtils2.getTopBarHeight and getBottomBarHeight, inherited here.
 */
package com.pridelor.revenges.util;

import com.pridelor.revenges.utils.AppUtils2;

public class BarMetrics extends AppUtils2 {
}
