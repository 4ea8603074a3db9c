/*
 * Shows a banner in its own application window above an activity, sliding it down from above the
 * top edge and later sliding it back up and removing it. show removes any earlier banner, adds a
 * new hidden view through the WindowManager and starts slideIn. hide animates the banner out and
 * then calls removeView, which detaches the view and clears floatingView. setTitle and setDesc
 * write into the current view, so they need show first, as the permission helpers at the end do.
 */
package com.pridelor.libbase.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.utils.DeviceWindowUtils;

/**
 * 顶部浮动窗口，带滑入滑出动画
 */
public class TopFloatingWindow {

    /**
     * This field is null when nothing is shown, and every animation step checks it, so callbacks
     * that arrive after removal do nothing.
     */
    private View floatingView;
    private WindowManager windowManager;
    // The running slide-out; show cancels it so it cannot move or remove the next banner.
    private ValueAnimator hideAnimator;


    public void show(Activity activity) {

        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        // 删除之前的view。
        removeView(activity);

        // 获取系统窗口管理器
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        // 定义浮标的横向间距
        int FLOATING_MARGIN_DP = 10;

        // 悬浮窗口的布局参数
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // 设置悬浮窗口长宽数据: 悬浮窗口的宽度为窗口宽度，
        // 由于左右间距分别有 FLOATING_MARGIN_DP的间距，所以即为2*FLOATING_MARGIN_DP的间距
        // 高度为包裹内容
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FLOATING_MARGIN_DP,
                activity.getResources().getDisplayMetrics());
        // Example: with a 1080 px window and 3x density, the 10 dp margin is 30 px, so the width
        // is 1080 - 60 = 1020 px, and x = 30 leaves equal gaps on both sides.
        params.width = DeviceWindowUtils.getWindowWidth(activity) - 2 * margin;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 设置左上角为重心
        params.gravity = Gravity.START | Gravity.TOP;

        // 设置控件的起始位置, x为左边的距离,Y坐标是坐标系中的y值
        params.x = margin;
        // 起始位置在屏幕上方的不可见区域
        params.y = -100;

        // 类型为普通应用窗口
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        // 设置特殊的属性：不接受焦点，可布局到屏幕外，全屏
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

        // 设置图片格式，效果为背景透明
        params.format = PixelFormat.TRANSLUCENT;

