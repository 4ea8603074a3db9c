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
        MarvelModel summary = new MarvelModel(MarvelModel.ModelType.CPU_SUMMARY);
        summary.data = CpuManager.getCpuName();
        summary.payload = FormatHelper.formatClockSpeed(CpuManager.getFrequency());
        summary.cpuInfo.frequencies = CpuManager.getCurFreqs();
        summary.cpuInfo.maxFrequency = CpuManager.getFrequency();
        summary.cpuInfo.minFreqs = CpuManager.getMinFreqs();
        summary.cpuInfo.temperature = CpuManager.getTemperature();
        list.add(summary);
        // The core count decides both whether the progress card exists and which frequency layout
        // is used.
        int coreCount = CpuManager.coreCount;
        // The per-core progress card is added only with two or more cores, so a single-core device
        // gets the summary, the frequency card and possibly the temperature card.
        if (coreCount > 1) {
            MarvelModel progress = new MarvelModel(MarvelModel.ModelType.CPU_PROGRESS);
            progress.cpuInfo.frequencies = summary.cpuInfo.frequencies;
            progress.cpuInfo.maxFrequency = summary.cpuInfo.maxFrequency;
            progress.cpuInfo.minFreqs = summary.cpuInfo.minFreqs;
            list.add(progress);
        }
        // Only a count of exactly 1 uses the single layout, so a count of 0 falls through to the
        // multi layout.
        MarvelModel freqs = coreCount == 1 ? new MarvelModel(MarvelModel.ModelType.CPU_FREQS_SINGLE) : new MarvelModel(MarvelModel.ModelType.CPU_FREQS_MULTI);
        freqs.cpuInfo.frequencies = summary.cpuInfo.frequencies;
        freqs.cpuInfo.maxFrequency = summary.cpuInfo.maxFrequency;
        freqs.cpuInfo.minFreqs = summary.cpuInfo.minFreqs;
        list.add(freqs);
        // -1000 means no temperature could be read
        if (summary.cpuInfo.temperature != -1000) {
            MarvelModel temps = new MarvelModel(MarvelModel.ModelType.CPU_TEMPS);
            // Copies the value already read for the summary instead of reading the temperature
            // again.
            temps.cpuInfo.temperature = summary.cpuInfo.temperature;
            list.add(temps);
        }
    }
}
