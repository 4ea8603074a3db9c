/*
 * Binds the notification settings item: icon, title, summary, and a switch preset from the stored
 * notify flag. Tapping the switch either shows a lite upgrade dialog and forces the switch off, or
 * stores the new state under "KEY_NOTIFY_SWITCH" and starts MarvelService.
 */
package com.pridelor.revenges.binder;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import lib.core.res.DrawableIds;
import lib.core.res.ViewIds;
import lib.core.res.StringIds;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.revenges.helper.PromoHelper;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.service.MarvelService;

public class NotificationPage extends MarvelItemPresenter {

	@Override
	protected void bindModel(MarvelModel model) {
		ThemeIcon icon = (ThemeIcon) view.findViewById(ViewIds.item_icon);
		icon.setImageResId(DrawableIds.ic_notification);
		((ThemeTextView)view.findViewById(ViewIds.item_title)).setText(StringIds.notification_title);
		((ThemeTextView)view.findViewById(ViewIds.item_summary)).setText(StringIds.notification_summary);
		
		viewFinder.select(ViewIds.notify_switch);
		viewFinder.setChecked(
				AppPreferences.getInstance().isNotifyEnabled());
		viewFinder.select(ViewIds.notify_switch);
		viewFinder.setOnClickListener(switchListener);
	}
	
	private View.OnClickListener switchListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			CompoundButton switchView = (CompoundButton) view;
			// When the upgrade dialog is shown, the tap is reverted by unchecking, and nothing is
			// saved or started.
			if (PromoHelper.showLiteUpgradeDialog(view.getContext())) {
				switchView.setChecked(false);
			} else {
				// A CompoundButton has already toggled when its click listener runs, so isChecked
				// returns the state the user just chose.
				AppPreferences.getInstance().putBoolean(
						"KEY_NOTIFY_SWITCH", switchView.isChecked());
				// The service is started after every saved change, whether the switch was turned
				// on or off.
				view.getContext().startService(new Intent(view.getContext(),MarvelService.class));
			}
		}
	};
}
