/*
 * Builds the four battery cards (summary, detail, levels and temperatures) for the card list;
 * CardListFragment calls this off the main thread.
 */
package com.pridelor.revenges.fragment;

import android.content.Context;

import com.pridelor.revenges.manager.BatteryMonitor;
import com.pridelor.revenges.model.MarvelModel;

import java.util.List;

public class BatteryCardListFragment extends CardListFragment {
    @Override
    protected void buildModels(List<MarvelModel> list, Context context) {
        MarvelModel summary = new MarvelModel(MarvelModel.ModelType.BAT_SUMMARY);
        MarvelModel detail = new MarvelModel(MarvelModel.ModelType.BAT_DETAIL);
        MarvelModel levels = new MarvelModel(MarvelModel.ModelType.BAT_LEVELS);
        MarvelModel temps = new MarvelModel(MarvelModel.ModelType.BAT_TEMPS);
        MarvelModel.BatteryInfo currentBattery = BatteryMonitor.currentBattery();
        // When BatteryMonitor has no reading, all four cards are still added, just without battery
        // data or history.
        if (currentBattery != null) {
            summary.batteryInfo = currentBattery;
            detail.batteryInfo = currentBattery;
            levels.batteryInfo = currentBattery;
            temps.batteryInfo = currentBattery;
            // The levels card and the temperature card get the same history list object, not
            // separate copies.
            temps.batteryHistory = levels.batteryHistory = serviceHelper.getBatteryHistory();
        }
        list.add(summary);
        list.add(detail);
        list.add(levels);
        list.add(temps);
    }
}
