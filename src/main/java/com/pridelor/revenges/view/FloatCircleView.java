/*
 * The round face of the floating window: a disc in the theme's accent colour with one reading
 * written in its middle. refresh re-reads the transparency setting and the theme colours; a
 * transparent disc is drawn at half opacity.
 */
package com.pridelor.revenges.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pridelor.move.theme.ThemeManager;
import com.pridelor.revenges.manager.FloatingWindowManager;

public class FloatCircleView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public FloatCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        refresh();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void refresh() {
        ThemeManager theme = ThemeManager.getInstance();
        circlePaint.setColor(theme.getAccentColor());
        circlePaint.setAlpha(FloatingWindowManager.isTransparent() ? 128 : 255);
        textPaint.setColor(theme.getBackgroundColor());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        textPaint.setTextSize(radius * 0.6f);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
