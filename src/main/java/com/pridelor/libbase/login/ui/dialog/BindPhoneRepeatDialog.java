/*
 * Shows a data-bound dialog that receives its view model and a click handler, and whose only
 * action closes the dialog.
 */
package com.pridelor.libbase.login.ui.dialog;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.BindingConfig;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;

public class BindPhoneRepeatDialog extends BaseDialogFragment {

    private BindPhoneRepeatViewModel viewModel;

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(BindPhoneRepeatViewModel.class);
    }

    @Override
    protected BindingConfig createBindingConfig() {
        return new BindingConfig(R.layout.bind_phone_repeat_bind_dialog, BR.viewModel, viewModel)
                .addBindingParam(BR.click, new DismissListener());
    }

    /**
     * Bound to the layout as the click variable. dismissAllowingStateLoss lets the dialog close
     * even after the host has saved its state, in which case the dismissal is not restored.
     */
    public class DismissListener {

        public void dismiss() {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public String getPageName() {
        return "绑定手机更换弹窗";
    }
}
