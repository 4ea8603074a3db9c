/*
 * Sets a card title and builds nested cards inside the card container. Each card inflates the card
 * layout and wraps it in a PresenterHost with one default presenter, a WarningSettingsFragment for
 * the first and a PermissionSwitchItem for the second. Calling dispatchData with null then starts
 * binding.
 */
package com.pridelor.revenges.binder;

import android.view.ViewGroup;
import android.widget.TextView;

import core.app.res.LayoutIds;
import core.app.res.StringIds;
import core.app.res.ViewIds;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.revenges.model.MarvelModel;

/**
 * Double card
 */

public class DoubleCardBinder extends MarvelItemPresenter {
    @Override
    protected void bindModel(MarvelModel model) {
        ViewGroup panel = (ViewGroup) view.findViewById(ViewIds.cardContainer);
        panel.removeAllViews();

        TextView textView = (TextView) view.findViewById(ViewIds.cardTitle);
        textView.setText(StringIds.cardTitleText);

        ViewGroup childView = (ViewGroup) DisplayUtil.inflate(view.getContext(), LayoutIds.cardLayout);
        PresenterHost host = new PresenterHost(childView);
        host.addDefaultPresenter(new WarningSettingsFragment());
        // Data is dispatched before the card is added to the container, so the presenter binds
        // while the view is still detached.
        host.dispatchData(null);
        panel.addView(childView);

        childView = (ViewGroup) DisplayUtil.inflate(view.getContext(), LayoutIds.cardLayout);
        host = new PresenterHost(childView);
        host.addDefaultPresenter(new PermissionSwitchItem());
        host.dispatchData(null);
        panel.addView(childView);
    }
}
