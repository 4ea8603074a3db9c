/*
 * Draws the app items' usage values as one line chart, without axis or secondary line, topped at
 * the battery scale.
 */
package com.pridelor.revenges.binder;

import core.ui.res.Ids;

import com.pridelor.move.math.MathCurveView;
import com.pridelor.revenges.model.MarvelModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ChartCard extends MarvelItemPresenter {

    @Override
    protected void detach() {

    }

    @Override
    protected void bindModel(MarvelModel model) {
        viewFinder.select(Ids.curve_view);
        MathCurveView chart = (MathCurveView) viewFinder.currentView();
        chart.setMaxCounts(40);
        chart.setMaxPoint(BigDecimal.valueOf(model.batteryInfo.scale));
        chart.setShowAxis(false);
        chart.setShowSecondary(false);
        List<BigDecimal> points = new ArrayList<>();
        // Walks backward, so the last app item becomes the first point; an empty list leaves the
        // chart empty.
        for(int i = model.batteryHistory.size() - 1; i >= 0 ; --i) {
            BigDecimal p = BigDecimal.valueOf(model.batteryHistory.get(i).level);
            points.add(p);
        }
        chart.setPrimaryPoints(points);
    }
}
