/*
 * Plugs DeviceTabAdapter into TabPagerFragment. createAdapter builds the adapter over
 * getChildFragmentManager(), and getTabCount reports the size of DeviceTabAdapter.DeviceTab.
 * onDestroyView runs the superclass step first and then clears viewCache.
 */
package com.pridelor.wonder.fragment;

import com.pridelor.marvel.tabs.DeviceTabAdapter;

import java.util.HashMap;

import androidx.fragment.app.FragmentPagerAdapter;

public final class SysTabFragment extends TabPagerFragment {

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
    return new DeviceTabAdapter(getChildFragmentManager());
  }

  @Override
  public int getTabCount() {
    return DeviceTabAdapter.DeviceTab.values().length;
  }

  private HashMap viewCache;
}
