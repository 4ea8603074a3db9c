/*
 * Builds the CPU frequency analysis card, in a single-core or multi-core layout, plus a
 * temperature card when a temperature reading exists.
 */
package com.pridelor.revenges.fragment;

import android.content.Context;

import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.model.MarvelModel;

import java.util.List;

public class CpuFreqCardListFragment extends CardListFragment {
    @Override
    protected void buildModels(List<MarvelModel> list, Context context) {
        MarvelModel freqs;
        // Exactly one core picks the single layout; any other count, including 0, picks the multi
        // layout.
        if (CpuManager.coreCount == 1) {
            freqs = new MarvelModel(MarvelModel.ModelType.ANALYSIS_CPU_FREQ_SINGLE);
        } else {
            freqs = new MarvelModel(MarvelModel.ModelType.ANALYSIS_CPU_FREQ_MULTI);
        }
        // The frequency history goes into this model's cpuFreqHistory field.
        freqs.cpuFreqHistory = serviceHelper.getCpuFreqHistory();
        freqs.cpuInfo.frequencies = CpuManager.getCurFreqs();
        freqs.cpuInfo.maxFrequency = CpuManager.getFrequency();
        freqs.cpuInfo.minFreqs = CpuManager.getMinFreqs();
        list.add(freqs);
        MarvelModel temps = new MarvelModel(MarvelModel.ModelType.ANALYSIS_CPU_TEMP);
        temps.cpuInfo.temperature = CpuManager.getTemperature();
        // -1000 means no temperature could be read
        if (temps.cpuInfo.temperature != -1000) {
            temps.cpuTempHistory = serviceHelper.getCpuTempHistory();
            // Without a reading, the temperature card and its history are left out entirely.
            list.add(temps);
        }
    }
}
