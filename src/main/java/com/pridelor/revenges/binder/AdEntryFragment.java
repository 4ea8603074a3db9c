/*
 * Fills the ad section: it sets the section title, inflates one settings item, lets a
 * PresenterHost bind a WhistListEntryBinder into that item with null data, and adds the item to
 * the section's container.
 */
package com.pridelor.revenges.binder;

import android.view.ViewGroup;
import android.widget.TextView;

import common.app.res.LayoutIds;
import common.app.res.StringIds;
import common.app.res.ViewIds;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.revenges.model.MarvelModel;

public class AdEntryFragment extends MarvelItemPresenter{
	
	@Override
	protected void bindModel(MarvelModel model) {
		final ViewGroup itemGroup = (ViewGroup) view.findViewById(ViewIds.itemContainer);
		itemGroup.removeAllViews();
		((TextView)view.findViewById(ViewIds.sectionTitle)).setText(StringIds.adSectionTitle);
		
		ViewGroup entryItemGroup = (ViewGroup) DisplayUtil.inflate(view.getContext(), LayoutIds.settingsItem);
		// The host is attached to the new item only, so the WhistListEntryBinder binds inside that
		// item and not inside rootView.
		PresenterHost host = new PresenterHost(entryItemGroup);
		host.addDefaultPresenter(new WhistListEntryBinder());
		host.dispatchData(null);
		// The item is added to the container only after its data has been dispatched.
		itemGroup.addView(entryItemGroup);
	}

}
