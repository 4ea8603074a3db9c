/*
 * Binding of login_my_fragment_top_container: the avatar and login title (hidden while the config
 * hides login), and the VIP button shown while VIP is offered. It follows the view model's LiveData
 * through the lifecycle owner and sends taps to the bound click handler.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.my.MyTopContainerFragment;
import com.pridelor.libbase.login.ui.my.MyTopContainerViewModel;

public class LoginMyFragmentTopContainerBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final TextView loginTitle;

    @NonNull
    public final TextView vipButton;

    private MyTopContainerViewModel viewModel;
    /**
     * Null until setVariable receives BR.click; taps before that are ignored by the null checks
     * below.
     */
    private MyTopContainerFragment.TopClickHandler click;

    public LoginMyFragmentTopContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        avatar = root.findViewById(R.id.avatar);
        loginTitle = root.findViewById(R.id.login_title);
        vipButton = root.findViewById(R.id.vip_button);
        // One listener serves both the avatar and the title, so a tap on either calls
        // onAvatarClick.
        View.OnClickListener avatarClick = v -> {
            if (click != null) {
                click.onAvatarClick();
            }
        };
        avatar.setOnClickListener(avatarClick);
        loginTitle.setOnClickListener(avatarClick);
        vipButton.setOnClickListener(v -> {
            if (click != null) {
                click.onVipButtonClick();
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Setting the view model subscribes to its five LiveData and schedules a rebind, so the
        // views fill from the current values without waiting for a change.
        if (variableId == BR.viewModel) {
            viewModel = (MyTopContainerViewModel) value;
            observe(viewModel.userInfo);
            observe(viewModel.vipInfo);
            observe(viewModel.hideState);
            observe(viewModel.vipEnabled);
            observe(viewModel.avatarRes);
            requestRebind();
            return true;
        }
        if (variableId == BR.click) {
            click = (MyTopContainerFragment.TopClickHandler) value;
            return true;
        }
        return false;
    }

    private void observe(LiveData<?> liveData) {
        // Without a lifecycle owner nothing is observed: values are read once at the next rebind
        // and later changes never redraw, so setLifecycleOwner must be called before the view
        // model is set.
        if (getLifecycleOwner() != null) {
            // The observer ignores the new value and only asks for a rebind; executeBindings then
            // reads every LiveData afresh.
            liveData.observe(getLifecycleOwner(), value -> requestRebind());
        }
    }

    @Override
    protected void executeBindings() {
        // Until a view model is set, the views keep the state the layout gave them.
        if (viewModel == null) {
            return;
        }
        // Only an exact TRUE hides login, so null or false leaves avatar and title visible.
        // Example: TRUE gives GONE; null gives VISIBLE.
        int loginVisibility = Boolean.TRUE.equals(viewModel.hideState.getValue()) ? View.GONE : View.VISIBLE;
        avatar.setVisibility(loginVisibility);
        loginTitle.setVisibility(loginVisibility);
        Integer avatarRes = viewModel.avatarRes.getValue();
        // A null resource leaves whatever image the avatar already shows.
        if (avatarRes != null) {
            avatar.setImageResource(avatarRes);
        }
        UserInfoBean userInfo = viewModel.userInfo.getValue();
        // A null bean counts as logged out. Example: login true with nickname Ann shows Ann;
        // otherwise the title comes from viewModel.getLoginTitle().
        boolean login = userInfo != null && userInfo.isLogin();
        loginTitle.setText(login ? userInfo.getNickName() : viewModel.getLoginTitle());

        // Here null means hidden, the opposite default to hideState above: the button shows only
        // for an exact TRUE.
        vipButton.setVisibility(Boolean.TRUE.equals(viewModel.vipEnabled.getValue()) ? View.VISIBLE : View.GONE);
        VipInfoEntity vipInfo = viewModel.vipInfo.getValue();
        // VIP text needs all three checks. A vipInfo that still says isVip after the user logs out
        // gives the unselected text, because login is false.
        boolean isVip = login && vipInfo != null && vipInfo.isVip;
        vipButton.setText(isVip ? R.string.my_vip_container_more_text_selected : R.string.my_vip_container_more_text_unselected);
    }
}
