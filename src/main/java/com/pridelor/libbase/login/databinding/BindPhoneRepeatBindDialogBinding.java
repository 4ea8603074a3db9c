/*
 * Binding of bind_phone_repeat_bind_dialog: its one button calls the bound dismiss listener.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;

public class BindPhoneRepeatBindDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView bindPhoneRepeatButton;

    /**
     * Null until setVariable receives BR.click; a tap before that does nothing because of the null
     * check in the click listener.
     */
    private BindPhoneRepeatDialog.DismissListener click;

    public BindPhoneRepeatBindDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable fields this binding tracks, which is why
        // executeBindings has nothing to do.
        super(bindingComponent, root, 0);
        bindPhoneRepeatButton = root.findViewById(R.id.bind_phone_repeat_button);
        bindPhoneRepeatButton.setOnClickListener(v -> {
            if (click != null) {
                click.dismiss();
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.click) {
            click = (BindPhoneRepeatDialog.DismissListener) value;
            return true;
        }
        // BR.viewModel is accepted and ignored, so a layout that sets it still gets true; any
        // other id returns false.
        return variableId == BR.viewModel;
    }

    @Override
    protected void executeBindings() {
    }
}
