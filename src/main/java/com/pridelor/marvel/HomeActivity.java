/*
 * Runs the home screen. Every time it becomes visible it notifies the application's clean manager
 * and refreshes widgets. Both system bars take the theme's background colour. initContent passes a
 * new HomeFragment tagged "homePage" together with android.R.id.content. Back presses go through
 * only when AppCommonEntryProxy returns true.
 */
package com.pridelor.marvel;

import android.os.Bundle;

import com.core.cpu.device.vip2.HomeFragment;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.scafflibbase.eventproxy.AppCommonEntryProxy;
import com.pridelor.move.theme.ThemeManager;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.activity.BaseHomeActivity;
import com.pridelor.revenges.helper.WidgetUpdater;

import androidx.fragment.app.FragmentTransaction;

public class HomeActivity extends BaseHomeActivity implements ShowAdTagInterface {

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every onStart, not only the first, so coming back from another screen also
        // triggers the clean manager and the widget refresh.
        BaseApplication.getInstance().getCleanManager().onHomeStarted();

        WidgetUpdater.refreshWidgets(this);
    }

    @Override
    public int getStatusBarColor() {
        return ThemeManager.getInstance().getBackgroundColor();
    }

    @Override
    public int getNavigationBarColor() {
        return ThemeManager.getInstance().getBackgroundColor();
    }

    @Override
    protected void initContent() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, new HomeFragment(), "homePage");
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        boolean isFinish = AppCommonEntryProxy.mainBackPressedShowEvaluateDialog(this);
        // When the proxy returns false, the back press is swallowed and the activity stays open.
        if (isFinish) {
            super.onBackPressed();
        }
    }
}
