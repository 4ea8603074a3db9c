/*
 * Tells that a newer version is out and shows its update text. The update button opens the app
 * market. A forced update hides the close icon and cannot be cancelled; otherwise the close icon
 * dismisses the dialog.
 */
package com.pridelor.libbase.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.DialogUpdateAppBinding;
import com.pridelor.libbase.utils.MarketTools;

public class UpdateAppDialog extends BaseDialogFragment {

    public static final String ARGUMENTS_UPDATE_CONTENT = "arguments_update_content";
    public static final String ARGUMENTS_UPDATE_FOCUS = "arguments_update_focus";

    public static UpdateAppDialog newInstance() {
        return new UpdateAppDialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_update_app;
    }

    @Override
    public boolean isCancelableByUser() {
        return !getBooleanArg(ARGUMENTS_UPDATE_FOCUS);
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        DialogUpdateAppBinding binding = DialogUpdateAppBinding.bind(view);
        String content = getStringArg(ARGUMENTS_UPDATE_CONTENT);
        if (!TextUtils.isEmpty(content)) {
            binding.updateContent.setText(content);
        }
        boolean force = getBooleanArg(ARGUMENTS_UPDATE_FOCUS);
        binding.closeIcon.setVisibility(force ? View.GONE : View.VISIBLE);
        binding.closeIcon.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.updateButton.setOnClickListener(v -> {
            MarketTools.getTools().startMarket(activity);
            if (!force) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public String getPageName() {
        return "UpdateAppDialog";
    }
}
