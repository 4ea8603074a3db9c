/*
 * Screen of the splash ad shown when the app comes back from the background. No ad network is
 * linked into this build, so the ad never fills and the screen closes at once.
 */
package com.pridelor.libbase.appbase.ad;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.qlog.QLog;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.i("SplashActivity", "no splash ad for " + getIntent().getStringExtra(AdManager.EXTRA_SCENE));
        finish();
    }
}
