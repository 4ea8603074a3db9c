/*
 * Supplies the two memory tabs, CLEANER and BOOSTER, to a pager. The Tabs enum fixes how many tabs
 * there are and their order. getTitle gives each tab's label, and getItem builds a new card-list
 * fragment for it. Every method maps a position to a tab through Tabs.values()[position], so a
 * position outside 0 to getCount() - 1 throws ArrayIndexOutOfBoundsException.
 */
package com.pridelor.wonder.adapter;

import com.core.cpu.device.R;
import com.pridelor.move.theme.TabAnimationHelper;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.fragment.CardListFragment;
import com.pridelor.revenges.fragment.RamFragment;
import com.pridelor.revenges.fragment.RomFragment;
import com.pridelor.revenges.utils.AppUtils2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MemAdapter extends FragmentPagerAdapter implements TabAnimationHelper.TabAdapter {

    public enum Tabs {
        CLEANER(BaseApplication.getInstance().getString(R.string.tab_mem_cleaner)),
        BOOSTER(BaseApplication.getInstance().getString(R.string.tab_mem_booster));
        /**
         * Read once, when the enum class initializes, so it keeps the string that the resources
         * gave at that moment.
         */
        private String name;

        Tabs(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public MemAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public String getTitle(int position) {
        String name;
        // Reads the resource again on every call instead of using getName(). The default branch
        // runs only if a constant is added without its own case.
        switch (Tabs.values()[position]) {
            case CLEANER:
                name = BaseApplication.getInstance().getString(R.string.tab_mem_cleaner);
                break;
            case BOOSTER:
                name = BaseApplication.getInstance().getString(R.string.tab_mem_booster);
                break;
            default:
                name = Tabs.values()[position].getName();
                break;
        }
        return name;
    }

    @Override
    public int getCount() {
        return Tabs.values().length;
    }

    @Override
    public Fragment getItem(int position) {
        CardListFragment fragment;
        // Each call makes a new fragment. CLEANER gets RomFragment and BOOSTER gets RamFragment.
        switch (Tabs.values()[position]) {
            case CLEANER:
                fragment = new RomFragment();
                break;
            case BOOSTER:
                fragment = new RamFragment();
                break;
            default:
                return null;
        }
        // Divider heights are set from AppUtils2 before the fragment is handed back to the pager.
        fragment.setTopDividerHeight(AppUtils2.getTopBarHeight());
        fragment.setBottomDividerHeight(AppUtils2.getBottomBarHeight());
        return fragment;
    }
}
