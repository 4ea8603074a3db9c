/*
 * Sets a title from the model's data string, then inflates one info row per task item into the
 * item container and fills that row's title, summary and themed icon.
 */
package com.pridelor.revenges.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.app.base.util.DisplayUtil;
import core.app.res.LayoutIds;
import core.app.res.ViewIds;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.revenges.model.MarvelModel;

public class MemberListBinder extends MarvelItemPresenter{

    @Override
    protected void bindModel(MarvelModel model){
        viewFinder.find(ViewIds.titleView).text((String) model.data);
        ViewGroup viewGroup = viewFinder.find(ViewIds.itemContainer).getViewGroup();
        // Rows from an earlier bind are removed first, so a rebound row lists each item once.
        viewGroup.removeAllViews();
        for(MarvelModel.TaskItem item : model.taskItems){
            View newView = DisplayUtil.inflateInParent(viewGroup, LayoutIds.infoItem);
            ((TextView) newView.findViewById(ViewIds.itemTitle)).setText(item.title);
            ((TextView) newView.findViewById(ViewIds.itemSummary)).setText(item.value);
            ((ThemeIcon) newView.findViewById(ViewIds.itemIcon)).setImageResId(item.icon);
            viewGroup.addView(newView);
        }
    }

}
