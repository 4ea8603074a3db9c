/*
 * Runs in the background taking CPU, memory and battery readings from listeners registered on the
 * application's managers. Each reading goes to the floating window, widgets, warnings and the
 * foreground notification, and throttled samples are saved to the stats database. Every database
 * insert or delete goes through sendRecord into ServiceHandler on a single background
 * HandlerThread, so they run in order and off the main thread. onCreate registers the listeners,
 * creates the database helper and then assigns handler; onDestroy undoes these. Clients in the
 * same process bind through LocalBinder to call the public methods directly.
 */
package com.pridelor.revenges.service;

import android.app.Notification;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import library.base.common.util.ContextUtil;
import library.base.common.util.NotificationUtil;
import library.base.res.DrawableIds;
import library.base.res.StringIds;

import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.helper.PowerSaverHelper;
import com.pridelor.revenges.helper.StatsDatabaseHelper;
import com.pridelor.revenges.helper.WidgetFactory;
import com.pridelor.revenges.helper.WidgetUpdater;
import com.pridelor.revenges.manager.BatteryMonitor;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.manager.FloatingWindowManager;
import com.pridelor.revenges.manager.MemoryManager;
import com.pridelor.revenges.manager.TemperatureUnitManager;
import com.pridelor.revenges.manager.WarningNotifier;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.utils.AppUtils2;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 在后台收集信息、记录数据、显示通知并管理悬浮窗口的服务。
 */
public class MarvelService extends Service implements TemperatureUnitManager.TemperatureListener {

    /**
     * Created in onCreate and closed in onDestroy; ServiceHandler and the daily cleanup both use
     * it.
     */
    private StatsDatabaseHelper databaseHelper;
    /**
     * Bound to the service_thread looper; stays null if onCreate stops early.
     */
    private ServiceHandler handler;

    /**
     * 定义服务的本地绑定器。
     */
    public class LocalBinder extends Binder {

        /**
         * 获取当前服务实例。
         *
         * @return 当前服务实例
         */
        public MarvelService getService() {
            // Returns the outer instance itself, so this binder only serves clients in the same
            // process.
            return MarvelService.this;
        }
    }

    /**
     * 在后台线程中写入或删除数据库记录的类。
     */
    private class ServiceHandler extends Handler {
        /**
         * Takes the looper from the HandlerThread built in onCreate, so handleMessage runs there
         * rather than on the main thread.
         */
        ServiceHandler(Looper aLooper) {
            super(aLooper);
        }

        @Override
        public void handleMessage(Message aMsg) {
            SQLiteDatabase db = null;
            ContentValues values = null;
            // Each insert case sets the table and takes the ContentValues from aMsg.obj; the
            // shared insert after the switch writes them.
            String tableName = "";

            // 插入或删除记录
            switch (aMsg.what) {
                // Codes 1001 to 1005 each insert aMsg.obj, which must be a ContentValues, or the
                // cast throws.
                case 1001:// CPU温度
                    tableName = "cpu_temp";
                    db = databaseHelper.getWritableDatabase();
                    values = (ContentValues) aMsg.obj;
                    break;
                case 1002:// CPU频率
                    tableName = "cpu_ferq";
                    db = databaseHelper.getWritableDatabase();
                    values = (ContentValues) aMsg.obj;
                    break;
                case 1003:// 电池数据
                    tableName = "battery";
                    db = databaseHelper.getWritableDatabase();
                    values = (ContentValues) aMsg.obj;
                    break;
                case 1004:// 内存使用情况
                    tableName = "memory";
                    db = databaseHelper.getWritableDatabase();
                    values = (ContentValues) aMsg.obj;
                    break;
                case 1005:// 添加游戏加速应用
                    tableName = "game_boost";
                    db = databaseHelper.getWritableDatabase();
                    values = (ContentValues) aMsg.obj;
                    break;
                case 1006:// 删除游戏加速应用
                    tableName = "game_boost";
                    db = databaseHelper.getWritableDatabase();
                    // The delete carries the package name as a String in aMsg.obj and returns at
                    // once, so the shared insert below is skipped.
                    db.delete(tableName, "package=?", new String[]{(String) aMsg.obj});
                    return;
                // Unknown codes return before db is used, since db is still null for them.
                default:
                    return;
            }

            // Only reached from codes 1001 to 1005, each of which has set db, tableName and
            // values.
            db.insert(tableName, null, values);
        }
    }

