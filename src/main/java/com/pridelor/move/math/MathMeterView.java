/*
 * Draws a circular meter: a full dimmed track, a progress arc from startAngle through sweepAngle,
 * and fixed arcs on an outer and an inner ring. In onFontChanged all three paints take
 * ThemeManager's getSecondaryColor value as their colour, with the track dimmed to alpha 150. setStart
 * moves the start of the progress arc and redraws.
 */
package com.pridelor.move.math;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pridelor.move.theme.ThemeManager;

public class MathMeterView extends View implements ThemeManager.ThemeChangeListener {
    private RectF outerRect;
    private RectF innerRect;

    private Paint ringPaint;
    private RectF trackRect;
    private Paint progressPaint;
    private Paint trackPaint;
    private int startAngle;
    private int sweepAngle;

    public MathMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outerRect = new RectF();
        innerRect = new RectF();
        trackRect = new RectF();
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        onFontChanged(ThemeManager.getInstance().getFontName());
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {

    }

    @Override
    public void onFontChanged(String fontName) {
        int color = ThemeManager.getInstance().getSecondaryColor();
        progressPaint.setColor(color);
        trackPaint.setColor(color);
        ringPaint.setColor(color);
        // Alpha is set after setColor because setColor replaces the whole ARGB value, including
        // alpha.
        trackPaint.setAlpha(150);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Angles are in degrees, clockwise from the positive x-axis. The track is drawn first so
        // the progress arc paints over it.
        canvas.drawArc(trackRect, 0, 360, false, trackPaint);
        canvas.drawArc(trackRect, startAngle, sweepAngle, false, progressPaint);
        // 外部圆环
        // The outer ring is two arcs, 45° to 180° and 225° to 345°, with gaps between them.
        canvas.drawArc(outerRect, 45, 135, false, ringPaint);
        canvas.drawArc(outerRect, 225, 120, false, ringPaint);
        // 内部圆环
        canvas.drawArc(innerRect, 10, 80, false, ringPaint);
        // Together with the arc above, the inner ring covers 10° to 90° and 120° to 300°.
        canvas.drawArc(innerRect, 120, 180, false, ringPaint);
    }

    public void setStart(int start) {
        // Only startAngle changes here; sweepAngle keeps its current value.
        startAngle = start;
        invalidate();
    }
}
