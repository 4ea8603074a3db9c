/*
 * Binds the CPU temperature card. It shows the current temperature with its unit icon and opens
 * CpuCoolActivity on click. A CpuManager listener, registered in bindModel and removed in detach,
 * updates the reading.
 */
package com.pridelor.revenges.binder;

import android.content.Intent;

import lib.base.res.ViewIds;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.activity.CpuCoolActivity;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.model.MarvelModel;

import java.util.List;

public class CpuCoolHolder extends MarvelItemPresenter {
    /**
     * Set from getCpuManager in bindModel. detach uses it to remove the listener, so bindModel
     * must run first.
     */
    private CpuManager cpuManager;

    private CpuManager.ScanListener listener = new CpuManager.ScanListener() {
        @Override
        public void onTemperatureChanged(int temperature, boolean valid) {
            // Only valid readings are displayed; an invalid one leaves the last shown
            // temperature in place.
            if (valid) {
                viewFinder
                    .find(ViewIds.temperature)
                    .text(FormatHelper.formatTemperatureValue(temperature));
            }
        }

        @Override
        public void onCoresUpdated(List<Integer> freqs) {
        }
    };

    @Override
    protected void detach() {
        cpuManager.removeScanListener(listener);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        //点击事件
        viewFinder
            .clicked(view -> view.getContext().startActivity(
                new Intent(view.getContext(), CpuCoolActivity.class)));

        //温度变化
        cpuManager = BaseApplication.getInstance().getCpuManager();
        cpuManager.addScanListener(listener);
        // Starts from the static current temperature, which stays until the first valid callback
        // arrives.
        viewFinder.find(ViewIds.temperature)
            .text(FormatHelper.formatTemperatureValue(CpuManager.getTemperature()));

        ThemeIcon unit = (ThemeIcon) view.findViewById(ViewIds.unit);
        unit.setImageResId(FormatHelper.getTemperatureIcon());
    }
}
