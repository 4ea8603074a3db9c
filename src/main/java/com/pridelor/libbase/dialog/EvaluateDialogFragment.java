/*
 * Shows a rating prompt dialog whose layout and sizing depend on which app variant AppConfig
 * reports for the host activity. initView wires the buttons, cancel icon and opt-out checkbox. It
 * hides the top icon and moves the hint text down when the window is not narrower than it is tall.
 * Both buttons open the rating page through RateUtils, and the cancel icon dismisses the dialog.
 * On any dismissal the opt-out choice is written to UserConfigCache before the optional
 * DismissCallback runs.
 */
package com.pridelor.libbase.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pridelor.libbase.AppConfig;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.cache.UserConfigCache;
import com.pridelor.libbase.utils.DeviceWindowUtils;
import com.pridelor.libbase.utils.SizeUtils;

import qcom.common.rate.RateUtils;

public class EvaluateDialogFragment extends BaseDialogFragment {

    private FeedBackCallback feedBackCallback;
    private DismissCallback dismissCallback;
    private TextView         button1;
    private TextView         button2;
    private AppCompatCheckBox notTipsCheck;
    private ImageView cancelIcon;

    public static EvaluateDialogFragment newInstance() {
        return new EvaluateDialogFragment();
    }

    @Override
    protected int getLayoutResId() {
        // Variants are tested in order and the first match wins. Qnet and any unmatched variant
        // both get dialog_lib_evaluate.
        if (AppConfig.isMengtu(activity)) {
            return R.layout.dialog_lib_evaluate_mengtu;
        } else if (AppConfig.isFinger(activity)) {
            return R.layout.dialog_lib_evaluate_finger;
        } else if (AppConfig.isMabu(activity)) {
            return R.layout.dialog_lib_evaluate_mabu;
        } else if (AppConfig.isYanm(activity)) {
            return R.layout.dialog_lib_evaluate_yanm;
        } else if (AppConfig.isWind(activity)) {
            return R.layout.dialog_lib_evaluate_wind;
        } else if (AppConfig.isQnet(activity)) {
            return R.layout.dialog_lib_evaluate;
        }
        return R.layout.dialog_lib_evaluate;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the Yanm variant in portrait, where width is less than height, gets a fixed width:
        // the window width minus 66 dp converted by SizeUtils. Running in onResume re-evaluates
        // the orientation every time the dialog returns to the foreground.
        if (AppConfig.isYanm(activity)) {
            if (DeviceWindowUtils.getWindowWidth(activity) <
                DeviceWindowUtils.getWindowHeight(activity)) {
                Dialog dialog = getDialog();
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams params = window.getAttributes();
                        // The width is written into the current window attributes and pushed back
                        // with setAttributes; height and gravity keep their values.
                        params.width =
                            DeviceWindowUtils.getWindowWidth(activity) -
                            SizeUtils.dp2px(activity, 66.0f);
                        window.setAttributes(params);
                    }
                }
            }
        }
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // These ids must exist in every variant layout that getLayoutResId can return, since the
        // views are used below without null checks.
        button1 = view.findViewById(R.id.tv_button1);
        button2 = view.findViewById(R.id.tv_button2);
        notTipsCheck = view.findViewById(R.id.cb_not_tips_check);
        cancelIcon = view.findViewById(R.id.iv_cancel);

        // When width is not less than height, the icon is removed with GONE and the hint gets a 40
        // dp top margin instead. The cast requires tv_hint's parent to be a ConstraintLayout, and
        // requestLayout applies the changed margin.
        if (DeviceWindowUtils.getWindowWidth(activity) <
            DeviceWindowUtils.getWindowHeight(activity)) {
            view.findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.iv_icon).setVisibility(View.GONE);
            TextView tv_hint = view.findViewById(R.id.tv_hint);
            ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) tv_hint.getLayoutParams();
            layoutParams.topMargin =
                DeviceWindowUtils.dip2px(activity, 40);
            tv_hint.requestLayout();
        }
        cancelIcon.setOnClickListener(this::onCancelClick);
        button1.setOnClickListener(this::onButton1Click);
        button2.setOnClickListener(this::onButton2Click);
    }

    private void onCancelClick(View v) {
        // Allowing state loss avoids an IllegalStateException if the tap arrives after the
        // fragment's state was saved.
        dismissAllowingStateLoss();
    }

    /**
     * Both buttons open the same rating page and leave the dialog open.
     */
    private void onButton1Click(View v) {
        RateUtils.openRatePage(activity);
    }

    private void onButton2Click(View v) {
        RateUtils.openRatePage(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The checkbox is read on every dismissal, including the cancel icon, so a checked box
        // disables later prompts however the dialog closes.
        if (notTipsCheck.isChecked()) {
            UserConfigCache.getInstance().setEvaluateTipEnabled(false);
        }
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
        // The base onDismiss runs last, after the cache write and the callback.
        super.onDismiss(dialog);
    }

    public FeedBackCallback getFeedBackCallback() {
        return feedBackCallback;
    }

    public void setFeedBackCallback(FeedBackCallback feedBackCallback) {
        this.feedBackCallback = feedBackCallback;
    }

    public DismissCallback getDismissCallback() {
        return dismissCallback;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public String getPageName() {
        return "评论弹窗";
    }

    public interface FeedBackCallback {
        void onFeedBack();
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
