/*
 * Adds the "more" section to a settings list: an upgrade item that appears only when
 * PromoHelper.isLiteUnlicensed returns true, followed by the more-apps item. Each item opens its
 * activity from the clicked view's context.
 */
package com.pridelor.revenges.binder;

import android.content.Intent;
import android.view.ViewGroup;

import common.app.res.DrawableIds;
import common.app.res.LayoutIds;
import common.app.res.StringIds;
import common.app.res.ViewIds;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.move.view.MoreAppsActivity;
import com.pridelor.revenges.activity.UpgradeActivity;
import com.pridelor.revenges.helper.PromoHelper;
import com.pridelor.revenges.model.MarvelModel;

public class MoreAppsEntryFragment extends MarvelItemPresenter{

	@Override
	protected void bindModel(MarvelModel model) {
		final ViewGroup itemGroup = (ViewGroup) view.findViewById(ViewIds.itemContainer);
		itemGroup.removeAllViews();
		viewFinder.id(ViewIds.sectionTitle).textRes(StringIds.moreSectionTitle);
		
		// The upgrade item is added before the more-apps item, so when present it appears above
		// it.
		if(PromoHelper.isLiteUnlicensed(view.getContext())){
			ViewGroup upgradeItemGroup = (ViewGroup) DisplayUtil.inflate(view.getContext(), LayoutIds.settingsItem);
			itemGroup.addView(upgradeItemGroup);
			((ThemeIcon)upgradeItemGroup.findViewById(ViewIds.itemIcon)).setImageResId(DrawableIds.upgradeIcon);
			((ThemeTextView)upgradeItemGroup.findViewById(ViewIds.itemTitle)).setText(StringIds.upgradeTitle);
			((ThemeTextView)upgradeItemGroup.findViewById(ViewIds.itemSummary)).setText(StringIds.upgradeSummary);
			// The view's own context starts UpgradeActivity, so no reference to rootView is kept
			// in the click handler.
			upgradeItemGroup.setOnClickListener(v->v.getContext().startActivity(new Intent(v.getContext(), UpgradeActivity.class)));
		}
		
		// The more-apps item is always added, whatever the license state.
		ViewGroup moreAppsItemGroup = (ViewGroup) DisplayUtil.inflate(view.getContext(), LayoutIds.moreAppsItem);
		itemGroup.addView(moreAppsItemGroup);
		moreAppsItemGroup.setOnClickListener(v->v.getContext().startActivity(new Intent(v.getContext(), MoreAppsActivity.class)));
	}

}
