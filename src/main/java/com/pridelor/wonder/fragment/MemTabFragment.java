/*
 * Plugs MemAdapter into TabPagerFragment. createAdapter builds the adapter over m(), and
 * getTabCount reports the size of MemAdapter.Tabs. e0 runs the superclass step first and then
 * clears viewCache.
 */
package com.pridelor.wonder.fragment;

import com.pridelor.wonder.adapter.MemAdapter;

import java.util.HashMap;

import qndroidx.fragment.app.i;

public final class MemTabFragment extends TabPagerFragment {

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
    return new MemAdapter(m());
  }

  @Override
  public int getTabCount() {
    return MemAdapter.Tabs.values().length;
  }

  private HashMap viewCache;
}
