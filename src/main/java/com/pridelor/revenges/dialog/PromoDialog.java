/*
 * Shows a styled promo dialog with a banner, an open button and a close button. The banner and
 * open button both launch a fixed package through FeedbackLauncher.openApp and then dismiss the
 * dialog. The close button only dismisses, and touches outside the dialog do not cancel it.
 */
package com.pridelor.revenges.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import core.lib.res.Ids;
import core.lib.res.Layouts;
import core.lib.res.Styles;
import core.lib.base.util.FeedbackLauncher;

public class PromoDialog extends Dialog {
    public PromoDialog(Context context) {
        super(context, Styles.promo_dialog);

        setContentView(Layouts.dialog_promo);

        // 点击banner打开Wonder应用
        findViewById(Ids.promo_banner).setOnClickListener(
                (view) -> openWonderApp(context, view)
        );

        // 点击按钮打开Wonder应用
        findViewById(Ids.promo_open_button).setOnClickListener(
                (view) -> openWonderAppSecond(context, view));

        // 点击关闭按钮
        findViewById(Ids.promo_close_button).setOnClickListener(
                (view) -> dismissDialog(view));

        //点击外部区域不消失
        setCanceledOnTouchOutside(false);
    }


    /**
     * Launches the package first and then dismisses, so the dialog closes whatever openApp does.
     */
    private void openWonderApp(Context context, View view) {
        FeedbackLauncher.openApp(context, "com.pridelor.wonder");
        dismiss();
    }

    /**
     * Identical to openWonderApp; it is wired to the button rather than the banner.
     */
    private void openWonderAppSecond(Context context, View view) {
        FeedbackLauncher.openApp(context, "com.pridelor.wonder");
        dismiss();
    }

    private void dismissDialog(View view) {
        dismiss();
    }
}
