/*
 * Plots the model's CPU temperature samples on a curve and shows their whole-number average next
 * to the icon for the current temperature unit. bindModel registers this item for unit changes,
 * fills the chart, computes the average, and then looks up the text and icon views it keeps in
 * fields. onCelsiusChanged redraws only that stored average and icon from those fields, so it
 * depends on bindModel having run first.
 */
package com.pridelor.revenges.binder;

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

import lib.core.res.ViewIds;

public class CurveAverageItem extends MarvelItemPresenter implements TemperatureUnitManager.TemperatureListener {
	private ThemeTextView averageText;
	private ThemeIcon icon;
	/**
	 * Truncated mean of the last bound samples; stays at its previous value (0 before any bind)
	 * when the sample list is empty.
	 */
	private int average;

	@Override
	public void onCelsiusChanged(boolean isCelsius) {
		icon.setImageResId(FormatHelper.getTemperatureIcon());
		averageText.setText(FormatHelper.formatTemperature(average));
	}

	@Override
	protected void detach() {
		TemperatureUnitManager.getInstance().removeListener(this);
	}

	@Override
	protected void bindModel(MarvelModel model) {
		TemperatureUnitManager.getInstance().addListener(this);

		MathCurveView curveView = (MathCurveView) view.findViewById(ViewIds.curveView);
		// The chart holds at most 40 points on a fixed 0 to 100 scale.
		curveView.setMaxCounts(40);
		curveView.setMaxPoint(new BigDecimal(100));
		List<BigDecimal> primaryPoints = new ArrayList<BigDecimal>();

		// Samples are added in reverse order of the model list
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = model.cpuTempHistory.size() - 1; i >= 0; i--) {
			BigDecimal data = BigDecimal.valueOf(model.cpuTempHistory.get(i).temp);
			primaryPoints.add(data);
			sum = sum.add(data);
		}

		if (model.cpuTempHistory.size() > 0) {
			// Scale 0 with DOWN truncates: samples 41, 42 and 44 sum to 127, and 127 / 3 = 42.33
			// gives 42. The size check above avoids a divide by zero.
			average = sum.divide(BigDecimal.valueOf(model.cpuTempHistory.size()), 0, RoundingMode.DOWN).intValue();
		}

		curveView.setPrimaryPoints(primaryPoints);
		curveView.setShowAxis(false);
		curveView.setShowSecondary(false);

		averageText = (ThemeTextView) view.findViewById(ViewIds.averageText);
		averageText.setText(FormatHelper.formatTemperature(average));

		icon = (ThemeIcon) view.findViewById(ViewIds.unitIcon);
		icon.setImageResId(FormatHelper.getTemperatureIcon());
	}
}
