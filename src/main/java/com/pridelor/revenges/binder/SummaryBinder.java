/*
 * Shows a CPU summary. It gives the average load as a percentage and a progress bar, the
 * temperature with a unit icon, an optional platform row, the core count and a frequency text
 * taken from the payload. Frequency updates from the task manager recompute the average, and
 * temperature updates rewrite the value only when the reading is valid. Unit changes from
 * TemperatureUnitManager refresh the icon and re-read the current temperature.
 */
package com.pridelor.revenges.binder;

import android.text.TextUtils;
import android.view.View;

import core.app.res.ViewIds;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeProgressbar;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.manager.TemperatureUnitManager;
import com.pridelor.revenges.model.MarvelModel;

import java.util.List;

public class SummaryBinder extends MarvelItemPresenter implements TemperatureUnitManager.TemperatureListener{

    private ThemeProgressbar progressBar;
    private CpuManager cpuManager;

    @Override
    protected void detach(){
        cpuManager.removeScanListener(listener);
        TemperatureUnitManager.getInstance().removeListener(this);
    }

    @Override
    protected void bindModel(MarvelModel model){
        TemperatureUnitManager.getInstance().addListener(this);
        cpuManager = BaseApplication.getInstance().getCpuManager();
        cpuManager.addScanListener(listener);
        // Average load over all cores
        int percent = 0;
        // Per-core percentages are summed, divided by the core count with integer truncation, then
        // capped at 100. For example, cores at 50 and 75 give 125 / 2 = 62. The frequency list
        // needs at least coreCount entries.
        for(int i = 0; i < CpuManager.coreCount; i++){
            percent += model.cpuInfo.frequencies.get(i) * 100 / CpuManager.getMaxFrequency(i);
        }
        percent = Math.min(percent / CpuManager.coreCount, 100);
        viewFinder.id(ViewIds.percentView).text(percent + "%");
        // Kept in a field so the frequency listener can update the same bar.
        progressBar = (ThemeProgressbar) view.findViewById(ViewIds.usageProgress);
        progressBar.updateProgress(percent, true);
        ((ThemeIcon) view.findViewById(ViewIds.temperatureUnitIcon)).setImageResId(FormatHelper.getTemperatureIcon());
        String platform = (String) model.data;
        // A null or empty platform string hides the whole platform row.
        if(TextUtils.isEmpty(platform)){
            viewFinder.id(ViewIds.platformRow).visibility(View.GONE);
        }else{
            viewFinder.id(ViewIds.platformRow).visibility(View.VISIBLE);
            viewFinder.id(ViewIds.platformView).text(platform);
        }
        viewFinder.id(ViewIds.temperatureView).text(FormatHelper.formatTemperatureValue(model.cpuInfo.temperature));
        viewFinder.id(ViewIds.coreCountView).text(String.valueOf(CpuManager.coreCount));
        // The payload must already be a CharSequence; it is shown as given.
        viewFinder.id(ViewIds.frequencyView).text((CharSequence) model.payload);
    }

    private CpuManager.ScanListener listener = new CpuManager.ScanListener(){

        @Override
        public void onFrequenciesChanged(List<Integer> cpuFreqList){
            // Repeats the averaging from bindModel on the new frequencies.
            int percent = 0;
            for(int i = 0; i < CpuManager.coreCount; i++){
                percent += cpuFreqList.get(i) * 100 / CpuManager.getMaxFrequency(i);
            }
            percent = Math.min(percent / CpuManager.coreCount, 100);
            viewFinder.id(ViewIds.percentView).text(percent + "%");
            progressBar.updateProgress(percent, true);
        }

        @Override
        public void onTemperatureChanged(int temp, boolean valid){
            // Invalid readings are ignored.
            if(valid){
                viewFinder.id(ViewIds.temperatureView).text(FormatHelper.formatTemperatureValue(temp));
            }
        }
    };

    /**
     * Called on a unit change. It swaps the unit icon and reformats the temperature currently
     * reported by CpuManager instead of a value stored here.
     */
    @Override
    public void onCelsiusChanged(boolean isCelsius){
        ((ThemeIcon) view.findViewById(ViewIds.temperatureUnitIcon)).setImageResId(FormatHelper.getTemperatureIcon());
        viewFinder.id(ViewIds.temperatureView).text(FormatHelper.formatTemperatureValue(CpuManager.getTemperature()));
    }

}
