/*
 * Base of the home pages that hold their own sub-pager: a row of text tabs over a ViewPager. The
 * subclass supplies the pager adapter, which also gives the tab titles, and the tab count, which is
 * used as the offscreen limit so every sub-page stays alive. The default layout is
 * fragment_tab_pager; a subclass inflating its own layout keeps the view_pager and bottom_tab ids.
 */
package com.pridelor.wonder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.cpu.device.R;
import com.pridelor.move.theme.TabAnimationHelper;
import com.pridelor.move.theme.ThemeTabLayout;
import com.pridelor.revenges.fragment.CardFragment;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract class TabPagerFragment extends CardFragment {

    public abstract FragmentPagerAdapter createAdapter();

    public abstract int getTabCount();

    public abstract void clearViewCache();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_tab_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentPagerAdapter adapter = createAdapter();
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(getTabCount());
        ThemeTabLayout tabLayout = view.findViewById(R.id.bottom_tab);
        tabLayout.setTabAdapter(new TabAnimationHelper((TabAnimationHelper.TabAdapter) adapter));
        tabLayout.setViewPager(viewPager);
    }
}
