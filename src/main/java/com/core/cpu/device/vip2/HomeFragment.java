/*
 * Hosts a ViewPager filled by MainTabAdapter and keeps two tab controls in step with it: a toolbar
 * tab strip and a bottom row of tab views. onViewCreated does all the wiring: the pager, the
 * toolbar binding, two-way bottom-tab selection, fixed toolbar titles and a VIP tag that starts
 * payment. onResume shows or hides that tag according to PayEntryHelper.isPayOpen. onDestroyView
 * empties the id-to-view cache behind findCachedView, so later lookups search getView() again.
 */
package com.core.cpu.device.vip2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import core.app.util.view.ItemBinder;
import core.app.base.util.DisplayUtil;

import com.core.cpu.device.R;
import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.paylibrary.PayEntryHelper;
import com.pridelor.marvel.tabs.MainTabAdapter;
import com.pridelor.move.theme.CustomThemeTabToolbar;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.revenges.fragment.CardFragment;
import com.pridelor.wonder.adapter.MainTabToolbarConfig;

import java.util.HashMap;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public class HomeFragment extends CardFragment {
    /**
     * Stays null until onViewCreated assigns it, which is why onResume checks it before use.
     */
    private ImageView vipTagView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return DisplayUtil.inflate(container, R.layout.home_fragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (vipTagView != null) {
            // Visibility is re-read on every onResume, so a change in whether pay is open shows up
            // without rebuilding the view.
            PayEntryHelper payEntryHelper = new PayEntryHelper();
            vipTagView.setVisibility(payEntryHelper.isPayOpen() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar immersionBar = ImmersionBar.with(getActivity());
        immersionBar.statusBarDarkFont(false)
                .statusBarView(R.id.view_status_bar)
                .init();

        MainTabAdapter adapter = new MainTabAdapter(getChildFragmentManager());

        ViewPager pager = (ViewPager) findCachedView(R.id.view_pager);
        Intrinsics.checkNotNullExpressionValue(pager, "view_pager");
        pager.setAdapter(adapter);
        // The limit equals the number of tabs, so every page the pager creates is retained rather
        // than dropped when it goes off screen.
        pager.setOffscreenPageLimit(MainTabAdapter.MainTab.values().length);

        ItemBinder binder = new ItemBinder(view);
        CustomThemeTabToolbar toolbar = (CustomThemeTabToolbar) binder.findView(R.id.toolbar);
        // This second lookup hits the cache filled just above, so the toolbar binds the same pager
        // instance.
        toolbar.bindTabs((ViewPager) findCachedView(R.id.view_pager), new MainTabToolbarConfig());

        LinearLayout bottomLayout = view.findViewById(R.id.ll_bottom_layout);
        // Only onPageSelected does anything: it receives the new position and re-marks the bottom
        // tabs. The other two callbacks are left empty.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(bottomLayout, position);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        int count = bottomLayout.getChildCount();
        // Only child 0 starts selected. With four children, tapping child 2 calls
        // setCurrentItem(2), which then triggers onPageSelected(2) and moves the selection.
        for (int idx = 0; idx < count; ++idx) {
            View tabView = bottomLayout.getChildAt(idx);
            if (idx == 0) tabView.setSelected(true);
            // Copies the loop index into a final local, because the anonymous listener can only
            // capture effectively final variables.
            final int index = idx;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
        }

        initToolbarTabs(view);

        vipTagView = view.findViewById(R.id.iv_vip_tag);
        vipTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PayEntryHelper().startPay(view.getContext());
            }
        });
    }

    /**
     * Marks exactly one child as selected, the one at index. An index outside the child count
     * leaves all of them unselected.
     */
    public void updateTabSelection(LinearLayout bottomLayout, int index) {

        int count = bottomLayout.getChildCount();
        for (int idx = 0; idx < count; ++idx) {
            View tabView = bottomLayout.getChildAt(idx);
            if (idx == index) tabView.setSelected(true);
            else tabView.setSelected(false);
        }
    }

    private void initToolbarTabs(View view) {
        CustomThemeTabToolbar toolbar = view.findViewById(R.id.toolbar);
        // Assumes the toolbar's second child is a FrameLayout holding at least four ThemeTextView
        // children. Any other structure fails with a cast error or a null pointer.
        FrameLayout tabLayout = (FrameLayout) toolbar.getChildAt(1);
        ThemeTextView tab0 = (ThemeTextView) tabLayout.getChildAt(0);
        ThemeTextView tab1 = (ThemeTextView) tabLayout.getChildAt(1);
        ThemeTextView tab2 = (ThemeTextView) tabLayout.getChildAt(2);
        ThemeTextView tab3 = (ThemeTextView) tabLayout.getChildAt(3);

        tab0.setText(getActivity().getString(R.string.home_tab_cpu));
        tab0.setColor(ContextCompat.getColor(getActivity(), R.color.color_toolbar_title));
        tab1.setText(getActivity().getString(R.string.home_tab_bat));
        tab1.setColor(ContextCompat.getColor(getActivity(), R.color.color_toolbar_title));
        tab2.setText(getActivity().getString(R.string.home_tab_sys));
        tab2.setColor(ContextCompat.getColor(getActivity(), R.color.color_toolbar_title));
        tab3.setText(getActivity().getString(R.string.home_setting));
        tab3.setColor(ContextCompat.getColor(getActivity(), R.color.color_toolbar_title));

    }

    /**
     * A raw map from boxed view id to View, created lazily by findCachedView.
     */
    private HashMap viewCache;

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Resolves views through the cache, falling back to findViewById on getView(). If getView()
     * returns null, it returns null and caches nothing. A null result from findViewById is stored,
     * but it reads back as a miss, so that id is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            View found = root.findViewById(id);
            this.viewCache.put(id, found);
            return found;
        }
        return view;
    }

}
