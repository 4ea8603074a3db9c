/*
 * Supplies the two device tabs, DEVICE and APP, to a tab helper. Position i becomes a DeviceTab
 * constant, and SwitchMap turns it into case 1 or 2. That case picks DeviceCardListFragment or
 * AppListFragment in getItem and the matching string resource in getTitle. A constant without a
 * SwitchMap entry gets a null fragment and its stored name as title.
 */
package com.pridelor.marvel.tabs;

import com.core.cpu.device.R;
import com.pridelor.move.theme.TabAnimationHelper;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.fragment.AppListFragment;
import com.pridelor.revenges.fragment.CardListFragment;
import com.pridelor.revenges.fragment.DeviceCardListFragment;
import com.pridelor.revenges.utils.AppUtils2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class DeviceTabAdapter extends FragmentPagerAdapter implements TabAnimationHelper.TabAdapter {

    public DeviceTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        CardListFragment fragment;
        // An i outside 0..getCount()-1 throws ArrayIndexOutOfBoundsException from values()[i].
        int tabCase = SwitchMap.TAB_CASES[DeviceTab.values()[i].ordinal()];
        if (tabCase == 1) {
            fragment = new DeviceCardListFragment();
        } else if (tabCase != 2) {
            return null;
        } else {
            fragment = new AppListFragment();
        }
        // Both fragment types share CardListFragment, so the divider heights are set once after
        // the branch.
        fragment.setTopDividerHeight(AppUtils2.getTopBarHeight());
        fragment.setBottomDividerHeight(AppUtils2.getBottomBarHeight());
        return fragment;
    }

    @Override
    public String getTitle(int i) {
        int tabCase = SwitchMap.TAB_CASES[DeviceTab.values()[i].ordinal()];
        // Case 1 gives tab_dev_info and case 2 gives tab_dev_app; any other case uses the
        // constant's stored name.
        return tabCase != 1 ? tabCase != 2 ? DeviceTab.values()[i].getName() : BaseApplication.getInstance().getString(R.string.tab_dev_app) : BaseApplication.getInstance().getString(R.string.tab_dev_info);
    }

    @Override
    public int getCount() {
        return DeviceTab.values().length;
    }

    /**
     * Slot values start at 1 so that the default 0 marks an unmapped constant. A caught
     * NoSuchFieldError leaves that slot at 0.
     */
    static class SwitchMap {
        static final int[] TAB_CASES = new int[DeviceTab.values().length];

        static {
            try {
                TAB_CASES[DeviceTab.DEVICE.ordinal()] = 1;
            } catch (NoSuchFieldError unused) {
            }
            try {
                TAB_CASES[DeviceTab.APP.ordinal()] = 2;
            } catch (NoSuchFieldError unused2) {
            }
        }
    }

    /**
     * The titles come from BaseApplication during enum initialisation, so the application instance
     * must exist before this class is first touched.
     */
    public enum DeviceTab {
        DEVICE(BaseApplication.getInstance().getString(R.string.tab_dev_info)),
        APP(BaseApplication.getInstance().getString(R.string.tab_dev_app));   //应用管理

        private String name;

        private DeviceTab(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }
}
