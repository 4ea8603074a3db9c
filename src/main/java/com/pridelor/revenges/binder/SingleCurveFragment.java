/*
 * Shows a live CPU temperature curve with its current value and unit icon. bindModel seeds the
 * curve from model.cpuInfo.temperature, registers dataListener with the task manager and registers
 * for unit changes. After that, each valid temperature callback appends a point and updates the
 * text. detach removes dataListener and the unit listener.
 */
package com.pridelor.revenges.binder;

import common.app.res.ViewIds;

import com.pridelor.move.math.MathCurveView;
import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.manager.TemperatureUnitManager;
import com.pridelor.revenges.model.MarvelModel;

import java.math.BigDecimal;
import java.util.List;

public class SingleCurveFragment extends MarvelItemPresenter implements TemperatureUnitManager.TemperatureListener{

	/**
	 * These three views are set in bindModel, and both listeners rely on them being bound first.
	 */
	private MathCurveView curveView;
	private ThemeTextView valueText;
	private ThemeIcon icon;
	
	private CpuManager.ScanListener dataListener = new CpuManager.ScanListener() {
		
		@Override
		public void onCoreStateChanged(int temperature, boolean valid) {
			// Invalid readings are dropped, so the curve only grows while valid is true.
			if(valid){
				SingleCurveFragment.this.curveView.addPrimaryPoint(new BigDecimal(temperature));
				SingleCurveFragment.this.valueText.setText(FormatHelper.formatTemperatureValue(temperature));
			}
		}
		
		@Override
		public void onCoresScanned(List<Integer> freqs) {}
	};
	
	@Override
	public void onCelsiusChanged(boolean isCelsius) {
		icon.setImageResId(FormatHelper.getTemperatureIcon());
		// The displayed value is re-read from CpuManager.getTemperature instead of being kept
		// from the last callback.
		valueText.setText(FormatHelper.formatTemperatureValue(CpuManager.getTemperature()));
	};
	
	@Override
	protected void detach() {
		BaseApplication.getInstance().getCpuManager().removeScanListener(dataListener);
		TemperatureUnitManager.getInstance().removeListener(this);
	}
	
	@Override
	protected void bindModel(MarvelModel model) {
		TemperatureUnitManager.getInstance().addListener(this);
		viewFinder.find(ViewIds.curveChart);
		this.curveView = (MathCurveView) viewFinder.getView();
		// Holds 40 points on a fixed 0 to 100 scale, starting with the model's temperature.
		curveView.setMaxCounts(40);
		curveView.setMaxPoint(new BigDecimal(100));
		curveView.addPrimaryPoint(new BigDecimal(model.cpuInfo.temperature));
		curveView.setShowAxis(false);
		curveView.setShowSecondary(false);
		
		this.valueText = (ThemeTextView) view.findViewById(ViewIds.temperatureValue);
		valueText.setText(FormatHelper.formatTemperatureValue(model.cpuInfo.temperature));
		this.icon = (ThemeIcon) view.findViewById(ViewIds.temperatureUnitIcon);
		icon.setImageResId(FormatHelper.getTemperatureIcon());
		
		// Added last, so callbacks only arrive after the curve and text views have been assigned.
		BaseApplication.getInstance().getCpuManager().addScanListener(dataListener);
	}

}