        // 加载要添加的布局文件到创建的悬浮窗口上
        floatingView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_top_floating, null);

        // 先不显示，主要为了忽略上一次显示的框的位置问题。
        floatingView.setVisibility(View.GONE);
        // The view is added while GONE so nothing shows at its offscreen start position; slideIn
        // makes it visible only when its animation starts.
        windowManager.addView(floatingView, params);

        // 滑入显示
        slideIn(activity);
    }


    /**
     * 设置标题文字
     * @param title 标题
     */
    public void setTitle(String title){
        // This needs show first, because floatingView is null before show and after removal.
        TextView tvTopTitle = floatingView.findViewById(R.id.tv_top_title);
        tvTopTitle.setText(title);
    }
    public void setDesc(String desc){
        TextView tvTopDesc = floatingView.findViewById(R.id.tv_top_desc);
        tvTopDesc.setText(desc);
    }

    private void slideIn(final Activity activity) {

        // After show the view is still GONE, so this passes; the check stops a second slide-in on
        // a banner that is already visible.
        if (floatingView != null && floatingView.getVisibility() != View.VISIBLE) { // 显示一条通知

            // 需要执行动画的悬浮窗口
            final WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatingView
                    .getLayoutParams();

            // 获取 Y 轴方向的移动偏移量，由不可见位置移动到可见位置
            int startY = -100;
            // y runs from -100 px to 30 dp over 200 ms, and each step is written into the same
            // LayoutParams object the window was added with.
            int endY = DeviceWindowUtils.dip2px(activity, 30);

            // 属性值动画，改变窗口的y坐标
            ValueAnimator animator = ValueAnimator.ofInt(startY,endY);
            // 时间
            animator.setDuration(200);
            animator.addUpdateListener(animation -> updateSlideInPosition(activity, params,animation));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // This is skipped if the view was removed or the activity is finishing before
                    // the animation starts.
                    if (floatingView != null && !activity.isFinishing()) {
                        // 真正显示的逻辑。
                        floatingView.setVisibility(View.VISIBLE);
                    }
                }
            });
            animator.start();
        }
    }

    // 更新滑动面板位置
    private void updateSlideInPosition(final Activity activity,
                                       final WindowManager.LayoutParams params,ValueAnimator animation) {
        if (floatingView != null && !activity.isFinishing()) {
            // 更新弹窗位置
            params.y = (int) animation.getAnimatedValue();
            windowManager.updateViewLayout(floatingView, params);
        }
    }

    public void hide(final Activity activity) {
        // Only a visible banner is hidden, so calling hide before the slide-in animation has
        // started does nothing.
        if (floatingView != null &&  floatingView.getVisibility() == View.VISIBLE) { // 隐藏正在显示的通知
            // 需要执行动画的悬浮窗口
            final WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatingView
                    .getLayoutParams();

            // 获取 Y 轴方向的移动偏移量，由可见位置移动到不可见位置
            final int slideStartY = params.y;

            // The animator yields an upward offset from 0 to 150 dp, which is subtracted from the
            // y the banner had when hide began. Example: at 3x density, a banner at 90 px ends at
            // 90 - 450 = -360 px, above the top edge.
            int startY = 0;
            int endY = DeviceWindowUtils.dip2px(activity, 150);
            // 属性值动画
            ValueAnimator animator = ValueAnimator.ofInt(startY,endY);
            animator.setDuration(200);
            animator.addUpdateListener(animation -> updateSlideOutPosition(activity, params, slideStartY,animation));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (floatingView != null && !activity.isFinishing()) {
                        // 真正处理view的逻辑。
                        floatingView.setVisibility(View.GONE);
                        // Removal happens only while the activity is alive; otherwise floatingView
                        // stays set until the next show or removeView.
                        removeView(activity);
                    }
                }
            });
            hideAnimator = animator;
            animator.start();
        }
    }

    // 滑出时按偏移量上移浮窗
    private void updateSlideOutPosition(final Activity activity,
                                        final WindowManager.LayoutParams params,
                                        int startY,
                                        ValueAnimator animation) {
        if (floatingView != null && !activity.isFinishing()) {
            // 更新浮窗位置
            params.y = startY - (int)animation.getAnimatedValue();
            windowManager.updateViewLayout(floatingView, params);
        }
    }

    /**
     * 隐藏的内部实现逻辑
     *
     * @param activity 所在的页面
     */
    private void removeView(final Activity activity) {
        // removeViewImmediate runs only when the activity is not finishing and the view is
        // attached, but the field is always cleared, so the next show inflates a fresh view.
        if (floatingView != null) {
            // 获取系统窗口管理器
            if (!activity.isFinishing()) {
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // 如果View已经附着在一个window上，执行该函数将会被删除
                if (floatingView.isAttachedToWindow()) {
                    windowManager.removeViewImmediate(floatingView);
                }
            }
            floatingView = null;
        }
    }

    /**
     * 为了方便调用，这里只支持最常使用的权限。
     * @param activity 所在的页面
     */
    public void showPhoneStatePermission(Activity activity){
        // show must run first because it inflates the view that setTitle and setDesc fill in; the
        // texts are set before the slide-in animation makes the banner visible.
        show(activity);
        setTitle(activity.getString(R.string.text_permission_phone_state));
        setDesc(activity.getString(R.string.text_permission_phone_state_desc));
    }
    public void showCameraPermission(Activity activity){
        show(activity);
        setTitle(activity.getString(R.string.text_permission_camera));
        setDesc(activity.getString(R.string.text_permission_camera_desc));
    }
    public void showStoragePermission(Activity activity){
        show(activity);
        setTitle(activity.getString(R.string.text_permission_storage_use));
        setDesc(activity.getString(R.string.text_permission_storage_desc));
    }
    public void showRecordAudioPermission(Activity activity){
        show(activity);
        setTitle(activity.getString(R.string.text_permission_record_audio));
        setDesc(activity.getString(R.string.text_permission_record_audio_desc));
    }

}
