/*
 * Shows the top of the my page, with its avatar, login title and VIP info bound to
 * MyTopContainerViewModel. The view model is fed from three sources: the app config LiveData sets
 * hideState, the VIP LiveData sets vipInfo, and a LoginManager listener reloads user info after
 * login. onResume also reloads VIP info, VIP visibility and user info on every return. A logged-in
 * avatar tap navigates to user info; otherwise it opens LoginActivity. The VIP button starts
 * payment.
 */
package com.pridelor.libbase.login.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.android.material.shape.CornerFamily;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.BindingConfig;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.LoginAdapter;
import com.pridelor.libbase.login.databinding.LoginMyFragmentTopContainerBinding;
import com.pridelor.libbase.paylibrary.PayEntryHelper;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DeviceWindowUtils;

public class MyTopContainerFragment extends BaseFragment {

    private static final String TAG = MyTopContainerFragment.class.getSimpleName();

    private MyTopContainerViewModel viewModel;

    private LoginMyFragmentTopContainerBinding binding;
    private LoginAdapter loginStateListener;
    /**
     * Serves both as the substring searched for in hidesSwitch and as the tag passed to
     * LoginActivity.start.
     */
    private String loginTag = "login";

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(MyTopContainerViewModel.class);
    }

    @Override
    protected BindingConfig createBindingConfig() {
        return new BindingConfig(R.layout.login_my_fragment_top_container, BR.viewModel, viewModel)
                .addBindingParam(BR.click, new TopClickHandler());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast relies on the base class having inflated the layout given in
        // createBindingConfig, whose generated binding is this type.
        binding = (LoginMyFragmentTopContainerBinding) getBinding();

        setupAvatarShape();
        observeViewModel();
    }

    private void setupAvatarShape() {
        // The radius is half of 62dp in pixels, since >> 1 halves it. For example, 124px gives 62,
        // which rounds an avatar of that size into a circle.
        binding.avatar.setShapeAppearanceModel(
                binding.avatar.getShapeAppearanceModel()
                        .toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED,
                                DeviceWindowUtils.dip2px(context, 62) >> 1)
                        .build());
    }

    private void observeViewModel() {
        getAppViewModel().appConfig.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                handleAppConfig((AppConfigEntity) o);
            }

            public void handleAppConfig(AppConfigEntity appConfigEntity) {
                // hideState changes only for a non-null config with a non-empty switch. For
                // example, "login,pay" posts true and "pay" posts false; otherwise the value stays
                // as it was, starting at false.
                if (appConfigEntity != null) {
                    String hidesSwitch = appConfigEntity.getHidesSwitch();
                    if (!TextUtils.isEmpty(hidesSwitch)) {
                        QLog.i(TAG, "hidesSwitch : " + hidesSwitch);
                        viewModel.hideState.postValue(hidesSwitch.contains(loginTag));
                    }
                }
            }
        });

        VipInfoManager.getInstance().getVipInfoLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                handleVipInfo((VipInfoEntity) o);
            }

            public void handleVipInfo(VipInfoEntity vipInfoEntity) {
                // Null VIP info is ignored, so the last shown value stays on screen.
                if (vipInfoEntity != null) {
                    viewModel.vipInfo.postValue(vipInfoEntity);
                }
            }
        });

        // Kept in a field so the same instance can be removed in onDestroyView; each created view
        // registers one listener.
        loginStateListener = new LoginAdapter() {
            @Override
            public void onLoginSuccess(String data) {
                viewModel.loadUserInfo();
            }
        };
        LoginManager.getInstance().addLoginListener(loginStateListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the add in observeViewModel. Without it, LoginManager would keep calling a
        // listener whose view is gone.
        LoginManager.getInstance().removeLoginListener(loginStateListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the cached VIP info first and then asks for a refresh. The refreshed value arrives
        // through the VipInfoManager LiveData observed above.
        viewModel.loadVipInfo();
        viewModel.updateVipVisibility();
        viewModel.loadUserInfo();
    }

    public class TopClickHandler {

        public void onAvatarClick() {
            if (UserInfoManager.getInstance().isLogin()) {
                onUserInfoClick();
            } else {
                QLog.i(TAG, "未登录状态点击 ,弹出登录dialog");
                // The fast-click guard applies only on the login path, so rapid taps don't open
                // LoginActivity more than once.
                if (isFastClick()) {
                    return;
                }
                LoginActivity.start(context, loginTag);
            }
        }

        public void onVipButtonClick() {
            onVipClick();
        }
    }


    public void onVipClick() {
        QLog.i(TAG, "onVipClick");
        new PayEntryHelper().startPay(context);
    }


    public void onUserInfoClick() {
        QLog.i(TAG, "登录状态点击 , 进入用户页面");
        getNavController().navigate(R.id.showUserInfoFragment);
    }

    @Override
    public String getPageName() {
        return "我的页面顶部布局";
    }
}
