/*
 * Shows the privacy policy consent dialog, which cannot be closed by the back key and picks its
 * layout and policy text per app variant. initView turns the policy and terms phrases inside the
 * text into links to BrowserActivity pages. It also logs touch details on the agree button and
 * wires the agree and not-agree actions. Agreeing records consent in PrivacyCache, marks a new
 * install, calls the optional AgreeCallback and dismisses. Not agreeing first shows a warning and
 * relabels the button; a second press finishes the host activity.
 */
package com.pridelor.libbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pridelor.libbase.AppConfig;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.advp.AdReporter;
import com.pridelor.libbase.cache.PrivacyCache;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.OperationModelManager;

/**
 * 使用{@link SpannableString}实现用户协议，点击前去阅读超链接效果。
 */
public class PrivacyPolicyDialog extends BaseDialogFragment {

    private AgreeCallback agreeCallback;
    private long touchDownTime = 0L;
    private TextView privacyUpdateTip;
    private TextView agreeButton;

    public static PrivacyPolicyDialog newInstance() {
        return new PrivacyPolicyDialog();
    }

    @Override
    protected int getLayoutResId() {
        // The layout is chosen from the developer_path string resource. Any value not listed gets
        // the qnet layout.
        switch (getString(R.string.developer_path)) {
            case "/mabu":
                return R.layout.dialog_privacy_policy_mabu;
            case "/yanm":
                return R.layout.dialog_privacy_policy_yanm;
            case "/wind":
                return R.layout.dialog_privacy_policy_wind;
            case "/fingerpixel":
                return R.layout.dialog_privacy_policy_finger;
            case "/mengtuapp":
                return R.layout.dialog_privacy_policy_mengtu;
            default:
                return R.layout.dialog_privacy_policy_qnet;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mengtu shows the dialog as a full-width sheet pinned to the bottom of the window.
        // Setting this in onResume reapplies it each time the dialog resumes.
        if (AppConfig.isMengtu(activity)) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.gravity = Gravity.BOTTOM;
                    window.setAttributes(params);
                }
            }
        }
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Back is consumed here, and isCancelableByUser also returns false, so the agree and
            // not-agree buttons are the exits.
            getDialog().setOnKeyListener(PrivacyPolicyDialog::isBackKey);
        }
        TextView textView = view.findViewById(R.id.tv_content);
        // applyPolicyText later replaces this with LinkMovementMethod, which extends
        // ScrollingMovementMethod, so scrolling still works and span taps are added.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        applyPolicyText(view.getContext(), textView);

        final TextView tvWarn = view.findViewById(R.id.tv_warn);
        final TextView tvNotAgree = view.findViewById(R.id.tv_not_agree);
        privacyUpdateTip = view.findViewById(R.id.tv_privacy_update_tip);
        // Only some variant layouts contain the update tip, hence the null check. The other views
        // found here are used unchecked, so every layout must have them.
        if (privacyUpdateTip != null) {
            privacyUpdateTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserActivity.start(activity, BrowserActivity.CONFIG_URL_TWO);
                }
            });
        }

        tvNotAgree.setOnClickListener(v -> onNotAgreeClick(tvNotAgree, tvWarn, v));
        agreeButton = view.findViewById(R.id.tv_agree);
        // Returning false lets the event continue to the click listener. The touch listener only
        // measures and logs, and never blocks the agree action.
        agreeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // 点击事件发生的时间
                        touchDownTime = event.getEventTime();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Duration is the press length in milliseconds: UP time minus the stored
                        // DOWN time. For example, down at 5000 and up at 5120 logs 120.
                        QLog.d(
                            "InputType",
                            "duration: " + (event.getEventTime() - touchDownTime)
                        );
                        break;
                    default:
                        break;
                }
                float pressure = event.getPressure();
                float size = event.getSize();
                float x = event.getX();
                float y = event.getY();
                // Index 0 is the first pointer, which every MotionEvent carries.
                int toolType = event.getToolType(0);
                QLog.d("InputType", "x: " + x);
                QLog.d("InputType", "y: " + y);
                QLog.d("InputType", "toolType: " + toolType);
                QLog.d("InputType", "size: " + size);
                QLog.d("InputType", "pressure: " + pressure);
                // Size and pressure are reported only while AdReporter.UNSET equals -1.0f. The
                // check runs for every touch event, including moves.
                if (AdReporter.UNSET == -1.0f) {
                    AdReporter.report(size, pressure);
                }
                return false;
            }
        });
        agreeButton.setOnClickListener(v -> onAgreeClick(v));
    }

    private void onNotAgreeClick(TextView tvButton, TextView tvWarn, View v) {
        String text = tvButton.getText().toString();
        // This is a two-step refusal keyed on the button label. The first press, while the label
        // equals pause_not_agree, shows the warning and changes the label. The next press no
        // longer matches and reaches the else branch, which finishes the activity.
        if (getString(R.string.pause_not_agree).equals(text)) {
            tvWarn.setVisibility(View.VISIBLE);
            tvButton.setText(getString(R.string.dialog_privacy_think));
        } else {
            if (activity != null) {
                // finish is skipped when the activity is already finishing or destroyed.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    private void onAgreeClick(View v) {
        // Consent and the new-install flag are stored before the callback runs and before the
        // dialog is dismissed.
        PrivacyCache.getInstance().saveAgreed();
        OperationModelManager.getInstance().setNewInstall(true);

        if (agreeCallback != null) {
            agreeCallback.onAgree();
        }
        dismissAllowingStateLoss();
    }

    private void applyPolicyText(Context context, TextView textView) {
        String privacyPolicy = "";
        // This text is chosen by AppConfig checks rather than developer_path and has no Mengtu
        // branch, so Mengtu receives the qnet text.
        if (AppConfig.isWind(activity)) {
            privacyPolicy = getString(R.string.privacy_policy_text_wind);
        } else if (AppConfig.isMabu(activity)) {
            privacyPolicy = getString(R.string.privacy_policy_text_mabu);
        } else if (AppConfig.isYanm(activity)) {
            privacyPolicy = getString(R.string.privacy_policy_text_yanm);
        } else if (AppConfig.isFinger(activity)) {
            privacyPolicy = getString(R.string.privacy_policy_text_finger);
        } else {
            privacyPolicy = getString(R.string.privacy_policy_text_qnet);
        }
        final String textContent = privacyPolicy;
        final String key1 = context.getString(R.string.setting_private_index);
        // indexOf finds only the first occurrence. An absent phrase falls back to index 0, so its
        // spans cover the first key-length characters; for example, a missing 4-character key
        // links characters 0 to 4.
        int clickIndex1 = textContent.indexOf(key1);
        if (clickIndex1 < 0) {
            clickIndex1 = 0;
        }
        final String key2 = context.getString(R.string.setting_terms_of_service_index);
        int clickIndex2 = textContent.indexOf(key2);
        if (clickIndex2 < 0) {
            clickIndex2 = 0;
        }
        SpannableString clickSpan = new SpannableString(textContent);
        // The privacy phrase opens CONFIG_URL_TWO, the same page as the update tip, while the
        // terms phrase below opens CONFIG_URL_ONE.
        clickSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BrowserActivity.start(activity, BrowserActivity.CONFIG_URL_TWO);
            }
        }, clickIndex1, clickIndex1 + key1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A second span over the same range restyles the link text with the privacy text color, no
        // underline and a transparent background.
        clickSpan.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity, R.color.color_privacy_primary_text_content));
                ds.setUnderlineText(false);//没有下划线
                ds.bgColor = Color.TRANSPARENT;//设置背景色为透明
            }
        }, clickIndex1, clickIndex1 + key1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        clickSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BrowserActivity.start(activity, BrowserActivity.CONFIG_URL_ONE);
            }
        }, clickIndex2, clickIndex2 + key2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        clickSpan.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity, R.color.color_privacy_primary_text_content));
                ds.setUnderlineText(false);//没有下划线
                ds.bgColor = Color.TRANSPARENT;//设置背景色为透明
            }
        }, clickIndex2, clickIndex2 + key2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a tapped link from flashing a selection color.
        textView.setHighlightColor(context.getResources().getColor(R.color.transparent));
        textView.setText(clickSpan);
        // ClickableSpan.onClick is only dispatched when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static int getStringId(Context context, String name) {
        // Resolves a string resource by name in this app's package; getIdentifier returns 0 when
        // the name does not exist.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public void setAgreeCallback(AgreeCallback agreeCallback) {
        this.agreeCallback = agreeCallback;
    }

    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK is consumed, for both its down and up events; every other key returns
        // false and is handled normally.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "隐私政策弹窗";
    }

    public interface AgreeCallback {
        void onAgree();
    }

    @Override
    public boolean isCancelableByUser() {
        return false;
    }
}
