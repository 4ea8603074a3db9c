/*
 * Shows the first core's frequency as a curve, with its percentage of the model's maximum and the
 * current and maximum frequency texts. A task-manager listener registered at the end of bind feeds
 * each new first-core value into the curve and the current-frequency text, and detach removes that
 * listener. The percent text is set only at bind time.
 */
package com.pridelor.revenges.binder;

import android.widget.TextView;

import core.app.res.ViewIds;

import com.pridelor.move.math.MathCurveView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.model.MarvelModel;

import java.math.BigDecimal;
import java.util.List;

public class SingleCurveBinder extends MarvelItemPresenter{

    private TextView tvCurrentValue;
    private MathCurveView curveView;

    @Override
    protected void detach(){
        BaseApplication.getInstance().getCpuManager().removeScanListener(listener);
    }

    @Override
    protected void bindModel(MarvelModel model){
        int curFreq = model.cpuInfo.frequencies.get(0);
        // Measured against the model's single maximum frequency, not a per-core one. For example,
        // 1800000 * 100 / 2400000 gives 75, and the result is capped at 100.
        int percent = Math.min(curFreq * 100 / model.cpuInfo.maxFrequency, 100);
        curveView = (MathCurveView) view.findViewById(ViewIds.curveView);
        curveView.setMaxCounts(40);
        curveView.setMaxPoint(new BigDecimal(model.cpuInfo.maxFrequency));
        curveView.setShowAxis(false);
        curveView.setShowSecondary(false);
        curveView.addPrimaryPoint(new BigDecimal(curFreq));

        TextView tvMaxValue;
        TextView tvPercent = (TextView) view.findViewById(ViewIds.percentView);
        tvPercent.setText(percent + "%");
        tvCurrentValue = (TextView) view.findViewById(ViewIds.currentFrequencyView);
        tvMaxValue = (TextView) view.findViewById(ViewIds.maxFrequencyView);
        tvCurrentValue.setText(FormatHelper.formatClockSpeed(curFreq));
        tvMaxValue.setText(FormatHelper.formatClockSpeed(model.cpuInfo.maxFrequency));
        // Registered last, after curveView and tvCurrentValue are assigned, because the listener
        // dereferences both.
        BaseApplication.getInstance().getCpuManager().addScanListener(listener);
    }

    private CpuManager.ScanListener listener = new CpuManager.ScanListener(){

        @Override
        public void onFrequenciesChanged(List<Integer> cpuFreqList){
            // Only index 0 is used, and a null or empty list is skipped so that get(0) is never
            // reached.
            if(cpuFreqList != null && !cpuFreqList.isEmpty()){
                curveView.addPrimaryPoint(BigDecimal.valueOf(cpuFreqList.get(0)));
                tvCurrentValue.setText(FormatHelper.formatClockSpeed(cpuFreqList.get(0)));
            }
        }

        @Override
        public void onTemperatureChanged(int temp, boolean valid){
        }
    };

}
