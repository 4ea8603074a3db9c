/*
 * Login screen. It is started with a tag naming the page that asked for the login. QQ and WeChat
 * sign in through LoginManager and then bind the openId on the server; the device button and the
 * phone form log in through LoginViewModel. On success LoginViewModel shows the toast and closes
 * the screen, and this screen reports the login_success event.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.data.DataReporter;
import com.pridelor.libbase.login.adapter.LoginAdapter;
import com.pridelor.libbase.login.callback.LoginCallback;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.Map;

public class LoginActivity extends BaseActivity {

    private static final String EXTRA_TAG = "login_tag";

    private LoginViewModel viewModel;
    /**
     * The page name from the intent, null when the screen was started without it; only the
     * single-sign-on path passes it on, to bindUnionId.
     */
    private String tag;
    private LoginAdapter loginListener;

    public static void start(Context context, String tag) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_TAG, tag);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so an application or service context gets it here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        tag = getIntent().getStringExtra(EXTRA_TAG);
        viewModel = getViewModel(LoginViewModel.class);

        findViewById(R.id.tv_login_qq).setOnClickListener(v -> ssoLogin(LoginType.QQ));
        findViewById(R.id.tv_login_wx).setOnClickListener(v -> ssoLogin(LoginType.WEIXIN));
        // Unlike the phone and single-sign-on paths, the device button does not show the loading
        // view.
        findViewById(R.id.tv_login_device).setOnClickListener(v -> viewModel.deviceLogin(this));
        EditText etPhone = findViewById(R.id.et_login_phone);
        EditText etCode = findViewById(R.id.et_login_code);
        // Both fields are read as typed, with no check here, so empty fields reach the view model
        // as empty strings; null is passed as the second argument.
        findViewById(R.id.tv_login_phone).setOnClickListener(v -> {
            showLoading();
            viewModel.bindUuidAndPhone(this, null, etPhone.getText().toString(), etCode.getText().toString());
        });

        // Only reports the event; the toast and closing of the screen are left to LoginViewModel.
        loginListener = new LoginAdapter() {
            @Override
            public void onLoginSuccess(String data) {
                DataReporter.reportEvent(LoginActivity.this, "login_success");
            }
        };
        LoginManager.getInstance().addLoginListener(loginListener);
    }

    private void ssoLogin(LoginType loginType) {
        // When loginBySso returns false, a toast with login_platform_not_installed is shown and
        // login is not started.
        if (!LoginManager.getInstance().loginBySso(this, loginType)) {
            ToastUtils.showShortToast(this, getString(R.string.login_platform_not_installed));
            return;
        }
        LoginManager.getInstance().login(this, loginType, new LoginCallback() {
            @Override
            public void onStart(LoginType type) {
            }

            @Override
            public void onSuccess(LoginType type, int code, Map<String, String> loginInfo) {
                // Loading shows only after the platform sign-in succeeds, then the server bind
                // runs with the tag of the page that asked for the login.
                showLoading();
                viewModel.bindUnionId(LoginActivity.this, null, tag);
            }

            @Override
            public void onError(LoginType type, int code, Exception e) {
                // Platform errors are shown as their message; cancel and the already-bound case do
                // nothing.
                ToastUtils.showShortToast(LoginActivity.this, e.getMessage());
            }

            @Override
            public void onCancel(LoginType type, int code) {
            }

            @Override
            public void onAlreadyBound() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class has handled it, every result this screen receives is also passed to
        // LoginManager.
        LoginManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addLoginListener of onCreate, so the manager stops calling back into a
        // destroyed screen.
        LoginManager.getInstance().removeLoginListener(loginListener);
    }
}
