/*
 * Fills an item's detail panel with the power-save options layout and writes a fixed summary into
 * it: Wi-Fi, Bluetooth, mobile data and sync are shown as off, brightness as 20% and screen
 * timeout as 15s. Nothing here reads device or model state, so every bind shows the same values.
 */
package com.pridelor.revenges.binder;

import android.view.ViewGroup;

import core.app.res.LayoutIds;
import core.app.res.StringIds;
import core.app.res.ViewIds;
import core.app.base.util.DisplayUtil;
import core.app.util.view.ItemBinder;

import com.pridelor.revenges.model.MarvelModel;

/**
 * Custom power save mode
 */

public class PowerSaveBinder extends MarvelItemPresenter {
    @Override
    protected void bindModel(MarvelModel model) {
        ViewGroup panel = (ViewGroup) view.findViewById(ViewIds.detailPanel);
        // Clearing the panel first means a second bind of the same view does not stack another
        // copy of the options layout.
        panel.removeAllViews();
        panel.addView(DisplayUtil.inflateInto(panel, LayoutIds.powerSaveOptions));

        // These ids belong to the options layout, so the lookups have to come after it is added to
        // the panel.
        ItemBinder itemBinder = viewFinder.find(ViewIds.wifiStatus);
        itemBinder.textRes(StringIds.stateOff);

        itemBinder = viewFinder.find(ViewIds.bluetoothStatus);
        itemBinder.textRes(StringIds.stateOff);

        itemBinder = viewFinder.find(ViewIds.dataStatus);
        itemBinder.textRes(StringIds.stateOff);

        itemBinder = viewFinder.find(ViewIds.brightnessValue);
        itemBinder.text("20%");

        itemBinder = viewFinder.find(ViewIds.screenTimeoutValue);
        itemBinder.text("15s");

        itemBinder = viewFinder.find(ViewIds.syncStatus);
        itemBinder.textRes(StringIds.stateOff);
    }
}
