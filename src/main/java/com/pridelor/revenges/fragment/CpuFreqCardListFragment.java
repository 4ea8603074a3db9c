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
        MarvelModel marvelModel;
        // Exactly one core picks the single layout; any other count, including 0, picks the multi
        // layout.
        if (CpuManager.coreCount == 1) {
            marvelModel = new MarvelModel(MarvelModel.ModelType.ANALYSIS_CPU_FREQ_SINGLE);
        } else {
            marvelModel = new MarvelModel(MarvelModel.ModelType.ANALYSIS_CPU_FREQ_MULTI);
        }
        // The frequency history goes into this model's cpuFreqHistory field.
        marvelModel.cpuFreqHistory = serviceHelper.getCpuFreqHistory();
        marvelModel.cpuInfo.frequencies = CpuManager.getCurFreqs();
        marvelModel.cpuInfo.maxFrequency = CpuManager.getFrequency();
        marvelModel.cpuInfo.minFreqs = CpuManager.getMinFreqs();
        list.add(marvelModel);
        MarvelModel marvelModel2 = new MarvelModel(MarvelModel.ModelType.ANALYSIS_CPU_TEMP);
        marvelModel2.cpuInfo.temperature = CpuManager.getTemperature();
        // -1000 means no temperature could be read
        if (marvelModel2.cpuInfo.temperature != -1000) {
            marvelModel2.cpuTempHistory = serviceHelper.getCpuTempHistory();
            // Without a reading, the temperature card and its history are left out entirely.
            list.add(marvelModel2);
        }
    }
}
