/*
 * Fills the tools card with four pages, each inflated from the same tool_item layout and driven by
 * its own PresenterHost holding one default presenter. Pages are added to tools_container in the
 * order they are built here.
 */
package com.pridelor.revenges.binder;

import android.view.ViewGroup;
import android.widget.TextView;

import core.ui.res.Ids;
import core.ui.res.Layouts;
import core.ui.res.Strings;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.revenges.model.MarvelModel;

public class ToolListCard extends MarvelItemPresenter {

    @Override
    protected void bindModel(MarvelModel model) {
        ViewGroup panel = (ViewGroup) view.findViewById(Ids.tools_container);
        panel.removeAllViews();
        ((TextView) view.findViewById(Ids.tools_title)).setText(Strings.tools_title);
        // Each page is inflated without a parent and attached to the panel only after its
        // presenter has bound it.
        ViewGroup page1 = (ViewGroup) DisplayUtil.inflate(view.getContext(), Layouts.tool_item);
        PresenterHost host1 = new PresenterHost(page1);
        host1.addDefaultPresenter(new FloatingDesktopCard());
        // dispatchData gets null as its data; FloatingDesktopCard's bindModel reads nothing from
        // its model, so it binds from preferences alone.
        host1.dispatchData(null);
        panel.addView(page1);

        ViewGroup page2 = (ViewGroup) DisplayUtil.inflate(view.getContext(), Layouts.tool_item);
        PresenterHost host2 = new PresenterHost(page2);
        host2.addDefaultPresenter(new NotificationPage());
        host2.dispatchData(null);
        panel.addView(page2);

        ViewGroup page3 = (ViewGroup) DisplayUtil.inflate(view.getContext(), Layouts.tool_item);
        PresenterHost host3 = new PresenterHost(page3);
        host3.addDefaultPresenter(new WarningSettingsFragment());
        host3.dispatchData(null);
        panel.addView(page3);

        ViewGroup page4 = (ViewGroup) DisplayUtil.inflate(view.getContext(), Layouts.tool_item);
        PresenterHost host4 = new PresenterHost(page4);
        host4.addDefaultPresenter(new PermissionSwitchItem());
        host4.dispatchData(null);
        panel.addView(page4);
    }

}
