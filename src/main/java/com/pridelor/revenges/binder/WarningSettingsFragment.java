/*
 * Builds the warning-settings item: a switch shows or hides an options panel, three radio icons
 * pick a check interval, and two items open a number dialog for the CPU and battery thresholds.
 * Every click goes through one shared listener, which saves the choice in AppPreferences and then
 * updates the bound views. The view state is read back from WarningNotifier, both on bind and when
 * the temperature unit changes through the TemperatureListener callback.
 */
package com.pridelor.revenges.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import common.app.res.DrawableIds;
import common.app.res.LayoutIds;
import common.app.res.StringIds;
import common.app.res.ViewIds;
import core.app.base.util.DisplayUtil;
import core.app.util.view.ItemBinder;

import com.pridelor.move.theme.ThemeDialog;
import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.move.view.NumberInputDialog;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.helper.PromoHelper;
import com.pridelor.revenges.manager.TemperatureUnitManager;
import com.pridelor.revenges.manager.WarningNotifier;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;
import com.scaffcommon.boot.proxy.CommonProxy;

public class WarningSettingsFragment extends MarvelItemPresenter implements TemperatureUnitManager.TemperatureListener{
	
	/**
	 * Shared by the switch, the interval icons and both threshold items, and branches on the
	 * clicked view id. Nothing happens unless CommonProxy.checkVip returns true for the view.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		// Created on the first threshold click and then reused. Its listener is replaced on every
		// click, so the positive action always writes to the item that opened it.
		private NumberInputDialog dialog;
		
		@Override
		public void onClick(View v) {
			if(CommonProxy.checkVip(v)){
				final AppPreferences prefs = AppPreferences.getInstance();
				int id = v.getId();
				if(id == ViewIds.warningSwitch){
					CompoundButton button = (CompoundButton) v;
					// When showLiteUpgradeDialog returns true, the switch is forced back off and
					// nothing is saved.
					boolean upgradeDialog = PromoHelper.showLiteUpgradeDialog(v.getContext());
					if(upgradeDialog){
						button.setChecked(false);
					}else{
						boolean checked = button.isChecked();
						// The saved flag and the options panel visibility are updated together, so
						// the panel is shown only while the switch is on.
						prefs.putBoolean("KEY_WARNING_SWITCH", checked);
						viewFinder.id(ViewIds.warningOptionsContainer).visibility(checked ? View.VISIBLE : View.GONE);
					}
				} else if(id == ViewIds.interval5Min
						|| id == ViewIds.interval10Min
						|| id == ViewIds.interval15Min){
					// Freq Options
					int delta = 300000;
					// Values are in milliseconds: 300000 is 5 minutes, 600000 is 10 and 900000 is
					// 15.
					if(id == ViewIds.interval5Min){
						delta = 300000;
					}else if(id == ViewIds.interval10Min){
						delta = 600000;
					}else if(id == ViewIds.interval15Min){
						delta = 900000;
					}
					prefs.putInt("KEY_WARNING_DURATION", delta);
					// refreshIcons reads WarningNotifier.getWarningInterval rather than delta, so
					// the radio icons show whatever value that returns.
					refreshIcons();
				}else if(id == ViewIds.cpuThresholdItem
						|| id == ViewIds.batteryThresholdItem){
					if(dialog == null){
						dialog = new NumberInputDialog(view.getContext());
						dialog.setContentText(StringIds.thresholdDialogContent);
						dialog.setTitleText(StringIds.thresholdDialogTitle);
						// The input is limited to two characters, so 100 or more can never be
						// entered.
						dialog.setMaxLength(2);
					}
					dialog.setListener(new ThemeDialog.ThemeDialogListener() {
						@Override
						public void onPositiveClick() {
							// Empty or non-numeric input leaves value at 0, and the range check
							// below rejects it. For example, "45" is saved, while "25" or "85"
							// shows the toast.
							int value = 0;
							try{
								value = Integer.valueOf(dialog.getInputText());
							}catch(NumberFormatException e){}
							
							// thresholds are accepted between 30 and 80 degrees
							if(value < 30 || value > 80){
								Toast.makeText(view.getContext(), StringIds.thresholdDialogTitle, Toast.LENGTH_LONG).show();
								// Returning before dismiss keeps the dialog open so the user can
								// enter another value.
								return;
							}
							
							ItemBinder temp = null;
							// id is captured from the click that opened the dialog, and it picks
							// both the preference key and the text view to update.
							if(id == ViewIds.cpuThresholdItem){
								prefs.putInt("KEY_WARNING_CPU", value);
								temp = viewFinder.id(ViewIds.cpuThresholdText);
							}else{
								prefs.putInt("KEY_WARNING_BAT", value);
								temp = viewFinder.id(ViewIds.batteryThresholdText);
							}
							
							temp.text(FormatHelper.formatTemperatureValue(value));
							dialog.dismiss();
						}
						@Override
						public void onNegativeClick() {
							dialog.dismiss();
						}
					});
					// The previous input is cleared before each show so old digits do not carry
					// over.
					dialog.setInputText("");
					dialog.show();
				}
			}
		}
	};
	
	/**
	 * Each binder.getView returns the view from the preceding find, so every find has to come
	 * directly before its getView.
	 */
	private void refreshIcons(){
		viewFinder.find(ViewIds.interval5Min);
		ThemeIcon freqIcon1 = (ThemeIcon) viewFinder.getView();
		viewFinder.find(ViewIds.interval10Min);
		ThemeIcon freqIcon2 = (ThemeIcon) viewFinder.getView();
		viewFinder.find(ViewIds.interval15Min);
		ThemeIcon freqIcon3 = (ThemeIcon) viewFinder.getView();
		int freqDelta = WarningNotifier.getWarningInterval();
		// At most one icon is checked. If the stored interval matches none of the three values,
		// all of them show as unchecked.
		freqIcon1.setImageResId(freqDelta == 300000 ? DrawableIds.radioChecked : DrawableIds.radioUnchecked);
		freqIcon2.setImageResId(freqDelta == 600000 ? DrawableIds.radioChecked : DrawableIds.radioUnchecked);
		freqIcon3.setImageResId(freqDelta == 900000 ? DrawableIds.radioChecked : DrawableIds.radioUnchecked);
	}
	
