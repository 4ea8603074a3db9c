/*
 * Gives CustomThemeTabToolbar its tab titles and its tab item. HomeFragment passes an instance to the
 * toolbar's bindTabs together with the home view pager. Titles come from a position looked up in
 * MainTabAdapter.MainTab.values(), so a position outside that array throws
 * ArrayIndexOutOfBoundsException. The tab item carries one click listener that opens
 * SettingActivity.
 */
package com.pridelor.wonder.adapter;

import com.core.cpu.device.R;
import com.pridelor.marvel.tabs.MainTabAdapter;
import com.pridelor.move.theme.CustomThemeTabToolbar;
import com.pridelor.revenges.BaseApplication;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class HomeTabToolbarConfig implements CustomThemeTabToolbar.TabProvider {

  @Override
  public String getTitle(int position) {
    // Each branch null-checks the string it looked up before returning it. The default
    // throws NoWhenBranchMatchedException and is reached only if a constant has no case.
    switch (MainTabAdapter.MainTab.values()[position]) {
      case CPU:
        String string = BaseApplication.getInstance().getString(R.string.home_tab_cpu);
        Intrinsics.checkNotNullExpressionValue(string, "BaseApplication.getInsta\u2026ng(R.string.home_tab_cpu)");
        return string;
      case RAM:
        String string2 = BaseApplication.getInstance().getString(R.string.home_setting);
        Intrinsics.checkNotNullExpressionValue(string2, "BaseApplication.getInsta\u2026ng(R.string.home_setting)");
        return string2;
      case BAT:
        String string3 = BaseApplication.getInstance().getString(R.string.home_tab_bat);
        Intrinsics.checkNotNullExpressionValue(string3, "BaseApplication.getInsta\u2026ng(R.string.home_tab_bat)");
        return string3;
      case DEVICE:
        String string4 = BaseApplication.getInstance().getString(R.string.home_tab_sys);
        Intrinsics.checkNotNullExpressionValue(string4, "BaseApplication.getInsta\u2026ng(R.string.home_tab_sys)");
        return string4;
      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  @Override
  public CustomThemeTabToolbar.TabItem getTabItem(int position) {
    CustomThemeTabToolbar.TabItem tabItem = new CustomThemeTabToolbar.TabItem();
    tabItem.iconResIds.add(R.drawable.icon_setting);
    // Every item gets the same shared listener instance, so no listener is created per call.
    tabItem.clickListeners.add(ToolbarSettingClickListener.instance);
    return tabItem;
  }
}
