/*
 * Fills a section titled with the about string by building three entries. Each one is inflated
 * from a layout, wrapped in its own PresenterHost with one default presenter, given null data and
 * appended to the entry container. The entries are added in order: AboutFragment, FeedbackItem and
 * then AboutBinder.
 */
package com.pridelor.revenges.binder;

import android.view.ViewGroup;
import android.widget.TextView;

import core.app.base.util.DisplayUtil;
import core.app.res.LayoutIds;
import core.app.res.StringIds;
import core.app.res.ViewIds;

import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.revenges.model.MarvelModel;

public class ItemsBinder extends MarvelItemPresenter{

    @Override
    protected void bindModel(MarvelModel model){
        ViewGroup vg = (ViewGroup) view.findViewById(ViewIds.entryContainer);
        vg.removeAllViews();
        ((TextView) view.findViewById(ViewIds.sectionTitle)).setText(StringIds.aboutTitle);

        ViewGroup item;
        item = (ViewGroup) DisplayUtil.inflate(view.getContext(), LayoutIds.settingEntry);
        // The presenter is added before dispatchData is called, and the entry is attached to the
        // container only after that call.
        PresenterHost presenterHost = new PresenterHost(item);
        presenterHost.addDefaultPresenter(new AboutFragment());
        presenterHost.dispatchData(null);
        vg.addView(item);

        item = (ViewGroup) DisplayUtil.inflate(view.getContext(), LayoutIds.settingEntry);
        presenterHost = new PresenterHost(item);
        presenterHost.addDefaultPresenter(new FeedbackItem());
        presenterHost.dispatchData(null);
        vg.addView(item);

        // The last entry uses the about layout, which supplies the icon, title and version views
        // that AboutBinder looks up.
        item = (ViewGroup) DisplayUtil.inflate(view.getContext(), LayoutIds.aboutEntry);
        presenterHost = new PresenterHost(item);
        presenterHost.addDefaultPresenter(new AboutBinder());
        presenterHost.dispatchData(null);
        vg.addView(item);
    }

}
