/*
 * Hosts the account pages. It opens on the top of the my page (MyTopContainerFragment) and turns
 * the navigation actions the pages use into the page they name, added on the back stack:
 * showUserInfoFragment, showSafeCenterFragment, showLogoutAccountFragment and
 * showBindPhoneFragment (with its arguments).
 */
package com.pridelor.libbase.login.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment;
import com.pridelor.libbase.login.ui.my.MyTopContainerFragment;
import com.pridelor.libbase.login.ui.safe.SafeCenterFragment;
import com.pridelor.libbase.login.ui.userinfo.UserInfoFragment;

public class AccountActivity extends AppCompatActivity implements BaseFragment.PageNavigator.Host {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MyTopContainerFragment())
                    .commit();
        }
    }

    @Override
    public void navigate(int actionId, Bundle args) {
        Fragment page;
        if (actionId == R.id.showUserInfoFragment) {
            page = new UserInfoFragment();
        } else if (actionId == R.id.showSafeCenterFragment) {
            page = new SafeCenterFragment();
        } else if (actionId == R.id.showLogoutAccountFragment) {
            page = new LogoutAccountFragment();
        } else if (actionId == R.id.showBindPhoneFragment) {
            page = new BindPhoneFragment();
        } else {
            return;
        }
        page.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, page)
                .addToBackStack(null)
                .commit();
    }
}
