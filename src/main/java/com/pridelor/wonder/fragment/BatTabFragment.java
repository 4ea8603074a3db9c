/*
 * Plugs BatteryTabAdapter into TabPagerFragment. createAdapter builds the adapter over
 * getChildFragmentManager(), and getTabCount reports the size of BatteryTabAdapter.BatteryTab.
 * onDestroyView runs the superclass step first and then clears viewCache.
 */
package com.pridelor.wonder.fragment;

import com.pridelor.marvel.tabs.BatteryTabAdapter;

import java.util.HashMap;

import androidx.fragment.app.FragmentPagerAdapter;

public final class BatTabFragment extends TabPagerFragment {

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  @Override
  public FragmentPagerAdapter createAdapter() {
    return new BatteryTabAdapter(getChildFragmentManager());
  }

  @Override
  public int getTabCount() {
    return BatteryTabAdapter.BatteryTab.values().length;
  }

  private HashMap viewCache;
}
