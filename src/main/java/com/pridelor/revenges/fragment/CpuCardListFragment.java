/*
 * Builds the CPU overview cards: first a summary with the name, formatted frequency, per-core
 * frequencies and temperature, then the cards that reuse those values. The frequency arrays are
 * read from CpuManager once, and the other cards point at the same arrays.
 */
package com.pridelor.revenges.fragment;

import android.content.Context;

import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.model.MarvelModel;

import java.util.List;

public class CpuCardListFragment extends CardListFragment {
    @Override
    protected void buildModels(List<MarvelModel> list, Context context) {
        MarvelModel marvelModel = new MarvelModel(MarvelModel.ModelType.CPU_SUMMARY);
        marvelModel.data = CpuManager.getCpuName();
        marvelModel.payload = FormatHelper.formatClockSpeed(CpuManager.getFrequency());
        marvelModel.cpuInfo.frequencies = CpuManager.getCurFreqs();
        marvelModel.cpuInfo.maxFrequency = CpuManager.getFrequency();
        marvelModel.cpuInfo.minFreqs = CpuManager.getMinFreqs();
        marvelModel.cpuInfo.temperature = CpuManager.getTemperature();
        list.add(marvelModel);
        // The core count decides both whether the progress card exists and which frequency layout
        // is used.
        int i = CpuManager.coreCount;
        // The per-core progress card is added only with two or more cores, so a single-core device
        // gets the summary, the frequency card and possibly the temperature card.
        if (i > 1) {
            MarvelModel marvelModel2 = new MarvelModel(MarvelModel.ModelType.CPU_PROGRESS);
            MarvelModel.CpuInfo cpuInfo = marvelModel2.cpuInfo;
            MarvelModel.CpuInfo cpuInfo2 = marvelModel.cpuInfo;
            cpuInfo.frequencies = cpuInfo2.frequencies;
            cpuInfo.maxFrequency = cpuInfo2.maxFrequency;
            cpuInfo.minFreqs = cpuInfo2.minFreqs;
            list.add(marvelModel2);
        }
        // Only a count of exactly 1 uses the single layout, so a count of 0 falls through to the
        // multi layout.
        MarvelModel marvelModel3 = i == 1 ? new MarvelModel(MarvelModel.ModelType.CPU_FREQS_SINGLE) : new MarvelModel(MarvelModel.ModelType.CPU_FREQS_MULTI);
        MarvelModel.CpuInfo cpuInfo3 = marvelModel3.cpuInfo;
        MarvelModel.CpuInfo cpuInfo4 = marvelModel.cpuInfo;
        cpuInfo3.frequencies = cpuInfo4.frequencies;
        cpuInfo3.maxFrequency = cpuInfo4.maxFrequency;
        cpuInfo3.minFreqs = cpuInfo4.minFreqs;
        list.add(marvelModel3);
        // -1000 means no temperature could be read
        if (marvelModel.cpuInfo.temperature != -1000) {
            MarvelModel marvelModel4 = new MarvelModel(MarvelModel.ModelType.CPU_TEMPS);
            // Copies the value already read for the summary instead of reading the temperature
            // again.
            marvelModel4.cpuInfo.temperature = marvelModel.cpuInfo.temperature;
            list.add(marvelModel4);
        }
    }
}
