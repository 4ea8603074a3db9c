/*
 * Stands in for the dialog library's single-choice list extension under its obfuscated name
 * (com.afollestad.materialdialogs.O00000oO.O00000o_2.O000000o = listItemsSingleChoice): a radio-button
 * list in the dialog; tapping an item reports it to the listener.
 */
package com.afollestad.materialdialogs.O00000oO;

import android.R;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class O00000o_2 {

    public interface SingleChoiceListener {
        Object invoke(MaterialDialog dialog, Integer index, CharSequence text);
    }

    /**
     * listItemsSingleChoice(dialog, res, items, disabledIndices, initialSelection, waitForPositiveButton,
     * selectedColor, unselectedColor, selection). The item strings come from items, or else from the
     * string-array resource res.
     */
    public static MaterialDialog O000000o(final MaterialDialog dialog, Integer res, List<? extends CharSequence> items,
                                          int[] disabledIndices, int initialSelection, boolean waitForPositiveButton,
                                          int selectedColor, int unselectedColor, final SingleChoiceListener selection) {
        final List<CharSequence> texts = new ArrayList<>();
        if (items != null) {
            texts.addAll(items);
        } else if (res != null && res != 0) {
            for (CharSequence text : dialog.getContext().getResources().getTextArray(res)) {
                texts.add(text);
            }
        }
        ListView listView = new ListView(dialog.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(dialog.getContext(), R.layout.simple_list_item_single_choice, texts));
        if (initialSelection >= 0 && initialSelection < texts.size()) {
            listView.setItemChecked(initialSelection, true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (selection != null && !waitForPositiveButton) {
                selection.invoke(dialog, position, texts.get(position));
            }
        });
        dialog.setView(listView);
        return dialog;
    }
}
