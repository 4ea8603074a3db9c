/*
 * Draws a circular progress gauge: a track disc, a wedge from 0 degrees sweeping the stored
 * percent of 360, then a ring band and a center disc over it. Paints come from ThemeManager in
 * initPaints and are recreated on every theme change. The wedge bounds are computed once, on the
 * first draw.
 */
package com.pridelor.move.math;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.pridelor.move.theme.ThemeManager;

public class MathProgressView extends View implements ThemeManager.ThemeChangeListener {

    private int radius;
    private float progress;
    private int colorMode;

    private RectF bounds;
    private int ringWidth;
    private int innerRadius;
    private Paint progressPaint;
    private Paint trackPaint;
    private Paint ringPaint;

    public MathProgressView(Context context) {
        super(context);
        initPaints();
    }

    private void initBounds() {
        if (this.bounds != null) {
            return;
        }

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // The wedge square is the radius circle inset by ringWidth, so the wedge leaves a
        // ringWidth border of track color around it.
        this.bounds = new RectF(centerX - this.radius + this.ringWidth, centerY - this.radius + this.ringWidth, centerX + this.radius - this.ringWidth, centerY + this.radius - this.ringWidth);
    }

    private void initPaints() {
        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The wedge color comes from getSecondaryColor whatever colorMode is; only the track and
        // center colors swap when colorMode is 1.
        this.progressPaint.setColor(ThemeManager.getInstance().getSecondaryColor());
        if (this.colorMode == 1) {
            this.trackPaint.setColor(ThemeManager.getInstance().getTextColor());
            this.ringPaint.setColor(ThemeManager.getInstance().getBackgroundColor());
        } else {
            this.trackPaint.setColor(ThemeManager.getInstance().getBackgroundColor());
            this.ringPaint.setColor(ThemeManager.getInstance().getTextColor());
        }
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        initPaints();
        invalidate();
    }

    @Override
    public void onFontChanged(String fontName) {
        initPaints();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initBounds();

        //圆心坐标
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        //绘制圆圈
        canvas.drawCircle(centerX, centerY, this.radius, this.trackPaint);
        // The stored value is a percent: 100 gives a 360 degree sweep that fills the whole inset
        // square, and 0 draws no wedge.
        canvas.drawArc(this.bounds, 0, 360 * this.progress / 100, true, this.progressPaint);
        //绘制环
        canvas.drawCircle(centerX, centerY, this.innerRadius + this.ringWidth, this.trackPaint);
        canvas.drawCircle(centerX, centerY, this.innerRadius, this.ringPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