    /**
     * 监听 CPU 数据并记录。
     */
    private CpuManager.ScanListener cpuListener = new CpuManager.ScanListener() {

        // These timestamps belong to this one listener, so the temperature, frequency and cleanup
        // windows are tracked separately.
        private long lastTempTime = 0;// 上次记录CPU温度的时间
        private long lastFreqTime = 0;// 上次记录CPU频率的时间
        private long lastDailyTempTime = 0;// 上次每日清理的时间

        @Override
        public void onFreqsUpdated(List<Integer> aInfos) {
            // 每四分钟记录一次CPU频率
            if (System.currentTimeMillis() - lastFreqTime < 4 * 60 * 1000) {
                return;
            }
            // The window is 4 * 60 * 1000 = 240000 ms; a call 100000 ms after the last saved
            // sample returns above, and only a saved sample moves this mark.
            lastFreqTime = System.currentTimeMillis();
            // Frequencies are joined with a trailing comma, so [1200, 1800] becomes "1200,1800,",
            // and splitting this column yields an empty last part.
            StringBuilder sb = new StringBuilder();
            for (Integer info : aInfos) {
                sb.append(info).append(",");
            }

            ContentValues values = new ContentValues();
            values.put("time", FormatHelper.toLocalTime(System.currentTimeMillis()));
            values.put("freq", sb.toString());
            // The package value is left out when no foreground app is found, so such a row carries
            // time and freq only.
            String runningApp = AppUtils2.getForegroundPackage(getApplicationContext());
            if (runningApp != null) {
                values.put("package", runningApp);
            }
            sendRecord(1002, 0, values);
        }

        @Override
        public void onTempUpdated(int temp, boolean valid) {
            // Everything here runs only when valid is true; readings with valid false are
            // neither shown nor saved.
            if (valid) {
                // 更新悬浮窗口
                String tempDisplay = FormatHelper.formatTemperature(temp);
                FloatingWindowManager.getInstance().sendCpu(tempDisplay);
                // 发出警告
                WarningNotifier.showWarning(temp, 0);
                // 更新小部件和通知
                WidgetUpdater.refreshWidgets(getApplicationContext());
                // Display updates happen on every accepted reading, before the throttle below, so
                // only storage is rate-limited.
                updateNotification();

                // 每四分钟记录一次CPU温度
                long now = System.currentTimeMillis();
                if (now - lastTempTime < 4 * 60 * 1000) {
                    return;
                }
                lastTempTime = now;

                ContentValues values = new ContentValues();
                values.put("time", FormatHelper.toLocalTime(System.currentTimeMillis()));
                values.put("temp", temp);
                String runningApp = AppUtils2.getForegroundPackage(getApplicationContext());
                if (runningApp != null) {
                    values.put("package", runningApp);
                }
                sendRecord(1001, 0, values);

                // 每天清理一次旧记录
                if (now - lastDailyTempTime > 24 * 60 * 60 * 1000) {
                    // The daily check sits behind the temperature throttle, so cleanup runs only
                    // when a temperature sample is also saved. Since the mark starts at 0, the
                    // first saved sample triggers it, and after that at most once per 86400000 ms.
                    // deleteOldRecords is called directly here rather than through sendRecord.
                    lastDailyTempTime = now;
                    databaseHelper.deleteOldRecords();
                }
            }
        }
    };

    /**
     * 监听内存数据并记录。
     */
    private MemoryManager.MemoryListener memoryListener = new MemoryManager.MemoryListener() {

        // Both fields live on this listener, so total memory is fetched once and reused.
        private long lastMemoryTime = 0;// 上次记录内存的时间
        private long totalMemory = 0;// 总内存大小

        @Override
        public void onMemoryUpdated(long avail) {
            // 获取总内存
            if (totalMemory == 0) {
                // Fetched on the first update and kept afterwards; it is fetched again only while
                // it stays 0.
                totalMemory = MemoryManager.getTotalMemory();
            }
            // 更新小浮动窗口
            int usedPercent = (int) (((float) (totalMemory - avail) / totalMemory) * 100);
            // The float cast keeps the fraction: with a total of 4000 and avail of 1000, 3000 /
            // 4000 = 0.75, times 100 gives 75, which is sent as "75%"; the int cast drops any
            // decimals.
            FloatingWindowManager.getInstance().sendRam(usedPercent + "%");
            // 每四分钟记录一次内存数据
            if (System.currentTimeMillis() - lastMemoryTime < 4 * 60 * 1000) {
                return;
            }
            // Only storage is throttled to 240000 ms; the floating window above gets every update.
            lastMemoryTime = System.currentTimeMillis();

            // Only time and avail are saved; the percentage is not stored.
            ContentValues values = new ContentValues();
            values.put("time", FormatHelper.toLocalTime(System.currentTimeMillis()));
            values.put("avail", avail);
            sendRecord(1004, 0, values);
        }
    };

