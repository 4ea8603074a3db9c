/*
 * Binding of safe_center_fragment: the delete-account row calls the bound click handler.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.safe.SafeCenterFragment;

public class SafeCenterFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView logoutAccountItem;

    private SafeCenterFragment.LogoutClickHandler clickHandler;

    public SafeCenterFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        logoutAccountItem = root.findViewById(R.id.logout_account_item);
        logoutAccountItem.setOnClickListener(v -> {
            if (clickHandler != null) {
                clickHandler.onLogOutAccountClick();
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.clickHandler) {
            clickHandler = (SafeCenterFragment.LogoutClickHandler) value;
            return true;
        }
        return variableId == BR.viewModel;
    }

    @Override
    protected void executeBindings() {
    }
}
