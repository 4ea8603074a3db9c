/*
 * Reports battery state to listeners in two ways: a timed poll that reads the sticky battery
 * broadcast every interval, and a registered receiver called on each system battery change. Call
 * init, then start: init creates the handlers and the history list, and start posts MSG_START and
 * registers the receiver. Poll results pass through the callback handler to onBatteryUpdated and
 * are sampled into a history of at most 100 percentages, taken at most once every four minutes.
 * Receiver events go straight to onBatteryChanged on the thread the receiver runs on.
 */
package com.pridelor.revenges.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Message;

import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.model.MarvelModel;

import java.util.ArrayList;
import java.util.List;

public class BatteryMonitor extends BaseManager {

    private Context         context;
    /**
     * Whole percentages, oldest first, created in init, which must run before polling delivers
     * results.
     */
    private List<Integer>   levels;

    public BatteryMonitor(Context context) {
        this.context = context;
    }

    private List<BatteryListener> listeners;
    /**
     * Zero makes the first poll result after start always recorded.
     */
    private long lastRecordTime = 0L;

    public interface BatteryListener {
        void onBatteryUpdated(MarvelModel.BatteryInfo info);
        void onBatteryChanged(MarvelModel.BatteryInfo info);
    }

    public void addListener(BatteryListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeListener(BatteryListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private static final int MSG_NEXT_POLL = 1001;
    private static final int MSG_POLL_BATTERY = 2001;

    /**
     * Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
     * registering anything; on a null intent or any exception, the fields keep their default
     * values.
     */
    public static MarvelModel.BatteryInfo currentBattery() {
        MarvelModel.BatteryInfo info = new MarvelModel.BatteryInfo();
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryIntent = BaseApplication.getInstance().getApplicationContext().registerReceiver(null, ifilter);
            if (batteryIntent != null) {
                if (batteryIntent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    info.level      = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    info.scale      = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                    info.plugged    = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                    info.health     = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
                    info.status     = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                    info.voltage    = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                    // The extra is in tenths of a degree Celsius, and integer division drops the
                    // fraction, so 365 becomes 36.
                    info.temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;

                    // For example, a level of 45 on a scale of 100 gives 0.45; a scale of 0 gives
                    // NaN or Infinity instead of an exception.
                    info.percent    = info.level / (float) info.scale;
                }
            }
        } catch (Exception e) {
            return info;
        }

        return info;
    }

    private void pollBattery() {
        // Once status leaves RUNNING, for example after MSG_STOP, nothing is posted and the loop
        // ends.
        if (status != Status.RUNNING) {
            return;
        }
        MarvelModel.BatteryInfo info = currentBattery();
        if (info != null) {
            sendWithObject(MSG_POLL_BATTERY, 0, info);
        }
        // Re-arms the control handler, so polling repeats every interval until stopped.
        sendDelayed(MSG_NEXT_POLL, interval);
    }

    @Override
    protected void onControlMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
            case MSG_NEXT_POLL:
                pollBattery();
                break;
        }
    }

    @Override
    protected void onCallbackMessage(Message msg) {

        if (listeners == null) {
            return;
        }

        switch (msg.what) {
            case MSG_POLL_BATTERY: {
                for (BatteryListener listener : listeners) {
                    listener.onBatteryUpdated((MarvelModel.BatteryInfo)(msg.obj));
                }

                // 240000 ms is four minutes; samples come only from poll results, so a record is
                // taken at the first poll at least four minutes after the previous one.
                if (System.currentTimeMillis() - lastRecordTime >= 240000L) {
                    lastRecordTime = System.currentTimeMillis();
                    MarvelModel.BatteryInfo info = (MarvelModel.BatteryInfo)(msg.obj);
                    // Truncates, so a percent of 0.456 is stored as 45.
                    int val = (int)(info.percent * 100);
                    levels.add(val);
                    // Keeps only the newest 100 samples by dropping the oldest.
                    if (levels.size() > 100) {
                        levels.remove(0);
                    }
                }
            }
        }
    }

    @Override
    public void init(Looper looper) {
        super.init(looper);
        levels = new ArrayList<>();
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Changes that arrive before any addListener are dropped.
            if (listeners == null) {
                return;
            }

            if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                MarvelModel.BatteryInfo info = new MarvelModel.BatteryInfo();
                info.level     = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                info.scale      = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                info.plugged    = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                info.health     = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
                info.status     = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                info.voltage    = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                info.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;

                info.percent    = info.level / (float) info.scale;

                for (BatteryListener listener : listeners) {
                    listener.onBatteryChanged(info);
                }
            }
        }
    };

    @Override
    public void start() {
        // Registering for this sticky broadcast delivers the current battery intent to onReceive
        // straight away, in addition to later changes.
        super.start();
        // register battery change receiver
        context.registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
