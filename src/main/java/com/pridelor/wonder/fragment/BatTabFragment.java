/*
 * Plugs BatteryTabAdapter into TabPagerFragment. createAdapter builds the adapter over m(), and
 * getTabCount reports the size of BatteryTabAdapter.BatteryTab. e0 runs the superclass step first and then
 * clears viewCache.
 */
package com.pridelor.wonder.fragment;

import com.pridelor.marvel.tabs.BatteryTabAdapter;

import java.util.HashMap;

import qndroidx.fragment.app.i;

public final class BatTabFragment extends TabPagerFragment {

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
    return new BatteryTabAdapter(m());
  }

  @Override
  public int getTabCount() {
    return BatteryTabAdapter.BatteryTab.values().length;
  }

  private HashMap viewCache;
}
