/*
 * Temperature-unit settings row whose switch, when checked, selects the non-Celsius unit through
 * TemperatureUnitManager. While PromoHelper shows its lite upgrade dialog, a click forces the
 * switch off and leaves the unit unchanged.
 */
package com.pridelor.revenges.binder;

import android.view.View;
import android.widget.CompoundButton;

import lib.core.res.DrawableIds;
import lib.core.res.ViewIds;
import lib.core.res.StringIds;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.revenges.helper.PromoHelper;
import com.pridelor.revenges.manager.TemperatureUnitManager;
import com.pridelor.revenges.model.MarvelModel;

public class PermissionSwitchItem extends MarvelItemPresenter {
	private View.OnClickListener switchClickListener = v -> {
		CompoundButton button = (CompoundButton) v;
		if (PromoHelper.showLiteUpgradeDialog(v.getContext())) {
			// The switch has already toggled when this runs, so a new check is undone; the unit
			// setting is untouched in either direction.
			button.setChecked(false);
			return;
		}

		// Checked means the non-Celsius unit
		TemperatureUnitManager.getInstance().setCelsius(!button.isChecked());
	};

	@Override
	protected void bindModel(MarvelModel model) {
		ThemeIcon icon = (ThemeIcon) view.findViewById(ViewIds.itemIcon);
		icon.setImageResId(DrawableIds.temperatureUnit);

		ThemeTextView title = (ThemeTextView) view.findViewById(ViewIds.itemTitle);
		title.setText(StringIds.temperatureUnitTitle);
		ThemeTextView subTitle = (ThemeTextView) view.findViewById(ViewIds.itemSummary);
		subTitle.setText(StringIds.temperatureUnitSummary);

		viewFinder.select(ViewIds.itemSwitch);
		viewFinder.setOnClickListener(switchClickListener);
		viewFinder.select(ViewIds.itemSwitch);
		// The initial state is the inverse of isCelsius; setChecked in code does not fire the
		// click listener, so binding does not change the unit.
		viewFinder.setChecked(!TemperatureUnitManager.getInstance().isCelsius());
	}
}
