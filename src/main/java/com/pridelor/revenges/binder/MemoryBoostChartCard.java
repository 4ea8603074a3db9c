/*
 * Charts used memory over time and shows it as a whole percent of total memory. bindModel plots
 * one point from the model, then each MemoryManager update adds another until detach removes the
 * listener.
 */
package com.pridelor.revenges.binder;

import core.ui.res.Ids;

import com.pridelor.move.math.MathCurveView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.manager.MemoryManager;
import com.pridelor.revenges.model.MarvelModel;

import java.math.BigDecimal;

public class MemoryBoostChartCard extends MarvelItemPresenter {

    private MemoryManager.MemoryListener listener = new MemoryManager.MemoryListener() {
        @Override
        public void onMemoryUpdated(long available) {
            // Percent uses integer division: total 4000 and available 1000 give used 3000, and
            // 3000 * 100 / 4000 = 75.
            long used = totalMemory - available;
            chart.addPrimaryPoint(BigDecimal.valueOf(used));
            viewFinder.find(Ids.memory_percent).setText(String.valueOf(used * 100 / totalMemory));
        }
    };

    private MathCurveView chart;
    private long totalMemory;

    @Override
    protected void detach() {
        BaseApplication.getInstance().getMemoryManager().removeListener(listener);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        // totalMemory and chart are set before the listener is added, since its callback reads
        // both.
        totalMemory = model.memoryInfo.total;
        viewFinder.select(Ids.curve_view);
        chart = (MathCurveView) viewFinder.currentView();
        chart.setMaxCounts(40);
        chart.setMaxPoint(BigDecimal.valueOf(model.memoryInfo.total));
        chart.addPrimaryPoint(BigDecimal.valueOf(model.memoryInfo.total - model.memoryInfo.available));
        chart.setShowAxis(false);
        chart.setShowSecondary(false);

        viewFinder.find(Ids.memory_percent).setText(String.valueOf((model.memoryInfo.total - model.memoryInfo.available) * 100 / totalMemory));

        BaseApplication.getInstance().getMemoryManager().addListener(listener);
    }
}
