/*
 * Shows the battery percentage, the estimated saving time and the saver's on/off texts, all drawn
 * by refresh. bindModel draws once and then subscribes to battery changes through the system
 * manager and to PowerSaverManager. Every saver callback and every battery change calls refresh,
 * while battery updates are ignored. detach removes both listeners.
 */
package com.pridelor.revenges.binder;

import core.app.res.StringIds;
import core.app.res.ViewIds;

import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.helper.PowerSaverHelper;
import com.pridelor.revenges.manager.BatteryMonitor;
import com.pridelor.revenges.manager.PowerSaverManager;
import com.pridelor.revenges.model.MarvelModel;

/**
 * Battery status item
 */

public class BatteryStatusBinder extends MarvelItemPresenter implements PowerSaverManager.PowerSaverListener {
    /**
     * Kept in a field so that one listener object is passed to the system manager.
     */
    private BatteryMonitor.BatteryListener statusListener = new BatteryMonitor.BatteryListener() {
        @Override
        public void onBatteryUpdated(MarvelModel.BatteryInfo currentBattery) {

        }

        @Override
        public void onBatteryChanged(MarvelModel.BatteryInfo currentBattery) {
            refresh();
        }
    };

    private void refresh() {
        // The level is scaled by 100 and truncated. For example, 0.857 gives 85.7, which becomes
        // 85, and the text is the bare number.
        int percent = (int) (BatteryMonitor.currentBattery().percent * 100f);

        viewFinder.select(ViewIds.batteryPercent);
        viewFinder.text(String.valueOf(percent));

        viewFinder.select(ViewIds.savingTime);
        // PowerSaverHelper's savings estimate is formatted as hours and minutes.
        viewFinder.text(FormatHelper.formatHoursMinutes(PowerSaverHelper.getExtraTime()));

        // The status and action texts both follow the saver's enabled flag.
        if (PowerSaverManager.getInstance().isEnabled()) {
            viewFinder.find(ViewIds.modeStatus).textRes(StringIds.modeOnStatus);
            viewFinder.find(ViewIds.modeAction).textRes(StringIds.modeOnAction);
        } else {
            viewFinder.find(ViewIds.modeStatus).textRes(StringIds.modeOffStatus);
            viewFinder.find(ViewIds.modeAction).textRes(StringIds.modeOffAction);
        }
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        refresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onModeChanged(String mode) {
        refresh();
    }

    @Override
    public void onDisplayUpdate() {
        refresh();
    }

    @Override
    protected void detach() {
        PowerSaverManager.getInstance().removeListener(this);
        BaseApplication.getInstance().getBatteryMonitor().removeListener(statusListener);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        refresh();
        BaseApplication.getInstance().getBatteryMonitor().addListener(statusListener);
        PowerSaverManager.getInstance().addListener(this);
    }
}
