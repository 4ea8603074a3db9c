/*
 * Fills a container with one curve per CPU core, two per row, using the per-core values in each
 * model.cpuFreqHistory entry. For each core, collectValues builds the point list and sets
 * averageValue, and bindCurve then reads that field to print the average as a percentage of the
 * core's maximum frequency. This shared field means collectValues must run before bindCurve for
 * the same core.
 */
package com.pridelor.revenges.binder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.app.res.LayoutIds;
import common.app.res.StringIds;
import common.app.res.ViewIds;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.math.MathCurveView;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.model.MarvelModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class UsageCurvesFragment extends MarvelItemPresenter{
	
	/**
	 * Written by collectValues and read by the next bindCurve call. It is only reassigned when
	 * cpuFreqHistory is not empty.
	 */
	private BigDecimal averageValue = BigDecimal.ZERO;
	
	/**
	 * Walks cpuFreqHistory from the last entry to the first, so the returned list is in reverse
	 * order. An entry with too few cores adds 0 for this core. Example: values 800, 1000 and 1200
	 * give a sum of 3000 and an average of 1000.00.
	 */
	private List<BigDecimal> collectValues(MarvelModel model, int coreIndex){
		List<BigDecimal> values = new ArrayList<BigDecimal>();
		BigDecimal sum = BigDecimal.ZERO;
		for(int i=model.cpuFreqHistory.size()-1; i>=0; i--){
			int frequency = 0;
			if(coreIndex < model.cpuFreqHistory.get(i).coreFrequencies.size()){
				frequency = model.cpuFreqHistory.get(i).coreFrequencies.get(coreIndex);
			}
			BigDecimal value = new BigDecimal(frequency);
			values.add(value);
			sum = sum.add(value);
		}
		if(model.cpuFreqHistory.size() > 0){
			// The result has two decimals rounded down, so 1000/3 gives 333.33.
			averageValue = sum.divide(BigDecimal.valueOf(model.cpuFreqHistory.size()), 2, RoundingMode.DOWN);
		}
		return values;
	}
	
	private void bindCurve(MathCurveView curveView, List<BigDecimal> values, int coreIndex, TextView title, TextView maxText){
		int maxFreq = CpuManager.getMaxFrequency(coreIndex);
		maxText.setText(FormatHelper.formatClockSpeed(maxFreq));
		// The integer average is multiplied by 100 and then divided by maxFreq. For example, an
		// average of 1000 with a maximum of 2000 shows "50%".
		title.setText(view.getResources().getString(StringIds.averageLabel) + " " + averageValue.intValue() * 100 / maxFreq + "%");
		curveView.setMaxPoint(new BigDecimal(maxFreq));
		curveView.setMaxCounts(20);
		curveView.setShowAxis(false);
		curveView.setShowSecondary(false);
		curveView.setPrimaryPoints(values);
	}
	
	@Override
	protected void bindModel(MarvelModel model) {
		LinearLayout viewGroup = (LinearLayout) viewFinder.id(ViewIds.curvesContainer).getView();
		// Existing rows are removed first so that rebinding does not stack duplicate curves.
		viewGroup.removeAllViews();
		// two cores per row
		for(int i=0; i<CpuManager.coreCount; i+=2){
			View view = DisplayUtil.inflate(this.view.getContext(), LayoutIds.curvePairItem);
			MathCurveView curveView1 = (MathCurveView) view.findViewById(ViewIds.leftCurve);
			MathCurveView curveView2 = (MathCurveView) view.findViewById(ViewIds.rightCurve);
			viewGroup.addView(view);
			
			// collectValues is evaluated as an argument, so averageValue is already set when
			// bindCurve reads it.
			bindCurve(curveView1, collectValues(model, i), i,
					(TextView)view.findViewById(ViewIds.leftCurveTitle),
					(TextView)view.findViewById(ViewIds.leftCurveMax));
			if(i + 1 < CpuManager.coreCount){
				bindCurve(curveView2, collectValues(model, i + 1), i + 1,
						(TextView)view.findViewById(ViewIds.rightCurveTitle),
						(TextView)view.findViewById(ViewIds.rightCurveMax));
				curveView2.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE keeps the empty slot's space, so the lone left curve keeps its width.
				curveView2.setVisibility(View.INVISIBLE);
			}
		}
	}

}
