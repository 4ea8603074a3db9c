/*
 * Fills a progress card. It empties the container, inflates a fresh progress layout into it, then
 * sets the title, status, detail and hint from string resources, and the percent and time from
 * fixed text.
 */
package com.pridelor.revenges.binder;

import android.view.ViewGroup;

import lib.core.res.ViewIds;
import lib.core.res.LayoutIds;
import lib.core.res.StringIds;
import core.app.base.util.DisplayUtil;

import com.pridelor.revenges.model.MarvelModel;

public class ProgressPage extends MarvelItemPresenter {

    @Override
    protected void bindModel(MarvelModel model) {
        ViewGroup progressView = (ViewGroup) view.findViewById(ViewIds.progress_container);
        // Clearing first keeps repeated binds from stacking several progress layouts in the same
        // container.
        progressView.removeAllViews();
        progressView.addView(DisplayUtil.inflate(progressView,LayoutIds.layout_progress));

        viewFinder.child(ViewIds.progress_title).setTextRes(StringIds.progress_title);
        viewFinder.child(ViewIds.progress_status).setTextRes(StringIds.progress_status_text);
        viewFinder.child(ViewIds.progress_detail).setTextRes(StringIds.progress_status_text);
        viewFinder.child(ViewIds.progress_percent).setText("50%");
        viewFinder.child(ViewIds.progress_time).setText("30s");
        viewFinder.child(ViewIds.progress_hint).setTextRes(StringIds.progress_status_text);
    }
}
