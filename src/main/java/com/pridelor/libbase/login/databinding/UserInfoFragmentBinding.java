/*
 * Binding of user_info_fragment: avatar, name, phone (or the bind entry), the VIP row shown while
 * the view model's isLoading is true, the safety-centre row and the sign-out row shown while
 * loginVisible is true. It follows the view model's LiveData through the lifecycle owner and sends
 * taps to the bound click handler.
 */
package com.pridelor.libbase.login.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.userinfo.UserInfoFragment;
import com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel;

public class UserInfoFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView safeCenterItem;

    @NonNull
    public final TextView bindPhoneItem;

    @NonNull
    public final TextView vipItem;

    @NonNull
    public final TextView logoutItem;

    private UserInfoViewModel viewModel;
    /**
     * Null until setVariable receives BR.clickHandler; every click listener below checks it first.
     */
    private UserInfoFragment.UserInfoClickHandler clickHandler;

    public UserInfoFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        avatar = root.findViewById(R.id.avatar);
        userName = root.findViewById(R.id.user_name);
        safeCenterItem = root.findViewById(R.id.safe_center_item);
        bindPhoneItem = root.findViewById(R.id.bind_phone_item);
        vipItem = root.findViewById(R.id.vip_item);
        logoutItem = root.findViewById(R.id.logout_item);
        bindPhoneItem.setOnClickListener(v -> {
            if (clickHandler != null) {
                clickHandler.onToBindPhoneClick();
            }
        });
        vipItem.setOnClickListener(v -> {
            if (clickHandler != null) {
                clickHandler.onToVipPageClick();
            }
        });
        safeCenterItem.setOnClickListener(v -> {
            if (clickHandler != null) {
                clickHandler.onToSafeCenterClick();
            }
        });
        logoutItem.setOnClickListener(v -> {
            if (clickHandler != null) {
                clickHandler.onOutLoginClick();
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Subscribes to four LiveData and schedules a rebind. As in observe below, a lifecycle
        // owner must already be set, or later changes never redraw.
        if (variableId == BR.viewModel) {
            viewModel = (UserInfoViewModel) value;
            observe(viewModel.userInfo);
            observe(viewModel.isLoading);
            observe(viewModel.loginVisible);
            observe(viewModel.avatarPlaceholder);
            requestRebind();
            return true;
        }
        if (variableId == BR.clickHandler) {
            clickHandler = (UserInfoFragment.UserInfoClickHandler) value;
            return true;
        }
        return false;
    }

    /**
     * With no lifecycle owner this does nothing; the observer ignores the value and only requests
     * a rebind.
     */
    private void observe(LiveData<?> liveData) {
        if (getLifecycleOwner() != null) {
            liveData.observe(getLifecycleOwner(), value -> requestRebind());
        }
    }

    @Override
    protected void executeBindings() {
        // Until a view model is set, the views keep their layout state.
        if (viewModel == null) {
            return;
        }
        // Only the placeholder resource is shown here; a null placeholder leaves the current
        // image. The bean's iconUrl is not read.
        Integer avatarPlaceholder = viewModel.avatarPlaceholder.getValue();
        if (avatarPlaceholder != null) {
            avatar.setImageResource(avatarPlaceholder);
        }
        UserInfoBean userInfo = viewModel.userInfo.getValue();
        // A null bean gives an empty name. A null nickname also shows as empty, because TextView
        // treats null text as empty.
        userName.setText(userInfo == null ? "" : userInfo.getNickName());
        // A null or empty phone shows the verify-phone label. Otherwise the row shows the phone
        // itself. Example: phone "" shows the label.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhone())) {
            bindPhoneItem.setText(userInfo.getPhone());
        } else {
            bindPhoneItem.setText(R.string.login_type_verify_phone);
        }
        // The VIP row shows only for an exact TRUE in isLoading; null or false hides it.
        vipItem.setVisibility(Boolean.TRUE.equals(viewModel.isLoading.getValue()) ? View.VISIBLE : View.GONE);
        // Membership comes from the stored bean, not from vipInfo; a null bean gives the
        // unselected text.
        vipItem.setText(userInfo != null && userInfo.isMember() ? R.string.my_vip_container_more_text_selected : R.string.my_vip_container_more_text_unselected);
        // The sign-out row is hidden unless loginVisible is exactly TRUE; null counts as hidden.
        logoutItem.setVisibility(Boolean.TRUE.equals(viewModel.loginVisible.getValue()) ? View.VISIBLE : View.GONE);
    }
}
