/*
 * Plots used memory per sample against total memory and shows the average used share as a whole
 * percent. Points are added newest-last by walking the sample list backward.
 */
package com.pridelor.revenges.binder;

import lib.core.res.ViewIds;

import com.pridelor.move.math.MathCurveView;
import com.pridelor.revenges.model.MarvelModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class BoostRatioItem extends MarvelItemPresenter {
  @Override
  protected void bindModel(MarvelModel model) {
    viewFinder.select(ViewIds.curveView);
    MathCurveView curveView = (MathCurveView)viewFinder.getView();
    curveView.setMaxCounts(40);
    curveView.setMaxPoint(BigDecimal.valueOf(model.memoryInfo.total));
    curveView.setShowAxis(false);
    curveView.setShowSecondary(false);

    List<BigDecimal> primaryPoints = new ArrayList<BigDecimal>();

    // Each point is the used memory of one sample
    BigDecimal sum = BigDecimal.ZERO;
    for (int i = model.memoryHistory.size() - 1; i >= 0; i--) {
      // Used memory is the current total minus that sample's available value, so every sample is
      // measured against the same total.
      BigDecimal data = BigDecimal.valueOf(model.memoryInfo.total - model.memoryHistory.get(i).avail);
      primaryPoints.add(data);
      sum = sum.add(data);
    }

    // Average is truncated to two decimals; with no samples the sum stays zero, so the average is
    // zero.
    BigDecimal average = model.memoryHistory.size() > 0 ? sum.divide(BigDecimal.valueOf(model.memoryHistory.size()), 2, RoundingMode.DOWN) : sum;
    curveView.setPrimaryPoints(primaryPoints);

    // Example: total 4000 and average 3000.00 give 300000 / 4000 = 75.00, shown as 75. A total of
    // zero makes this division throw ArithmeticException.
    int percent = average.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(model.memoryInfo.total), 2, RoundingMode.DOWN).intValue();
    
    viewFinder.findChild(ViewIds.ratioText).setText(String.valueOf(percent));
  }
}
