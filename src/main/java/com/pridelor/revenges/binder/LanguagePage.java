/*
 * Lets the user pick the app's display language from a themed dialog that opens when the bound
 * item is tapped. The static list gives one dialog row per language code. The click listener
 * inflates those rows, keeps them keyed by code, and restyles them as the user taps. On confirm, a
 * code that differs from the stored preference is saved, applied to the application context,
 * followed by a font refresh and a restart of the current activity class; otherwise the dialog
 * just closes.
 */
package com.pridelor.revenges.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import lib.core.res.DrawableIds;
import lib.core.res.ViewIds;
import lib.core.res.LayoutIds;
import lib.core.res.StringIds;
import lib.core.base.util.AppRestarter;
import core.lib.base.util.ContextLocaleHelper;
import core.lib.base.util.ContextLocaleHelper.LanguageItem;

import com.pridelor.move.theme.ThemeDialog;
import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeManager;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.model.MarvelModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguagePage extends MarvelItemPresenter {

    /**
     * A new dialog is created on every tap of the item, and both dialog callbacks dismiss
     * whichever one was created last.
     */
    private ThemeDialog dialog;

    /**
     * List order is the row order in the dialog. The first entry uses the code "system_language"
     * with a label read from resources rather than a fixed name.
     */
    private static List<LanguageItem> languages =
            new ArrayList<>();

    static {
        // This runs during class initialization and reads resources through
        // BaseApplication.getInstance(), so the application instance must already exist when this
        // class is first loaded.
        languages.add(new LanguageItem(
                "system_language",
                BaseApplication.getInstance().getResources().getString(StringIds.system_language)));
        languages.add(new LanguageItem("en", "English"));
        languages.add(new LanguageItem("zh-cn", "简体中文"));
        languages.add(new LanguageItem("zh-tw", "繁體中文"));
        languages.add(new LanguageItem("fr", "Français"));
        languages.add(new LanguageItem("es", "Español"));
        languages.add(new LanguageItem("ru", "P\u0443\u0441\u0441\u043a\u0438\u0439"));
        languages.add(new LanguageItem("de", "Deutsch"));
        languages.add(new LanguageItem("ja", "日本語"));
        languages.add(new LanguageItem("pt", "Português"));
    }

    /**
     * Holds the state of one open dialog: its rows keyed by language code and the code currently
     * ticked, which the positive callback reads.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        // Keys are LanguageItem codes, so if a code appeared twice only the last row inflated for
        // it could be reached by select.
        private Map<String,View> itemViews = new HashMap<>();

        // Reset to the stored preference each time the dialog opens, then updated by taps; it is
        // persisted only by the positive callback.
        private String selectedCode;

        private void onItemClick(final LanguageItem item,View view){
            select(item.code);
        }

        // Sets every row to the unchecked icon and mode 5, then gives only the row for code the
        // checked icon and mode 2, so exactly one row looks selected. The lookup matches the key
        // exactly, while the first pass in onClick ignores case.
        private void select(String code){
            View selectedItemView = itemViews.get(code);
            selectedCode = code;
            for(View itemView : itemViews.values()){
                ThemeTextView label = itemView.findViewById(ViewIds.language_item_text);
                ThemeIcon image = itemView.findViewById(ViewIds.language_item_check);
                image.setImageResId(DrawableIds.ic_unchecked);
                image.setColorMode(5);
                label.setColorMode(5);
            }
            ThemeTextView label = selectedItemView.findViewById(ViewIds.language_item_text);
            ThemeIcon image = selectedItemView.findViewById(ViewIds.language_item_check);
            image.setImageResId(DrawableIds.ic_checked);
            image.setColorMode(2);
            label.setColorMode(2);
        }

        @Override
        public void onClick(View view) {
            // Drops the rows of any earlier dialog so select restyles only the rows now on screen.
            itemViews.clear();
            selectedCode = AppPreferences.getInstance().getPreferenceLanguage();
            dialog = new ThemeDialog(LanguagePage.this.view.getContext(),LayoutIds.dialog_language,
                    true, true);
            LinearLayout itemContainer = (LinearLayout) dialog.findViewById(ViewIds.language_itmes_container);

            for(final LanguageItem item : languages){
                // Inflating with attachToRoot false gives the row the container's layout params,
                // and the row is then added explicitly on the next line.
                View itemView = LayoutInflater.from(view.getContext()).inflate(
                        LayoutIds.item_language, itemContainer, false);
                itemContainer.addView(itemView);
                itemViews.put(item.code,itemView);
                ThemeTextView label = itemView.findViewById(ViewIds.language_item_text);
                ThemeIcon image = itemView.findViewById(ViewIds.language_item_check);
                label.setText(item.label);
                // color mode 2 marks the selected language, 5 the others
                int mode;
                // Example: with a stored preference of "ZH-CN", the "zh-cn" row starts ticked
                // because the comparison ignores case.
                if(item.code.equalsIgnoreCase(selectedCode)){
                    image.setImageResId(DrawableIds.ic_checked);
                    mode = 2;
                }else{
                    image.setImageResId(DrawableIds.ic_unchecked);
                    mode = 5;
                }
                image.setColorMode(mode);
                label.setColorMode(mode);
                itemView.setOnClickListener(v -> onItemClick(item,v));
            }

            dialog.setListener(new ThemeDialog.ThemeDialogListener() {
                @Override
                public void onPositiveClick() {
                    // Confirming without a change, for example reopening and pressing positive on
                    // the current language, skips the save and restart and only dismisses.
                    if(!AppPreferences.getInstance().getPreferenceLanguage()
                            .equalsIgnoreCase(selectedCode)){
                        AppPreferences.getInstance().setPreferenceLanguage(selectedCode);
                        // The preference is written before the locale is applied and the fonts are
                        // refreshed, and the restart comes last, after all three.
                        ContextLocaleHelper.setLanguage(LanguagePage.this.view.getContext().getApplicationContext(), selectedCode);
                        ThemeManager.getInstance().refreshFontEnabled();
                        // Restarts using the class of whatever activity BaseApplication reports as
                        // current.
                        AppRestarter.restart(BaseApplication.getInstance(),
                                BaseApplication.getInstance().getCurrentActivity().getClass());
                    }
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };

    @Override
    protected void bindModel(MarvelModel model) {
        ThemeIcon icon = (ThemeIcon) view.findViewById(ViewIds.item_icon);
        icon.setImageResId(DrawableIds.ic_language);
        ((ThemeTextView)view.findViewById(ViewIds.item_title)).setText(StringIds.language_title);
        ((ThemeTextView)view.findViewById(ViewIds.item_summary)).setText(StringIds.language_summary);

        // The dialog flow above starts only through this listener on the item.
        viewFinder.setOnClickListener(itemClickListener);
    }
}
