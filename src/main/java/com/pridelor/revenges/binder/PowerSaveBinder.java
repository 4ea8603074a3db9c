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
        viewFinder.find(ViewIds.wifiStatus).textRes(StringIds.stateOff);

        viewFinder.find(ViewIds.bluetoothStatus).textRes(StringIds.stateOff);

        viewFinder.find(ViewIds.dataStatus).textRes(StringIds.stateOff);

        viewFinder.find(ViewIds.brightnessValue).text("20%");

        viewFinder.find(ViewIds.screenTimeoutValue).text("15s");

        viewFinder.find(ViewIds.syncStatus).textRes(StringIds.stateOff);
    }
}
