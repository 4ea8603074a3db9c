/*
 * Plots core 0's frequency history from model.cpuFreqHistory on a curve scaled to
 * model.cpuInfo.maxFrequency, and titles it with the average as a percentage of that maximum.
 */
package com.pridelor.revenges.binder;

import android.widget.TextView;

import common.app.res.StringIds;
import common.app.res.ViewIds;

import com.pridelor.move.math.MathCurveView;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.model.MarvelModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ChartFragment extends MarvelItemPresenter {

	@Override
	protected void bindModel(MarvelModel model) {
		List<BigDecimal> values = new ArrayList<BigDecimal>();
		BigDecimal averageValue = BigDecimal.ZERO;
		BigDecimal sum = BigDecimal.ZERO;
		// The loop runs from the last entry to the first, and every entry must hold at least one
		// frequency, because get(0) would fail otherwise.
		for(int i=model.cpuFreqHistory.size()-1; i>=0; i--){
			BigDecimal value = new BigDecimal(model.cpuFreqHistory.get(i).coreFrequencies.get(0).intValue());
			values.add(value);
			sum = sum.add(value);
		}
		if(model.cpuFreqHistory.size() > 0){
			// When cpuFreqHistory is empty, averageValue stays 0 and the title shows "0%".
			averageValue = sum.divide(BigDecimal.valueOf(model.cpuFreqHistory.size()), 2, RoundingMode.DOWN);
		}
		
		MathCurveView curveView = (MathCurveView) view.findViewById(ViewIds.curveChart);
		TextView titleView = (TextView) view.findViewById(ViewIds.curveTitle);
		TextView freqMaxView = (TextView) view.findViewById(ViewIds.curveMax);
		freqMaxView.setText(FormatHelper.formatClockSpeed(model.cpuInfo.maxFrequency));
		// Example: an average of 1500.75 gives intValue 1500, and with a maximum of 3000 that is
		// 1500*100/3000 = 50, shown as "50%".
		titleView.setText(view.getResources().getString(StringIds.averageLabel) + " " + averageValue.intValue() * 100 / model.cpuInfo.maxFrequency + "%");
		
		curveView.setMaxPoint(new BigDecimal(model.cpuInfo.maxFrequency));
		// Up to 40 points are shown, with no axis and no secondary series.
		curveView.setMaxCounts(40);
		curveView.setShowAxis(false);
		curveView.setShowSecondary(false);
		curveView.setPrimaryPoints(values);
	}

}
