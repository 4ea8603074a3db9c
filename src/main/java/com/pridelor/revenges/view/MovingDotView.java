/*
 * A row of dots that run from left to right across the view, over and over, between startMoving
 * and stopMoving; drawn in the theme's accent colour. Used while a cool or boost animation runs.
 */
package com.pridelor.revenges.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pridelor.move.theme.ThemeManager;

public class MovingDotView extends View {

    private static final int DOT_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null whenever the dots are not moving; onDraw treats it as the running flag and draws
     * nothing without it.
     */
    private ValueAnimator animator;
    /**
     * Fraction of one dot step the row has moved, from 0 to 1; stopMoving puts it back to 0.
     */
    private float offset;

    public MovingDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startMoving() {
        // Cancels any earlier animator first, so repeated calls never leave two animators driving
        // offset.
        stopMoving();
        paint.setColor(ThemeManager.getInstance().getAccentColor());
        // Each 1500 ms linear cycle moves every dot exactly one step, so the jump back to 0 at
        // each repeat looks seamless.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopMoving() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        offset = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats forever, so it is cancelled here or it would keep invalidating a
        // view that is no longer attached.
        stopMoving();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float radius = getHeight() / 4f;
        float step = getWidth() / (float) DOT_COUNT;
        for (int i = 0; i < DOT_COUNT; i++) {
            // The modulo wraps dots past the right edge: a width of 500 gives a step of 100, and
            // at offset 0.5 dot 4 sits at 450 while dot 0 sits at 50.
            float x = ((i + offset) * step) % getWidth();
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
