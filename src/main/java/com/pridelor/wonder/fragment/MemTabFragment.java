/*
 * Plugs MemAdapter into TabPagerFragment. createAdapter builds the adapter over
 * getChildFragmentManager(), and getTabCount reports the size of MemAdapter.Tabs. onDestroyView
 * runs the superclass step first and then clears viewCache.
 */
package com.pridelor.wonder.fragment;

import com.pridelor.wonder.adapter.MemAdapter;

import java.util.HashMap;

import androidx.fragment.app.FragmentPagerAdapter;

public final class MemTabFragment extends TabPagerFragment {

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
    return new MemAdapter(getChildFragmentManager());
  }

  @Override
  public int getTabCount() {
    return MemAdapter.Tabs.values().length;
  }

  private HashMap viewCache;
}
