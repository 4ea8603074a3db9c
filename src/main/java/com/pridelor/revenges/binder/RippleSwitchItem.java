/*
 * Night-mode settings row: icon, title, summary, and a switch whose initial state comes from
 * ThemeManager. A click plays a ripple from the switch with duration 800, stores the switch's new
 * checked state as the night-mode preference, and re-applies the theme.
 */
package com.pridelor.revenges.binder;

import android.view.View;
import android.widget.CompoundButton;

import lib.core.res.DrawableIds;
import lib.core.res.StringIds;
import lib.core.res.ViewIds;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeManager;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.move.view.RippleAnimation;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.model.MarvelModel;

public class RippleSwitchItem extends MarvelItemPresenter {
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			RippleAnimation animation = RippleAnimation.create(view);
			animation.setDuration(800);
			animation.start();

			// CompoundButton toggles itself before calling its click listener, so isChecked
			// already holds the new value.
			AppPreferences.getInstance().setMarvelNightMode(((CompoundButton) view).isChecked());
			ThemeManager.getInstance().updateNightMode();
		}
	};

	@Override
	protected void bindModel(MarvelModel model) {
		ThemeIcon icon = (ThemeIcon) view.findViewById(ViewIds.itemIcon);
		icon.setImageResId(DrawableIds.nightMode);

		ThemeTextView title = (ThemeTextView) view.findViewById(ViewIds.itemTitle);
		title.setText(StringIds.nightModeTitle);
		ThemeTextView subTitle = (ThemeTextView) view.findViewById(ViewIds.itemSummary);
		subTitle.setText(StringIds.nightModeSummary);

		viewFinder.select(ViewIds.itemSwitch);
		// Setting the state in code does not fire the click listener, so binding never changes the
		// preference.
		viewFinder.setChecked(ThemeManager.getInstance().isNightMode());

		viewFinder.select(ViewIds.itemSwitch);
		viewFinder.setOnClickListener(clickListener);
	}
}
