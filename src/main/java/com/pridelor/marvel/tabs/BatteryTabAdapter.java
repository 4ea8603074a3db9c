/*
 * Supplies the two battery tabs, INFO and SAVE, to a tab helper. Position i is looked up as a
 * BatteryTab constant, and SwitchMap turns it into a case number. That case picks both the
 * card-list fragment getItem returns and the title getTitle returns. getCount follows the enum, so a
 * new constant also needs a SwitchMap entry, or getItem returns null for it.
 */
package com.pridelor.marvel.tabs;

import com.core.cpu.device.R;
import com.pridelor.move.theme.TabAnimationHelper;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.fragment.BatteryCardListFragment;
import com.pridelor.revenges.fragment.CardListFragment;
import com.pridelor.revenges.fragment.SaverCardListFragment;
import com.pridelor.revenges.utils.AppUtils2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class BatteryTabAdapter extends FragmentPagerAdapter implements TabAnimationHelper.TabAdapter {

    public BatteryTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        CardListFragment fragment;
        // An i of getCount() or more makes values()[i] throw ArrayIndexOutOfBoundsException.
        int tabCase = SwitchMap.TAB_CASES[BatteryTab.values()[i].ordinal()];
        if (tabCase == 1) {
            fragment = new BatteryCardListFragment();
        } else if (tabCase != 2) {
            return null;
        } else {
            fragment = new SaverCardListFragment();
        }
        // Both fragment kinds get the same two divider heights from AppUtils2 before being
        // returned.
        fragment.setTopDividerHeight(AppUtils2.getTopBarHeight());
        fragment.setBottomDividerHeight(AppUtils2.getBottomBarHeight());
        return fragment;
    }

    @Override
    public String getTitle(int i) {
        int tabCase = SwitchMap.TAB_CASES[BatteryTab.values()[i].ordinal()];
        // Cases 1 and 2 read their string resource fresh on each call; any other case falls back
        // to the name stored in the constant.
        return tabCase != 1 ? tabCase != 2 ? BatteryTab.values()[i].getName() : BaseApplication.getInstance().getString(R.string.tab_bat_save) : BaseApplication.getInstance().getString(R.string.tab_bat_info);
    }

    @Override
    public int getCount() {
        return BatteryTab.values().length;
    }

    /**
     * Maps each enum ordinal to a fixed case number starting at 1, and slots without an entry stay
     * 0. A NoSuchFieldError on a missing constant is caught, so its slot stays 0 and class
     * initialisation still succeeds.
     */
    static class SwitchMap {
        static final int[] TAB_CASES = new int[BatteryTab.values().length];

        static {
            try {
                TAB_CASES[BatteryTab.INFO.ordinal()] = 1;
            } catch (NoSuchFieldError unused) {
            }
            try {
                TAB_CASES[BatteryTab.SAVE.ordinal()] = 2;
            } catch (NoSuchFieldError unused2) {
            }
        }
    }

    /**
     * The names are read from BaseApplication when this enum is first initialised, so
     * BaseApplication.getInstance() must already return the running application at that point.
     */
    public enum BatteryTab {
        INFO(BaseApplication.getInstance().getString(R.string.tab_bat_info)),
        SAVE(BaseApplication.getInstance().getString(R.string.tab_bat_save));
        
        private String name;

        private BatteryTab(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }
}
