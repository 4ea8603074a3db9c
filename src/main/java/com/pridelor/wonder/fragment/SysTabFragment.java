/*
 * Plugs DeviceTabAdapter into TabPagerFragment. createAdapter builds the adapter over m(), and
 * getTabCount reports the size of DeviceTabAdapter.DeviceTab. e0 runs the superclass step first and then
 * clears viewCache.
 */
package com.pridelor.wonder.fragment;

import com.pridelor.marvel.tabs.DeviceTabAdapter;

import java.util.HashMap;

import qndroidx.fragment.app.i;

public final class SysTabFragment extends TabPagerFragment {

  @Override
  public void e0() {
    super.e0();
    clearViewCache();
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  @Override
  public i createAdapter() {
    return new DeviceTabAdapter(m());
  }

  @Override
  public int getTabCount() {
    return DeviceTabAdapter.DeviceTab.values().length;
  }

  private HashMap viewCache;
}
