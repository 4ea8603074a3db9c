/*
 * Supplies the four main tabs to an icon tab helper. Position i becomes a MainTab constant,
 * SwitchMap turns it into case 1 to 4, and that case chooses both the fragment from getItem and the
 * drawable from getIconRes. CPU, BAT and DEVICE map to CpuTabFragment, BatteryCardListFragment and
 * DeviceCardListFragment. RAM maps to HomeSettingFragment with the tab_1_ram icon.
 */
package com.pridelor.marvel.tabs;

import com.core.cpu.device.R;
import com.core.cpu.device.vip2.HomeSettingFragment;
import com.pridelor.move.theme.IconTabAnimationHelper;
import com.pridelor.revenges.fragment.BatteryCardListFragment;
import com.pridelor.revenges.fragment.DeviceCardListFragment;
import com.pridelor.wonder.fragment.CpuTabFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MainTabAdapter extends FragmentPagerAdapter implements IconTabAnimationHelper.IconTabAdapter{

    public MainTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        int tabCase = SwitchMap.TAB_CASES[MainTab.values()[i].ordinal()];
        if (tabCase == 1) {
            return new CpuTabFragment();
        }
        if (tabCase == 2) {
            return new BatteryCardListFragment();
        }
        if (tabCase == 3) {
            return new DeviceCardListFragment();
        }
        // Any case outside 1 to 4, such as a slot left at 0, yields null instead of a fragment.
        if (tabCase != 4) {
            return null;
        }
        return new HomeSettingFragment();
    }

    @Override
    public int getCount() {
        return MainTab.values().length;
    }

    @Override
    public int getIconRes(int i) {
        int tabCase = SwitchMap.TAB_CASES[MainTab.values()[i].ordinal()];

        if (tabCase == 1) {
            return R.drawable.tab_1_cpu;
        }
        if (tabCase == 2) {
            return R.drawable.tab_1_bat;
        }
        if (tabCase == 3) {
            return R.drawable.tab_1_dev;
        }
        if (tabCase == 4) {
            return R.drawable.tab_1_ram;
        }

        // Unmapped cases fall back to the CPU icon, so the tab still shows a drawable, even though
        // getItem returns null for the same case.
        return R.drawable.tab_1_cpu;
    }

    /**
     * Holds the case number for each ordinal; for example, DEVICE at ordinal 2 holds 3, and a
     * constant with no entry here keeps 0.
     */
    static class SwitchMap {
        static final int[] TAB_CASES = new int[MainTab.values().length];

        static {
            try {
                TAB_CASES[MainTab.CPU.ordinal()] = 1;
            } catch (NoSuchFieldError unused) {
            }
            try {
                TAB_CASES[MainTab.BAT.ordinal()] = 2;
            } catch (NoSuchFieldError unused2) {
            }
            try {
                TAB_CASES[MainTab.DEVICE.ordinal()] = 3;
            } catch (NoSuchFieldError unused3) {
            }
            try {
                TAB_CASES[MainTab.RAM.ordinal()] = 4;
            } catch (NoSuchFieldError unused4) {
            }
        }
    }

    /**
     * Declaration order sets both the tab order and the count, because getCount and every position
     * lookup go through values().
     */
    public enum MainTab {
        CPU,
        BAT,
        DEVICE,
        RAM
    }
}
