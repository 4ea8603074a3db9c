/*
 * Compact avatar-and-name header that keeps itself current by listening to four global sources,
 * all funnelled into refreshView. The sources are the application config LiveData, LoginManager
 * account changes, AuthStateManager login exits and LogoutManager logouts. A tap opens the profile
 * page when signed in and the login activity otherwise. When the config's hides switch contains
 * "login", taps are ignored and a neutral welcome is shown instead. Registration happens in the
 * constructor against process-wide singletons and observeForever, so the owner must call
 * unregisterListeners or this view stays referenced.
 */
package com.pridelor.libbase.login.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.login.AuthStateManager;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.LoginAdapter;

public class UserInfoView extends ConstraintLayout {
    private ImageView ivAvatar;
    private TextView tvUsername;
    private Observer<AppConfigEntity> configObserver;
    private AuthStateManager.OnLoginExit loginExitListener;
    /**
     * Set only from the app config; true suppresses both the tap action and the user-specific
     * display.
     */
    private boolean hideLogin;
    private LogoutManager.OnLogoutListener logoutListener;
    private LoginAdapter loginAdapterListener;

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qnet_view_user_info, this, true);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvUsername = findViewById(R.id.tv_username);

        // Called after both views are found, because observeForever can deliver the current config
        // at once and trigger refreshView.
        registerListeners();

        setOnClickListener(this::onViewClicked);
    }

    private void onViewClicked(View v) {
        if (hideLogin) {
            return;
        }
        if (UserInfoManager.getInstance().getUserInfo().isLogin()) {
            LoginManager.getInstance().startUserInfoPage(getContext());
        } else {
            LoginActivity.start(getContext(), "login");
        }
    }

    private void registerListeners() {
        configObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                handleAppConfig((AppConfigEntity) o);
            }

            public void handleAppConfig(AppConfigEntity config) {
                if (config != null) {
                    String hidesSwitch = config.getHidesSwitch();
                    // An empty or missing switch leaves hideLogin as it was; otherwise it is
                    // recomputed, e.g. "ad,login" sets it true and "ad" sets it false.
                    if (!TextUtils.isEmpty(hidesSwitch)) {
                        hideLogin = hidesSwitch.contains("login");
                        refreshView();
                    }
                }
            }
        };
        ((BaseApplication) BaseApplication.getApp()).getBaseViewModel().appConfig.observeForever(configObserver);

        loginAdapterListener = new LoginAdapter() {
            @Override
            public void onAccountChanged(String action) {
                refreshView();
            }
        };

        LoginManager.getInstance().addAdapterListener(loginAdapterListener);

        loginExitListener = () -> refreshView();
        AuthStateManager.getInstance().addLoginExitListener(loginExitListener);

        logoutListener = () -> refreshView();
        LogoutManager.getInstance().addLogoutListener(logoutListener);
    }

    private void refreshView() {
        if (tvUsername == null) {
            return;
        }
        if (ivAvatar == null) {
            return;
        }
        if (hideLogin) {
            ivAvatar.setImageResource(R.mipmap.qnet_avatar_placeholder);
            tvUsername.setText("欢迎使用");
        } else {
            // Glide refuses a destroyed Activity, so a late callback after the host is gone
            // returns without touching the views.
            if (ivAvatar.getContext() instanceof Activity) {
                if (((Activity) ivAvatar.getContext()).isDestroyed()) {
                    return;
                }
            }
            if (UserInfoManager.getInstance().getUserInfo().isLogin()) {
                if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getIconUrl())) {
                    // Glide is used only when a URL exists; the placeholder resource goes to the
                    // RequestOptions call, and the same resource is set directly when there is no
                    // URL.
                    Glide.with(ivAvatar.getContext())
                            .load(UserInfoManager.getInstance().getUserInfo().getIconUrl())
                            .O0000o()
                            .apply(new RequestOptions().O000000o(R.mipmap.qnet_avatar_placeholder))
                            .into(ivAvatar);
                } else {
                    ivAvatar.setImageResource(R.mipmap.qnet_avatar_placeholder);
                }
                // The name comes from UserInfoManager.getUsername rather than from the
                // UserInfoBean used for the checks above.
                tvUsername.setText(UserInfoManager.getInstance().getUsername());
            } else {
                ivAvatar.setImageResource(R.mipmap.qnet_avatar_placeholder);
                tvUsername.setText("点击登录");
            }
        }
    }

    public void refresh() {
        refreshView();
    }

    /**
     * Removes exactly the instances stored in registerListeners; the null checks cover a view
     * whose registration never completed.
     */
    public void unregisterListeners() {
        if (configObserver != null) {
            ((BaseApplication) BaseApplication.getApp()).getBaseViewModel().appConfig.removeObserver(configObserver);
        }
        if (loginAdapterListener != null) {
            LoginManager.getInstance().removeAdapterListener(loginAdapterListener);
        }
        if (loginExitListener != null) {
            AuthStateManager.getInstance().removeLoginExitListener(loginExitListener);
        }
        if (logoutListener != null) {
            LogoutManager.getInstance().removeListener(logoutListener);
        }
    }

    public TextView getTvNickname() {
        return tvUsername;
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }
}
