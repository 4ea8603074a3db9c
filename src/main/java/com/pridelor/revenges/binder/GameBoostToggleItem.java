/*
 * Shows an installed app's icon and label with a button that adds the app to, or removes it from,
 * game boost. A click flips the model's boosted flag, posts an add or remove event on the default
 * EventBus, tells the service, and redraws the button. refreshButton takes its text and colours
 * only from appItem.boosted, so it runs once at bind and again after every toggle.
 */
package com.pridelor.revenges.binder;

import android.view.View;

import lib.core.res.ColorIds;
import lib.core.res.StringIds;
import lib.core.res.ViewIds;

import com.pridelor.move.theme.ThemeManager;
import com.pridelor.move.theme.ThemeRectButton;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.model.MarvelModel;

import de.greenrobot.event.EventBus;

import androidx.core.content.ContextCompat;

public class GameBoostToggleItem extends MarvelItemPresenter {
	/**
	 * Model object shared by bind and the click listener; the flag is flipped on this same object,
	 * so the new state stays with the model.
	 */
	private MarvelModel.AppItem appItem;

	private void refreshButton() {
		viewFinder.select(ViewIds.actionButton);
		ThemeRectButton button = (ThemeRectButton) viewFinder.getView();
		button.setText(appItem.boosted ? StringIds.gameBoostAdded : StringIds.gameBoostAdd);
		// Boosted apps get fixed resource colours for the normal, pressed and third states; the
		// others follow the current theme's button colours.
		if (appItem.boosted) {
			button.setColors(
				ContextCompat.getColor(viewFinder.getContext(), ColorIds.boostedButton),
				ContextCompat.getColor(viewFinder.getContext(), ColorIds.boostedButtonPressed),
				ContextCompat.getColor(viewFinder.getContext(), ColorIds.boostedButton)
			);
		} else {
			button.setColors(ThemeManager.getInstance().getButtonColor(), ThemeManager.getInstance().getButtonPressedColor(), ThemeManager.getInstance().getButtonColor());
		}
	}

	@Override
	protected void bindModel(MarvelModel model) {
		appItem = (MarvelModel.AppItem) model.data;

		viewFinder.select(ViewIds.appIcon);
		viewFinder.setIcon(appItem.icon);

		viewFinder.select(ViewIds.appName);
		viewFinder.setText(appItem.label);

		viewFinder.select(ViewIds.actionButton);
		viewFinder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is flipped before the event and the service call, so both and
				// refreshButton see the new state.
				appItem.boosted = !appItem.boosted;
				if (appItem.boosted) {
					EventBus.getDefault().post(new EventMessage(EventBusHelper.Type.GAME_BOOST_ADD, appItem.packageName));
					BaseApplication.getInstance().getMarvelService().recordPackageLaunch(appItem.packageName);
				} else {
					EventBus.getDefault().post(new EventMessage(EventBusHelper.Type.GAME_BOOST_REMOVE, appItem.packageName));
					BaseApplication.getInstance().getMarvelService().removeGameBoost(appItem.packageName);
				}

				refreshButton();
			}
		});
		refreshButton();
	}
}
