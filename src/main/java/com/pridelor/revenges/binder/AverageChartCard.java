/*
 * Plots the app items' average values on a 0 to 100 curve and shows their mean as a temperature in
 * the current unit. The mean and the two views are kept in fields so a later unit change can
 * reformat them without the model.
 */
package com.pridelor.revenges.binder;

import core.ui.res.Ids;

import com.pridelor.move.math.MathCurveView;
import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.TemperatureUnitManager;
import com.pridelor.revenges.model.MarvelModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class AverageChartCard extends MarvelItemPresenter implements TemperatureUnitManager.TemperatureListener {

    private int average;
    private ThemeTextView averageText;
    private ThemeIcon iconView;

    @Override
    public void onCelsiusChanged(boolean isCelsius) {
        iconView.setImageResId(FormatHelper.getTemperatureIcon());
        averageText.setText(FormatHelper.formatTemperatureValue(average));
    }

    @Override
    protected void detach() {
        TemperatureUnitManager.getInstance().removeListener(this);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        TemperatureUnitManager.getInstance().addListener(this);
        viewFinder.select(Ids.curve_view);
        MathCurveView curveView = (MathCurveView) viewFinder.currentView();
        curveView.setMaxCounts(40);
        curveView.setMaxPoint(BigDecimal.valueOf(100));
        curveView.setShowAxis(false);
        curveView.setShowSecondary(false);

        List<BigDecimal> points = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        // Walks the list backward, so points run from the last item to the first, and sums the
        // values for the mean.
        for (int i = model.batteryHistory.size() - 1; i >= 0; --i) {
            BigDecimal p = BigDecimal.valueOf(model.batteryHistory.get(i).temp);
            points.add(p);
            sum = sum.add(p);
        }
        // The sum is divided to two places, rounded down, then cut to an int: values 30 and 31
        // give 61 / 2 = 30.50 and so 30. With no items the division is skipped and average keeps
        // its current value.
        if (model.batteryHistory.size() > 0) {
            average = sum.divide(BigDecimal.valueOf(model.batteryHistory.size()),
                    2,
                    RoundingMode.DOWN).intValue();
        }
        curveView.setPrimaryPoints(points);


        averageText = (ThemeTextView) view.findViewById(Ids.average_text);
        averageText.setText(FormatHelper.formatTemperatureValue(average));
        iconView = (ThemeIcon) view.findViewById(Ids.average_unit);
        iconView.setImageResId(FormatHelper.getTemperatureIcon());
    }
}
