/*
 * Lets a signed-in user delete their account. The bound button opens a confirmation dialog, and
 * confirming calls LogoutAccountViewModel.logout. The outcome arrives on that view model's
 * logoutResult. An O0000O0o_2 value is treated as failure: it is logged, reported and shown as a
 * toast with its code. Any other value counts as success and starts local cleanup: a VIP info
 * request, clearing stored user info, resetting the userId header and clearing LogoutManager
 * state.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.BindingConfig;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.error.LogoutAccountError;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.SizeUtils;
import com.pridelor.libbase.utils.ToastUtils;

import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.model.HttpHeaders;

public class LogoutAccountFragment extends BaseFragment {

    private static final String TAG = LogoutAccountFragment.class.getSimpleName();
    private LogoutAccountViewModel viewModel;

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(LogoutAccountViewModel.class);
    }

    @Override
    protected BindingConfig createBindingConfig() {
        return new BindingConfig(R.layout.logout_account_fragment, BR.viewModel, viewModel).addBindingParam(BR.click, new LogoutClickHandler());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showToolbar();
        // Converts an elevation of 2dp to pixels for the current screen density.
        toolbar.setElevation(SizeUtils.dp2px(context, 2));
        initToolbar();

        // Observed here because getViewLifecycleOwner only exists once the view is created, and
        // observation ends when the view is destroyed.
        observeLogoutResult();
    }

    private void observeLogoutResult() {
        viewModel.logoutResult.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Only an O0000O0o_2 instance takes the failure path. Anything else, including
                // null, goes on to the success steps below.
                if (o instanceof O0000O0o_2){
                    // Logging, header dumping and crash reporting share one guard, so an exception
                    // in any of them still lets the toast below appear.
                    try {
                        QLog.i(TAG, "注销用户失败 : " + ((O0000O0o_2) o).getMessage());
                        QLog.i(TAG, "headers : " + O000000o_2.O000000o().O0000oO0().toString());
                        CrashReporter.reportException(new LogoutAccountError((((O0000O0o_2) o).getMessage())));
                    } catch (Exception e) {
                        // failures while reporting the error are ignored
                    }
                    // The toast text is the error string resource with the numeric code from
                    // getCode appended directly, with no separator.
                    ToastUtils.showShortToast(context, getResources().getString(R.string.logout_account_error) + ((O0000O0o_2) o).getCode());
                    return;
                }
                QLog.i(TAG, "注销用户成功");
                ToastUtils.showShortToast(context, getResources().getString(R.string.logout_account_success));
                VipInfoManager.getInstance().requestVipInfo((O0000Oo0) null);
                //清除登录信息
                UserInfoManager.getInstance().clearUserInfo();
                //清除userId
                HttpHeaders httpHeaders = new HttpHeaders();
                // The user info is cleared first, then the userId header is set to an empty
                // string, then LogoutManager state is cleared.
                httpHeaders.put("userId", "");
                O000000o_2.O000000o().O000000o(httpHeaders);
                // Ends the flow that prepareLogout starts in LogoutAccountViewModel.logout. It
                // runs only on success, so after a failure the prepared LogoutManager state is
                // left as it was.
                LogoutManager.getInstance().clearState();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the status bar is applied again each time this page comes back
        // to the foreground.
        refreshStatusBar();
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        setTitle(getString(R.string.logout_account_title));
        setupToolbarStyle();
    }

    /**
     * Protected so a subclass can restyle the toolbar. It is called by initToolbar after the title
     * is set.
     */
    protected void setupToolbarStyle() {
        setToolbarBackgroundColor(ContextCompat.getColor(context, com.pridelor.libbase.R.color.white));
        setTitleColor(ContextCompat.getColor(context, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setBackIcon(ResourcesCompat.getDrawable(getResources(), com.pridelor.libbase.R.mipmap.ic_back_black, null));
    }

    /**
     * Bound to the layout as the click variable; onLogoutClick only opens the confirmation dialog
     * and does not log out by itself.
     */
    public class LogoutClickHandler {

        public void onLogoutClick() {
            QLog.i(TAG, "onLogoutAccountClick");
            showLogoutDialog();
        }
    }

    private void showLogoutDialog() {
        // Without a context the fragment is not attached, so no dialog is built.
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.qnet_abc_alert_dialog_material);
        builder.setMessage(context.getResources().getString(R.string.logout_account_dialog_title));
        // Cancelable, so the back key closes the dialog without starting the logout.
        builder.setCancelable(true);
        // The dialog is dismissed right after the request starts; the result is handled later by
        // the logoutResult observer, not here.
        builder.setPositiveButton(context.getResources().getString(R.string.logout_account_dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                viewModel.logout();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.logout_account_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public String getPageName() {
        return "账号注销页面";
    }
}
