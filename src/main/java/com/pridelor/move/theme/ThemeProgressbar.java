/*
 * Horizontal progress bar with rounded ends: a track in the theme's divider colour and a filled
 * part, 0 to 100 percent of the width, in the current theme colour. updateProgress and
 * setProgressAnimated move the fill over 300 ms when asked to animate.
 */
package com.pridelor.move.theme;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ThemeProgressbar extends View implements ThemeManager.ThemeChangeListener {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Progress is kept as a float from 0 to 100 so the animator can store the in-between values;
     * setProgress clamps integer input, so 150 becomes 100 and -5 becomes 0.
     */
    private float progress;
    /**
     * Holds the one running animation so that a later setProgress or updateProgress can cancel it;
     * otherwise the old animator would keep overwriting progress on its next frames.
     */
    private ValueAnimator animator;

    public ThemeProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ThemeManager.getInstance().addListener(this);
        // Colours are set once here so the first draw has them; the listener added above refreshes
        // them later.
        applyColors();
    }

    private void applyColors() {
        trackPaint.setColor(ThemeManager.getInstance().getDividerColor());
        progressPaint.setColor(ThemeManager.getInstance().getSecondaryColor());
        invalidate();
    }

    public void setProgress(int progress) {
        // The running animation is cancelled first, or its next frame would replace the value set
        // just below.
        if (animator != null) {
            animator.cancel();
        }
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public void updateProgress(int progress, boolean animate) {
        if (!animate) {
            setProgress(progress);
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current value, even one left mid-way by a cancelled
        // animation, so the bar never jumps; the target is clamped as in setProgress, so at 40 a
        // call with 120 animates from 40 to 100.
        animator = ValueAnimator.ofFloat(this.progress, Math.max(0, Math.min(progress, 100)));
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The field is written directly because going through setProgress would cancel
                // this very animator.
                ThemeProgressbar.this.progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setProgressAnimated(int progress, boolean animate) {
        updateProgress(progress, animate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height as corner radius gives semicircular ends, e.g. 8 px of height
        // gives a radius of 4.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // At zero there is nothing to fill, so only the track is drawn.
        if (progress > 0) {
            // The track rectangle is reused with only its right edge moved: for left 0, right 200
            // and progress 25 the fill ends at 50.
            rect.right = left + (right - left) * progress / 100f;
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        applyColors();
    }

    @Override
    public void onFontChanged(String fontPath) {
        // A font change re-reads both theme colours too, the same as a night-mode change.
        applyColors();
    }
}
