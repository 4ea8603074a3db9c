/*
 * Exposes the tab view pager's resource id as one shared constant.
 */
package com.pridelor.wonder;

import com.core.cpu.device.R;

/**
 * View id of the tab view pager.
 */
public final class ViewPagerIds {
  public static final int viewPagerId = R.id.view_pager;
}
