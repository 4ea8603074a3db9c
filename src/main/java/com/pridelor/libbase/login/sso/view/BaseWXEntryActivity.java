/*
 * Base of the WeChat callback activity that WeChat opens after a sign-in. WeChat sign-in is not
 * part of this build, so the activity has nothing to hand on and closes at once.
 */
package com.pridelor.libbase.login.sso.view;

import android.app.Activity;
import android.os.Bundle;

public class BaseWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
