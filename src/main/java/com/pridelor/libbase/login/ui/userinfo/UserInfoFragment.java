/*
 * Shows the signed-in user's profile and routes to the safety centre, phone binding, VIP purchase
 * and sign-out. At creation, the cached UserInfoBean from UserInfoManager is posted into a
 * fragment-scoped UserInfoViewModel. Every resume asks that view model to reload from the server,
 * which overwrites the same LiveData. A second UserInfoViewModel, scoped to the activity, acts as
 * a shared channel. When a value arrives on its bindPhoneResult, this fragment toasts on success,
 * re-reads the cache and then posts null to consume the event.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.google.android.material.shape.CornerFamily;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.BindingConfig;
import com.pridelor.libbase.login.AuthStateManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.databinding.UserInfoFragmentBinding;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.paylibrary.PayEntryHelper;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DeviceWindowUtils;
import com.pridelor.libbase.utils.SizeUtils;
import com.pridelor.libbase.utils.ToastUtils;

/**
 * 个人信息页面
 *
 */
public class UserInfoFragment extends BaseFragment {

    private static final String TAG = UserInfoFragment.class.getSimpleName();
    private UserInfoViewModel viewModel;
    private UserInfoViewModel activityViewModel;
    private UserInfoFragmentBinding binding;


    @Override
    protected void initViewModel() {
        // Two instances of one class: the fragment-scoped one drives the layout, and the
        // activity-scoped one only carries bindPhoneResult between screens sharing the activity.
        viewModel = getViewModel(UserInfoViewModel.class);
        activityViewModel = getActivityViewModel(UserInfoViewModel.class);
        UserInfoBean bean = UserInfoManager.getInstance().getUserInfo();
        // postValue delivers later on the main thread; the layout shows the cached profile until
        // loadUserInfo in onResume replaces it.
        viewModel.userInfo.postValue(bean);
    }


    @Override
    protected BindingConfig createDataBindingConfig() {
        return new BindingConfig(R.layout.user_info_fragment,
                com.pridelor.libbase.login.BR.viewModel, viewModel)
                .addBindingParam(com.pridelor.libbase.login.BR.clickHandler, new UserInfoClickHandler());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        toolbar.setElevation(SizeUtils.dp2px(context, 2));
        // The cast holds because createDataBindingConfig inflates user_info_fragment, whose
        // generated binding class is UserInfoFragmentBinding.
        binding = (UserInfoFragmentBinding) getBinding();
        viewModel.isLoading.setValue(new PayEntryHelper().isPayOpen());
        initUserInfoView();
        // Tied to getViewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // registered again on each onViewCreated.
        observeBindPhoneResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the bind-phone or VIP screen shows current
        // phone and membership values.
        viewModel.loadUserInfo();
        applyStatusBarStyle();
    }

    private void observeBindPhoneResult() {
        activityViewModel.bindPhoneResult.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                handleBindPhoneResult((Boolean) o);
            }

            public void handleBindPhoneResult(Boolean success) {
                if (success == null) {
                    return;
                }
                if (success) {
                    ToastUtils.showLongToastSafe(context,
                            getResources().getString(R.string.bind_phone_success));
                    // Re-reads the local cache only; the loadUserInfo call in onResume later
                    // updates it from the network as well.
                    viewModel.userInfo.postValue(
                            UserInfoManager.getInstance().getUserInfo());
                }
                // Resetting to null consumes the event. LiveData hands its latest value to each
                // new observer, so leaving true would repeat the toast when the view is recreated.
                // The reset itself comes back here as null and is ignored by the check above.
                activityViewModel.bindPhoneResult.postValue(null);
            }
        });
    }

    private void initUserInfoView() {
        setTitle(getString(R.string.user_info_title));
        applyToolbarStyle();
        // The shift halves the pixel size of 60 dp to get the corner radius, e.g. at density 3,
        // 180 px gives 90 px, which turns a view 60 dp wide into a circle.
        binding.avatar.setShapeAppearanceModel(
                binding.avatar.getShapeAppearanceModel()
                        .toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED,
                                DeviceWindowUtils.dip2px(context, 60) >> 1)
                        .build());
    }

    protected void applyToolbarStyle() {
        setToolbarBackground(ContextCompat.getColor(context, com.pridelor.libbase.R.color.white));
        setTitleColor(ContextCompat.getColor(context, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(),
                com.pridelor.libbase.R.mipmap.ic_back_black, null));
    }

    @Override
    public String getPageTitle() {
        return "用户信息页面";
    }

    public class UserInfoClickHandler {

        public void onToSafeCenterClick() {
            QLog.log(TAG, "toSafeCenter");
            getNavController().navigate(R.id.showSafeCenterFragment);
        }

        public void onToBindPhoneClick() {
            QLog.log(TAG, "toBindPhone");
            // Sends "bind" when the current profile has no phone number and "update" otherwise;
            // the Bundle from BindPhoneFragment.newInstance carries that mode to the destination.
            getNavController().navigate(R.id.showBindPhoneFragment,
                    BindPhoneFragment.newInstance(TextUtils.isEmpty(
                            viewModel.userInfo.getValue().getPhone()) ? "bind" : "update"));
        }

        public void onToVipPageClick() {
            QLog.log(TAG, "toVipPage");
            new PayEntryHelper().startPay(context);
        }

        public void onOutLoginClick() {
            QLog.log(TAG, "outLogin");
            // exitPage runs only when the registered listener's onLoginExit fires, so the page
            // closes after the sign-out flow reports completion rather than at the tap.
            AuthStateManager.getInstance()
                    .addLoginExitListener(context, new AuthStateManager.OnLoginExit() {
                        @Override
                        public void onLoginExit() {
                            exitPage();
                        }
                    });
        }
    }
}
