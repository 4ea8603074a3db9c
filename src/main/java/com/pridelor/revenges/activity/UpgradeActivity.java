/*
 * Upgrade screen of the lite editions: shows the promo dialog for the full app and closes when it
 * is dismissed.
 */
package com.pridelor.revenges.activity;

import android.os.Bundle;

import com.pridelor.revenges.dialog.PromoDialog;

public class UpgradeActivity extends BaseThemeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PromoDialog dialog = new PromoDialog(this);
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
