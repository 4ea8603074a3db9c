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
        MarvelModel marvelModel = new MarvelModel(MarvelModel.ModelType.BAT_SUMMARY);
        MarvelModel marvelModel2 = new MarvelModel(MarvelModel.ModelType.BAT_DETAIL);
        MarvelModel marvelModel3 = new MarvelModel(MarvelModel.ModelType.BAT_LEVELS);
        MarvelModel marvelModel4 = new MarvelModel(MarvelModel.ModelType.BAT_TEMPS);
        MarvelModel.BatteryInfo currentBattery = BatteryMonitor.currentBattery();
        // When BatteryMonitor has no reading, all four cards are still added, just without battery
        // data or history.
        if (currentBattery != null) {
            marvelModel.batteryInfo = currentBattery;
            marvelModel2.batteryInfo = currentBattery;
            marvelModel3.batteryInfo = currentBattery;
            marvelModel4.batteryInfo = currentBattery;
            // The levels card and the temperature card get the same history list object, not
            // separate copies.
            marvelModel4.batteryHistory = marvelModel3.batteryHistory = serviceHelper.getBatteryHistory();
        }
        list.add(marvelModel);
        list.add(marvelModel2);
        list.add(marvelModel3);
        list.add(marvelModel4);
    }
}
