/*
 * Binding of logout_account_fragment: the delete button calls the bound click handler.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment;

public class LogoutAccountFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView logoutAccountButton;

    private LogoutAccountFragment.LogoutClickHandler click;

    public LogoutAccountFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        logoutAccountButton = root.findViewById(R.id.logout_account_button);
        logoutAccountButton.setOnClickListener(v -> {
            if (click != null) {
                click.onLogoutClick();
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.click) {
            click = (LogoutAccountFragment.LogoutClickHandler) value;
            return true;
        }
        return variableId == BR.viewModel;
    }

    @Override
    protected void executeBindings() {
    }
}
