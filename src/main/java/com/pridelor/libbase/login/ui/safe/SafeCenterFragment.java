/*
 * Builds the safety-centre screen. It binds safe_center_fragment to a SafeCenterViewModel and a
 * click handler. Once the view exists it styles a white toolbar with a dark title and a back icon,
 * and it reapplies the status-bar style on every resume. Its single action, logging out the
 * account, goes through LogoutClickHandler to the showLogoutAccountFragment destination.
 */
package com.pridelor.libbase.login.ui.safe;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.BindingConfig;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.SizeUtils;

/**
 * 安全中心页面
 *
 */
public class SafeCenterFragment extends BaseFragment {

    private static final String TAG = SafeCenterFragment.class.getSimpleName();
    private SafeCenterViewModel viewModel;


    @Override
    protected void initViewModel() {
        viewModel = getViewModel(SafeCenterViewModel.class);
    }


    @Override
    protected BindingConfig createDataBindingConfig() {
        // Reads the viewModel field, so initViewModel must already have run or the layout binds
        // null; the handler instance is exposed to the layout as the clickHandler variable.
        return new BindingConfig(R.layout.safe_center_fragment,
                com.pridelor.libbase.login.BR.viewModel, viewModel)
                .addBindingParam(com.pridelor.libbase.login.BR.clickHandler, new LogoutClickHandler());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupToolbar must come first because the next line dereferences toolbar; the 2 dp
        // elevation is converted to pixels for the device density.
        setupToolbar();
        toolbar.setElevation(SizeUtils.dp2px(context, 2));
        setupActionBar();
    }

    private void setupActionBar() {
        setTitle(getString(R.string.user_info_item_safe_center));
        applyToolbarStyle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so coming back from the logout destination
        // restores this page's status-bar look.
        applyStatusBarStyle();
    }

    protected void applyToolbarStyle() {
        setToolbarBackground(ContextCompat.getColor(context, com.pridelor.libbase.R.color.white));
        setTitleColor(ContextCompat.getColor(context, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(),
                com.pridelor.libbase.R.mipmap.ic_back_black, null));
    }

    @Override
    public String getPageTitle() {
        return "安全中心页面";
    }


    /**
     * Non-static inner class so its method can reach getNavController of the enclosing fragment.
     */
    public class LogoutClickHandler {
        public void onLogOutAccountClick() {
            QLog.log(TAG, "onLogOutAccountClick");
            getNavController().navigate(R.id.showLogoutAccountFragment);
        }
    }
}
