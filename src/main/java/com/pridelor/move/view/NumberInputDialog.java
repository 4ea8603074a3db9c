/*
 * Theme dialog with a title, a message and a number field, with both buttons shown. The caller
 * reads the field with getInputText in its positive-click handler and dismisses the dialog itself.
 */
package com.pridelor.move.view;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import com.core.cpu.device.R;
import com.pridelor.move.theme.ThemeDialog;

public class NumberInputDialog extends ThemeDialog {

    private final EditText inputView;

    public NumberInputDialog(Context context) {
        super(context, R.layout.number_input_dialog, true, true);
        inputView = findViewById(R.id.number_input);
    }

    public void setMaxLength(int maxLength) {
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    public void setInputText(String text) {
        inputView.setText(text);
    }
}
