/*
 * Dialog offering another edition of the app: its layout has a main text, a feature list and a
 * button, whose texts the caller may replace. The button opens the market page of the target
 * package and closes the dialog.
 */
package com.pridelor.move.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.core.cpu.device.R;

public class UpgradeDialog extends Dialog {

    public UpgradeDialog(Context context, final String targetPackage) {
        super(context, R.style.theme_dialog);
        setContentView(R.layout.upgrade_dialog);
        findViewById(R.id.dialog_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + targetPackage));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No market app on the device: the dialog just closes.
                }
                dismiss();
            }
        });
    }
}
