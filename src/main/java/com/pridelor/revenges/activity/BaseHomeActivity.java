/*
 * Home screen base that ties the activity to app-wide state. On creation it records itself as the
 * current activity, restores the boost and cool flags, lets the subclass build its content, then
 * starts and binds MarvelService, whose binder is handed to BaseApplication. The scan intervals of
 * the CPU, battery and memory managers follow the lifecycle: fast on resume and slow on destroy.
 * Two seconds after creation, startup prompts appear if overlay permission is missing.
 */
package com.pridelor.revenges.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import core.lib.base.util.ContextLocaleHelper;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.theme.ThemeActivity;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.helper.PromoHelper;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.manager.InstalledAppCache;
import com.pridelor.revenges.manager.MemoryManager;
import com.pridelor.revenges.manager.ScreenManager;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.service.MarvelService;

import de.greenrobot.event.EventBus;

public abstract class BaseHomeActivity extends ThemeActivity {
    /**
     * Stores the bound service in BaseApplication so other code can reach it, then passes a
     * SYNC_ALL message to EventBus.getDefault().post; a disconnection leaves the stored reference as it was.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BaseApplication application = BaseApplication.getInstance();
            MarvelService.LocalBinder binder = (MarvelService.LocalBinder) service;
            application.setMarvelService(binder.getService());
            EventBus.getDefault().post(new EventMessage(EventBusHelper.Type.SYNC_ALL));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        ContextLocaleHelper.applyLanguage(this, AppPreferences.getInstance().getPreferenceLanguage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseApplication.getInstance().setCurrentActivity(this);

        // Both flags are the inverse of the expiry checks, so a boost or cool that has not expired
        // stays marked as active each time this activity is created.
        MemoryManager.setFakeEnabled(!AppPreferences.getInstance().isBoostExpired());
        CpuManager.setCooled(!AppPreferences.getInstance().isCoolExpired());

        initContent();

        ScreenManager.getInstance().setActivity(this);

        //在Activity里面启动MarvelService
        if (savedInstanceState == null) {
            // The service is started only on a fresh create, not on recreation from saved state.
            // Any exception from startService is swallowed, and the binding below still runs.
            try {
                startService(new Intent(this, MarvelService.class));
            } catch (Exception e) {
                //忽略
            }
        }
        // Bound on every create with BIND_AUTO_CREATE, so the service is created even if the
        // explicit start above was skipped or failed.
        bindService(new Intent(this, MarvelService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // 在activity启动后一段时间，确保显示请求overlay权限对话框
        new Handler().postDelayed(this::ensureOverlayPermission, 2000);
    }

    private void ensureOverlayPermission() {
        if (!DisplayUtil.hasOverlayPermission(this)) {
            PromoHelper.showStartupPrompts(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //检测到HomeActivity不再在前台时，降低扫描频率

        if (BaseApplication.getInstance().getCurrentActivity() == this) {
            // Unbinding and slowing the scans happen only while this instance is still the
            // recorded current activity, so a newer activity that replaced it keeps its fast
            // interval.
            unbindService(serviceConnection);
            //对任务管理器和CPU管理器降下频
            updateScanInterval(false);
        }
        InstalledAppCache.getInstance().clear();
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateScanInterval(true);
    }

    protected abstract void initContent();

    protected void updateScanInterval(boolean active) {
        // For example, active=true gives 2000 ms and false gives 10000 ms. The interval is set on
        // all three managers before start() is called on each, and this happens on every call.
        long interval = active ? 2000 : 10000;
        BaseApplication.getInstance().getCpuManager().setInterval(interval);
        BaseApplication.getInstance().getBatteryMonitor().setInterval(interval);
        BaseApplication.getInstance().getMemoryManager().setInterval(interval);
        BaseApplication.getInstance().getCpuManager().start();
        BaseApplication.getInstance().getBatteryMonitor().start();
        BaseApplication.getInstance().getMemoryManager().start();

        EventBus.getDefault().post(new EventMessage(EventBusHelper.Type.FLOAT_STATUS_TRANS));
    }
}