    /**
     * 监听电池数据并记录。
     */
    private BatteryMonitor.BatteryListener batteryListener = new BatteryMonitor.BatteryListener() {

        // This listener's own timestamp, independent of the CPU and memory windows.
        private long lastBatteryTime = 0;

        @Override
        public void onBatteryUpdated(MarvelModel.BatteryInfo aInfo) {
            // A null info is dropped before any display or warning.
            if (aInfo == null) {
                return;
            }

            // 更新悬浮窗口
            String tempDisplay = FormatHelper.formatTemperature(aInfo.temperature);
            // The floating window and the battery warning (type 1) see every reading; only the
            // database row below waits for the 240000 ms window.
            FloatingWindowManager.getInstance().sendBattery(tempDisplay);
            // 显示警告
            WarningNotifier.showWarning(aInfo.temperature, 1);
            // 每四分钟记录一次电池数据
            long now = System.currentTimeMillis();
            if (now - lastBatteryTime < 4 * 60 * 1000) {
                return;
            }
            lastBatteryTime = now;
            // 记录
            ContentValues values = new ContentValues();
            values.put("time", FormatHelper.toLocalTime(System.currentTimeMillis()));
            values.put("level", aInfo.level);
            values.put("temp", aInfo.temperature);
            // Level and temperature are saved together. The power saver update after this is on
            // the same throttled path, so it runs at most once per 240000 ms.
            sendRecord(1003, 0, values);

            // 更新省电状态
            PowerSaverHelper.checkSchedule();
        }

        // A separate callback that only refreshes the notification, which reads current values
        // itself rather than taking them from aInfo.
        @Override
        public void onBatteryChanged(MarvelModel.BatteryInfo aInfo) {
            // 更新通知
            updateNotification();
        }
    };

    /**
     * 发送记录请求的消息。
     *
     * @param aEvent 事件代码
     * @param aDelay 延迟时间
     * @param aObj   记录对象
     */
    private void sendRecord(int aEvent, int aDelay, Object aObj) {
        // obtainMessage takes a pooled Message bound to the service_thread handler; every caller
        // here passes a delay of 0, so records are handled in the order sent.
        Message msg = handler.obtainMessage();
        msg.what = aEvent;
        msg.obj = aObj;
        handler.sendMessageDelayed(msg, aDelay);
    }

    /**
     * 更新前台服务的通知。
     */
    private void updateNotification() {
        // 如果应用程序已初始化且用户选择隐藏状态栏通知，则清除通知
        if (BaseApplication.getInstance() != null && !AppPreferences.getInstance().isNotifyEnabled()) {
            // stopForeground(true) also removes the notification. When the application object is
            // missing, this branch is skipped and the notification is built instead.
            stopForeground(true);
            return;
        }


        Context ctx = getApplicationContext();
        // The title is the app's title text plus a suffix; the body below joins the CPU
        // temperature, RAM percentage and battery temperature with " | ".
        String title = ContextUtil.getTitleText(getApplicationContext()) + " " + getString(StringIds.notification_title_suffix);

        // The values are read fresh from CpuManager, MemoryManager and BatteryMonitor, not from
        // the listener arguments.
        String cpuStr = getString(StringIds.cpu_label) + " " + FormatHelper.formatTemperature(CpuManager.getTemperature());
        String ramStr = getString(StringIds.ram_label) + " " + MemoryManager.getUsedPercent(ctx) + "%";
        String batStr = getString(StringIds.battery_label) + " " + FormatHelper.formatTemperature(BatteryMonitor.currentBattery().temperature);
        String notifyStr = cpuStr + " | " + ramStr + " | " + batStr;

        Notification notification = NotificationUtil.build(ctx, notifyStr, title,
                WidgetFactory.createActivityIntent(ctx, "CPU_OPEN_MARVEL"),
                ContextUtil.loadIcon(ctx, DrawableIds.ic_notification_large),
                DrawableIds.ic_notification_small, true);

        // The same id 100 on every call replaces the existing notification instead of adding
        // another.
        startForeground(100, notification);
    }

    /**
     * 将应用加入游戏加速记录。
     *
     * @param anApp 应用程序包名
     */
    public void recordPackageLaunch(String anApp) {
        // The insert goes through code 1005 onto the background thread, stamped with the current
        // local time.
        ContentValues values = new ContentValues();
        values.put("time", FormatHelper.toLocalTime(System.currentTimeMillis()));
        values.put("package", anApp);
        sendRecord(1005, 0, values);
    }

    @Override
    public void onCelsiusChanged(boolean isCelsius) {
        // 更新通知
        if (AppPreferences.getInstance().isNotifyEnabled()) {
            // When notifications are off nothing is done here, so a unit change leaves the
            // foreground state alone.
            updateNotification();
        }
        // 更新悬浮窗口
        if (AppPreferences.getInstance().isFloatingDesktopOn()) {
            // The floating window redraws its text only while it is switched on.
            FloatingWindowManager.getInstance().sendRefreshAll();
        }
    }

