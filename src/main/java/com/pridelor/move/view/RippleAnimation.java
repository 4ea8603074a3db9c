/*
 * Reveal effect for a theme switch: create takes a picture of the window as it looks now and lays
 * it over the window; start then clears a growing circle from it, centred on the tapped view, so
 * the newly themed screen shows through until the picture is gone and the overlay removes itself.
 */
package com.pridelor.move.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;

public class RippleAnimation extends View {

    private final ViewGroup rootView;
    private final Bitmap background;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float startX;
    private final float startY;
    private final float maxRadius;
    private float radius;
    private long duration = 1000;

    public static RippleAnimation create(View onView) {
        return new RippleAnimation(onView, (ViewGroup) onView.getRootView());
    }

    public static RippleAnimation create(View onView, Activity activity) {
        return new RippleAnimation(onView, (ViewGroup) activity.getWindow().getDecorView());
    }

    private RippleAnimation(View onView, ViewGroup rootView) {
        super(onView.getContext());
        this.rootView = rootView;
        int[] location = new int[2];
        onView.getLocationInWindow(location);
        startX = location[0] + onView.getWidth() / 2f;
        startY = location[1] + onView.getHeight() / 2f;
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        // The farthest corner from the centre decides how large the circle must grow.
        float dx = Math.max(startX, width - startX);
        float dy = Math.max(startY, height - startY);
        maxRadius = (float) Math.hypot(dx, dy);
        background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        rootView.draw(new Canvas(background));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public RippleAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        rootView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0, maxRadius);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.removeView(RippleAnimation.this);
                background.recycle();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawCircle(startX, startY, radius, paint);
        canvas.restoreToCount(layer);
    }
}
