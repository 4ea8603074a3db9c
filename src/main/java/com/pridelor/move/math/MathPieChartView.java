/*
 * Draws a pie chart: a filled disc, one wedge per item sized by its ratio, then a ring band and a
 * center disc on top. setItems stores the list and builds one Paint per item in the same order.
 * onDraw pairs item i with paint i, so the two lists must stay the same length. Theme changes
 * rebuild every paint, because slice colors and the fill and ring colors are read from
 * ThemeManager at build time.
 */
package com.pridelor.move.math;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.pridelor.move.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class MathPieChartView extends View implements ThemeManager.ThemeChangeListener {

    private int radius;
    private int colorMode;
    private List<PieItem> items;

    private RectF bounds;
    private int ringWidth;
    private int ringRadius;
    private Paint fillPaint;
    private Paint ringPaint;
    private List<Paint> slicePaints;

    public MathPieChartView(Context context) {
        super(context);
        items = new ArrayList<>();
        slicePaints = new ArrayList<>();
        initPaints();
    }

    /**
     * Computed on the first draw and reused after that. The wedge square is the radius circle
     * inset by ringWidth on every side, e.g. a 200x200 view with radius 80 and ringWidth 10 gives
     * (30, 30, 170, 170).
     */
    private void initBounds() {
        if (bounds != null) {
            return;
        }

        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        bounds = new RectF(cx - radius + ringWidth, cy - radius + ringWidth, cx + radius - ringWidth, cy + radius - ringWidth);
    }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // colorMode 1 swaps the text and background colors between the outer fill and the center
        // disc.
        if (this.colorMode == 1) {
            fillPaint.setColor(ThemeManager.getInstance().getTextColor());
            ringPaint.setColor(ThemeManager.getInstance().getBackgroundColor());
        } else {
            fillPaint.setColor(ThemeManager.getInstance().getBackgroundColor());
            ringPaint.setColor(ThemeManager.getInstance().getTextColor());
        }
    }

    private void rebuildSlicePaints() {
        slicePaints.clear();
        for (PieItem item : items) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(ChartPalette.pickColor(item.color));
            slicePaints.add(paint);
        }
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        rebuildSlicePaints();
        initPaints();
        invalidate();
    }

    @Override
    public void onFontChanged(String fontName) {
        rebuildSlicePaints();
        initPaints();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initBounds();

        //圆心坐标
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        //绘制圆圈
        float startAngle = 0;
        canvas.drawCircle(cx, cy, radius, fillPaint);
        for (int i = 0; i < items.size(); i++) {
            // Wedges start at 0 degrees and follow on from each other. Ratios 0.25 and 0.5 give
            // sweeps of 90 and 180, covering 0 to 270 and leaving the last quarter in the fill
            // color.
            float sweepAngle = 360 * items.get(i).ratio.floatValue();
            canvas.drawArc(bounds, startAngle, sweepAngle, true, slicePaints.get(i));
            startAngle += sweepAngle;
        }
        //绘制环
        canvas.drawCircle(cx, cy, this.ringRadius + this.ringWidth, this.fillPaint);
        canvas.drawCircle(cx, cy, this.ringRadius, this.ringPaint);
    }

    public void setItems(List<PieItem> items) {
        this.items = items;
        rebuildSlicePaints();
        invalidate();
    }
}