    /**
     * 获取数据库帮助类的接口。
     *
     * @return 提取数据库的帮助类实例
     */
    public StatsDatabaseHelper getDatabaseHelper() {
        // Returns null if onCreate stopped before creating the helper.
        return databaseHelper;
    }

    /**
     * 从游戏加速记录中删除给定的应用程序。
     *
     * @param anApp 要删除的应用程序包名
     */
    public void removeGameBoost(String anApp) {
        // The deletion runs through code 1006 on the background thread and matches the package
        // column.
        sendRecord(1006, 0, anApp);
    }

    @Override
    public IBinder onBind(Intent aIntent) {
        // A new binder for each bind, each pointing at this same service.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 如果尚未创建应用程序对象，则停止服务
        if (BaseApplication.getInstance() == null) {
            // The managers used below come from the application object, so without it the service
            // stops before registering anything.
            stopSelf();
            return;
        }
        // 监听温度单位变化
        TemperatureUnitManager.getInstance().addListener(this);
        // 逐个处理记录事件
        HandlerThread thread = new HandlerThread("service_thread",
                Process.THREAD_PRIORITY_BACKGROUND);
        // getLooper blocks until the started thread has prepared its looper, so the looper exists
        // before handler is built from it.
        thread.start();
        Looper looper = thread.getLooper();

        // Any failure while registering listeners or creating the helper stops the service and
        // leaves handler null.
        try {
            // 添加数据监听器
            BaseApplication.getInstance().getCpuManager().addScanListener(cpuListener);
            BaseApplication.getInstance().getBatteryMonitor().addListener(batteryListener);
            BaseApplication.getInstance().getMemoryManager().addListener(memoryListener);
            // 初始化数据库
            databaseHelper = new StatsDatabaseHelper(getBaseContext());
        } catch (Throwable aThrow) {
            // 在出现异常时停止服务
            thread.quit();
            stopSelf();
            return;
        }

        // handler is assigned only after the listeners are registered and the helper exists.
        handler = new ServiceHandler(looper);

        // Restores the floating window if its setting is on.
        if (AppPreferences.getInstance().isFloatingDesktopOn()) {
            // 更新初始悬浮窗口状态
            FloatingWindowManager.getInstance().sendRestorePosition();
        }
        // 订阅事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pending records are cleared before the database is closed, so queued inserts never run
        // against a closed helper; the listeners are removed so the managers stop calling this
        // instance.
        super.onDestroy();
        // 删除消息
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
        }
        // 取消订阅事件
        EventBus.getDefault().unregister(this);
        // Without the application object onCreate registered nothing.
        if (BaseApplication.getInstance() == null) {
            return;
        }
        TemperatureUnitManager.getInstance().removeListener(this);
        // 删除监听器
        BaseApplication.getInstance().getCpuManager().removeScanListener(cpuListener);
        BaseApplication.getInstance().getBatteryMonitor().removeListener(batteryListener);
        BaseApplication.getInstance().getMemoryManager().removeListener(memoryListener);
        // 关闭数据库
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }

    /**
     * 处理事件的回调函数。
     *
     * @param aEvent 事件实例
     */
    public void onEventMainThread(EventMessage aEvent) {
        // EventBus delivers this on the main thread because of the onEventMainThread name; event
        // types other than the three floating-window ones are ignored.
        EventBusHelper.Type eventType = aEvent.type;
        if (eventType == EventBusHelper.Type.FLOAT_DESKTOP_SWITCH) {
            // 更新悬浮窗口状态
            boolean aIsVisible = (Boolean) aEvent.payload;
            // For the switch event, payload must be a Boolean: true sends a position restore and
            // false destroys the window.
            if (aIsVisible) {
                FloatingWindowManager.getInstance().sendRestorePosition();
            } else {
                FloatingWindowManager.getInstance().sendDestroy();
            }
        } else if (eventType == EventBusHelper.Type.FLOAT_DESKTOP_STYLE) {
            // 更新悬浮窗口样式
            FloatingWindowManager.getInstance().sendTypeRefresh();
        } else if (eventType == EventBusHelper.Type.FLOAT_DESKTOP_TRANS) {
            // 更新悬浮窗口透明度
            FloatingWindowManager.getInstance().sendUpdateViews();
        }
    }

    @Override
    public int onStartCommand(Intent aIntent, int flags, int aStartId) {
        // Every start command rebuilds the notification and, with notifications on, calls
        // startForeground, as a service started through startForegroundService must.
        updateNotification();
        return super.onStartCommand(aIntent, flags, aStartId);
    }
}
