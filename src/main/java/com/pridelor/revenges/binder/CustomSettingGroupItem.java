/*
 * Fills a settings group with the custom-settings title and one theme-picker row. The row layout
 * is inflated, wrapped in its own PresenterHost whose default presenter is ThemePickerBinder,
 * bound by dispatching null, and then appended to the group's container.
 */
package com.pridelor.revenges.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.cpu.device.R;
import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.revenges.model.MarvelModel;

public class CustomSettingGroupItem extends MarvelItemPresenter {
    @Override
    protected void bindModel(MarvelModel model) {
        ViewGroup container = view.findViewById(R.id.item_container);
        container.removeAllViews();

        TextView groupText = view.findViewById(R.id.setting_group_title);
        groupText.setText(R.string.setting_group_custom);
        ViewGroup themeView = inflateView(view.getContext(), R.layout.setting_item_theme);
        PresenterHost presenterHost = new PresenterHost(themeView);
        presenterHost. addDefaultPresenter(new ThemePickerBinder());
        // Starts binding of the nested presenter; no model is passed here.
        presenterHost.dispatchData(null);

        container.addView(themeView);
    }

    /**
     * Inflated with a null parent, so the returned view is the layout's root, not yet attached;
     * the unchecked cast to T fails at the caller if that root is another type.
     */
    public static <T extends View> T inflateView(Context context, int layout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        T view = (T) inflater.inflate(layout, null);
        return view;
    }

}