	@Override
	protected void bindModel(MarvelModel model) {
		CommonProxy.showVipTagView(view);
		((ThemeIcon)view.findViewById(ViewIds.itemIcon)).setImageResId(DrawableIds.warningIcon);
		((ThemeTextView)view.findViewById(ViewIds.itemTitle)).setText(StringIds.warningTitle);
		((ThemeTextView)view.findViewById(ViewIds.itemSummary)).setText(StringIds.warningSummary);
		// Registering here lets onCelsiusChanged redraw the unit icons and threshold texts later.
		TemperatureUnitManager.getInstance().addListener(this);

		ViewGroup container = (ViewGroup) view.findViewById(ViewIds.warningOptionsContainer);
		// The options layout is inflated into the container on every bind, replacing the one from
		// an earlier bind.
		container.removeAllViews();
		container.addView(DisplayUtil.inflateInto(container, LayoutIds.warningOptions));
		boolean enabled = WarningNotifier.isWarningEnabled();
		// The initial panel visibility and the switch state both come from
		// WarningNotifier.isWarningEnabled.
		viewFinder.id(ViewIds.warningOptionsContainer).visibility(enabled ? View.VISIBLE : View.GONE);
		viewFinder.find(ViewIds.warningSwitch);
		viewFinder.checked(enabled);
		// find is called again before clicked so the listener goes onto the switch view.
		viewFinder.find(ViewIds.warningSwitch);
		viewFinder.clicked(clickListener);
		
		((ThemeIcon)view.findViewById(ViewIds.cpuUnitIcon)).setImageResId(FormatHelper.getTemperatureIcon());
		((ThemeIcon)view.findViewById(ViewIds.batteryUnitIcon)).setImageResId(FormatHelper.getTemperatureIcon());
		// The stored thresholds are formatted in the current temperature unit.
		viewFinder.id(ViewIds.cpuThresholdText).text(FormatHelper.formatTemperatureValue(WarningNotifier.getCpuThreshold()));
		viewFinder.id(ViewIds.batteryThresholdText).text(FormatHelper.formatTemperatureValue(WarningNotifier.getBatteryThreshold()));
		
		viewFinder.id(ViewIds.cpuThresholdItem).clicked(clickListener);
		viewFinder.id(ViewIds.batteryThresholdItem).clicked(clickListener);

		viewFinder.id(ViewIds.interval5Min).clicked(clickListener);
		viewFinder.id(ViewIds.interval10Min).clicked(clickListener);
		viewFinder.id(ViewIds.interval15Min).clicked(clickListener);
		refreshIcons();
	}

	/**
	 * Ignores isCelsius and reformats from FormatHelper and WarningNotifier, so it relies on the views
	 * that bindModel has already populated.
	 */
	@Override
	public void onCelsiusChanged(boolean isCelsius) {
		((ThemeIcon)view.findViewById(ViewIds.cpuUnitIcon)).setImageResId(FormatHelper.getTemperatureIcon());
		((ThemeIcon)view.findViewById(ViewIds.batteryUnitIcon)).setImageResId(FormatHelper.getTemperatureIcon());
		viewFinder.id(ViewIds.cpuThresholdText).text(FormatHelper.formatTemperatureValue(WarningNotifier.getCpuThreshold()));
		viewFinder.id(ViewIds.batteryThresholdText).text(FormatHelper.formatTemperatureValue(WarningNotifier.getBatteryThreshold()));
	}

}
