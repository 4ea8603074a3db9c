/*
 * Shows battery level as a two-part bar and a number, a time estimate and the battery temperature,
 * and keeps them current. Battery-change callbacks redraw at once; any power-saver callback
 * redraws two seconds later from the current battery reading; a unit change only swaps the
 * temperature icon. bindModel draws from the model and registers the listeners, and detach removes
 * them.
 */
package com.pridelor.revenges.binder;

import android.view.View;
import android.widget.LinearLayout;

import core.ui.res.Ids;
import core.ui.res.Strings;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.helper.PowerSaverHelper;
import com.pridelor.revenges.manager.BatteryMonitor;
import com.pridelor.revenges.manager.PowerSaverManager;
import com.pridelor.revenges.manager.TemperatureUnitManager;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.SettingsUtils;

public class MemoryUsageCard extends MarvelItemPresenter implements TemperatureUnitManager.TemperatureListener {

    /**
     * Redraws only on onBatteryChanged; onBatteryUpdated leaves the card as it is.
     */
    private BatteryMonitor.BatteryListener batteryListener = new BatteryMonitor.BatteryListener() {
        @Override
        public void onBatteryChanged(MarvelModel.BatteryInfo info) {
            updateBattery(info);
        }

        @Override
        public void onBatteryUpdated(MarvelModel.BatteryInfo battery) {

        }
    };


    private PowerSaverManager.PowerSaverListener powerSaverListener = new PowerSaverManager.PowerSaverListener() {
        @Override
        public void onEnabledChanged(boolean enabled) {
            scheduleRefresh();
        }

        @Override
        public void onRefresh() {
            scheduleRefresh();
        }

        @Override
        public void onModeChanged(String id) {
            scheduleRefresh();
        }

        @Override
        public void onDisplayUpdate() {
            scheduleRefresh();
        }

        private void refresh() {
            MarvelModel.BatteryInfo batteryInfo = BatteryMonitor.currentBattery();
            updateBattery(batteryInfo);
        }

        // Each callback posts its own delayed refresh on the item view, so several callbacks in a
        // row give several redraws, each reading the battery state at the moment it runs.
        private void scheduleRefresh() {
            view.postDelayed(this::refresh, 2000);
        }
    };

    private void updateBattery(MarvelModel.BatteryInfo batteryInfo) {
        // level is used as a 0 to 1 fraction: 0.25 gives percent = 25 and bar weights 0.25 and
        // 0.75, so the filled part takes a quarter of the row.
        int percent = (int) (batteryInfo.percent * 100);
        View left = view.findViewById(Ids.level_bar);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) left.getLayoutParams();
        p.weight = batteryInfo.percent;
        left.setLayoutParams(p);
        View right = view.findViewById(Ids.level_bar_rest);
        p = (LinearLayout.LayoutParams) right.getLayoutParams();
        p.weight = 1 - batteryInfo.percent;
        right.setLayoutParams(p);

        // For states 1, 2 and 4 the text shows PowerSaverHelper's remaining time with the
        // remaining label; every other state shows the default-drain estimate with the estimated
        // label.
        if (batteryInfo.plugged == 1 ||
                batteryInfo.plugged == 2 ||
                batteryInfo.plugged == 4) {
            viewFinder.select(Ids.time_text);
            viewFinder.setText(FormatHelper.formatHoursMinutes(PowerSaverHelper.getChargeTime()));
            viewFinder.select(Ids.time_label);
            viewFinder.textRes(Strings.time_remaining);
        } else {
            viewFinder.select(Ids.time_text);
            viewFinder.setText(FormatHelper.formatHoursMinutes(PowerSaverHelper.getBatteryTime()));
            viewFinder.select(Ids.time_label);
            viewFinder.textRes(Strings.time_estimated);
        }

        viewFinder.select(Ids.level_text);
        viewFinder.setText(String.valueOf(percent));

        viewFinder.select(Ids.temperature_text);
        viewFinder.setText(FormatHelper.formatTemperatureValue(batteryInfo.temperature));
        ((ThemeIcon) view.findViewById(Ids.temperature_unit))
                .setImageResId(FormatHelper.getTemperatureIcon());
    }

    /**
     * Only the unit icon is redrawn here; the temperature number keeps its earlier formatting
     * until updateBattery runs again.
     */
    @Override
    public void onCelsiusChanged(boolean isCelsius) {
        ((ThemeIcon) view.findViewById(Ids.temperature_unit))
                .setImageResId(FormatHelper.getTemperatureIcon());
    }

    @Override
    protected void detach() {
        BaseApplication.getInstance().getBatteryMonitor().removeListener(batteryListener);
        PowerSaverManager.getInstance().removeListener(powerSaverListener);
        TemperatureUnitManager.getInstance().removeListener(this);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        TemperatureUnitManager.getInstance().addListener(this);
        viewFinder.select(Ids.battery_detail);
        // Opens power usage with the application context rather than the view's.
        viewFinder.setOnClickListener(v -> SettingsUtils.openPowerUsage(BaseApplication.getInstance().getApplicationContext()));
        updateBattery(model.batteryInfo);
        BaseApplication.getInstance().getBatteryMonitor().addListener(batteryListener);
        PowerSaverManager.getInstance().addListener(powerSaverListener);
    }

}
