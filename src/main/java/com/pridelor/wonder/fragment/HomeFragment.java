/*
 * Builds the home screen. It inflates home_fragment, sets a MainTabAdapter on the view pager, and
 * binds both the bottom tab layout and the toolbar to that same pager. findViewCached memoizes
 * view lookups by id in viewCache. onDestroyView clears that cache after the superclass step, so
 * later lookups search again from whatever getView() then returns.
 */
package com.pridelor.wonder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.app.base.util.DisplayUtil;
import core.app.util.view.ItemBinder;

import com.core.cpu.device.R;
import com.pridelor.marvel.tabs.MainTabAdapter;
import com.pridelor.move.theme.CustomThemeTabToolbar;
import com.pridelor.move.theme.ThemeTabLayout;
import com.pridelor.move.theme.IconTabAnimationHelper;
import com.pridelor.revenges.fragment.CardFragment;
import com.pridelor.wonder.ViewPagerIds;
import com.pridelor.wonder.adapter.HomeTabToolbarConfig;

import java.util.HashMap;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFragment extends CardFragment {

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
      Bundle bundle) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    return DisplayUtil.inflate(viewGroup, R.layout.home_fragment);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  /**
   * Checks viewCache for the id first, then on a miss searches under getView() and stores the result. A
   * null result is stored too, but get returns null for it as well, so that search repeats on
   * every call.
   */
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(id);
    if (view == null) {
      View root = getView();
      // If getView() is null it returns null and caches nothing, so a later call can still find the
      // view.
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public void onViewCreated(
      View view,
      Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);
    MainTabAdapter homeAdapter = new MainTabAdapter(getChildFragmentManager());
    // The first lookup fills the cache. The three later pager lookups hit it and return the same
    // ViewPager.
    ViewPager view_pager = (ViewPager) findViewCached(ViewPagerIds.viewPagerId);
    Intrinsics.checkNotNullExpressionValue(view_pager, "view_pager");
    view_pager.setAdapter(homeAdapter);
    ViewPager view_pager2 = (ViewPager) findViewCached(ViewPagerIds.viewPagerId);
    Intrinsics.checkNotNullExpressionValue(view_pager2, "view_pager");
    // The offscreen limit equals the full tab count, so the pager keeps every home page alive
    // instead of rebuilding pages as they leave the screen.
    view_pager2.setOffscreenPageLimit(MainTabAdapter.MainTab.values().length);
    // bottom_tab and the toolbar are found through ItemBinder on the given view, not through
    // viewCache.
    ThemeTabLayout themeTabLayout = (ThemeTabLayout) new ItemBinder(view).findView(R.id.bottom_tab);
    themeTabLayout.setTabAdapter(new IconTabAnimationHelper(homeAdapter));
    themeTabLayout.setViewPager((ViewPager) findViewCached(ViewPagerIds.viewPagerId));
    ((CustomThemeTabToolbar) new ItemBinder(view).findView(com.pridelor.common.R.id.toolbar))
        .bindTabs((ViewPager) findViewCached(ViewPagerIds.viewPagerId), new HomeTabToolbarConfig());
  }

  private HashMap viewCache;
}
