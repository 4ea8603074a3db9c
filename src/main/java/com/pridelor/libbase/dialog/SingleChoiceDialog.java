/*
 * Shows a single-choice list dialog built with MaterialDialog from fragment arguments read under
 * TITLE_KEY, ARRAY_KEY and INDEX_KEY. onCreateDialog passes the title, the items and the int index
 * to the MaterialDialog calls and registers onItemSelected as the listener. onItemSelected
 * forwards the chosen item's text to the optional ItemSelectCallback and then dismisses the
 * fragment unless it is kept open. The callback must be set before a selection is made to
 * receive it.
 */
package com.pridelor.libbase.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.O00000oO.O00000o_2;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;

public class SingleChoiceDialog extends BaseDialogFragment {

    private static final String TAG                = "SingleChoiceDialog";
    public static final  String TITLE_KEY          = "ARGUMENTS_TITLE";
    public static final  String INDEX_KEY          = "ARGUMENTS_INDEX";
    public static final  String ARRAY_KEY          = "ARGUMENTS_ARRAY";
    private              boolean keepOpen          = false;
    private              ItemSelectCallback itemSelectCallback;

    public static SingleChoiceDialog newInstance() {
        return new SingleChoiceDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String title = getStringArg(TITLE_KEY);
        // The array must be present, because Arrays.asList throws NullPointerException on a null
        // array. Its items are copied into a fresh ArrayList before being passed on.
        String[] array = getStringArrayArg(ARRAY_KEY);
        int index = getIntArg(INDEX_KEY);

        MaterialDialog dialog = new MaterialDialog(requireContext(),
                                                   MaterialDialog.O0000oOo());
        MaterialDialog titledDialog = dialog.O000000o(0, title);

        // onItemSelected goes in as the last argument, and the chained call receives the
        // dialog_text_cancel string.
        O00000o_2.O000000o(
            titledDialog,
            null,
            new ArrayList<>(Arrays.asList(array)),
            null,
            index,
            false,
            -1,
            -1,
            this::onItemSelected
        ).O00000o0(0, getString(R.string.dialog_text_cancel), null);
        return titledDialog;
    }

    private Unit onItemSelected(MaterialDialog dialog,
                                  Integer index,
                                  CharSequence text) {
        // Only the item text reaches the callback; the index argument is not used. The dialog
        // dismisses after every selection unless setKeepOpen(true) was called, whether or not a
        // callback is set.
        if (itemSelectCallback != null) {
            itemSelectCallback.onItemSelect(text.toString());
        }
        if (!keepOpen) {
            dismiss();
        }
        // The listener's declared return type is Unit, and null is returned as its result.
        return null;
    }

    public void setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
    }

    public void setItemSelectCallback(ItemSelectCallback itemSelectCallback) {
        this.itemSelectCallback = itemSelectCallback;
    }

    @Override
    public String getPageName() {
        return "单选框弹窗";
    }

    public interface ItemSelectCallback {
        void onItemSelect(String text);
    }
}
