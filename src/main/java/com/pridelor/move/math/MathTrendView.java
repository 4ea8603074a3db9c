/*
 * Plots a series of values as a smoothed line with a gradient fill over a grid of dots.
 * setPrimaryPoints trims the series to the newest maxCounts values, finds the scale maximum and
 * converts the values to pixel points. CurveRenderer then builds the path that onDraw strokes and
 * fills. Pixel positions depend on the view size, so onSizeChanged recomputes the column step, the
 * gradient and the points.
 */
package com.pridelor.move.math;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import core.app.base.util.DisplayUtil;

import com.pridelor.move.theme.ThemeManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MathTrendView extends View implements ThemeManager.ThemeChangeListener {
    private Paint linePaint;
    private Paint fillPaint;
    private Paint gridPaint;
    private float xStep;
    private int maxCounts = 30;
    private List<BigDecimal> points;
    private BigDecimal maxPoint = BigDecimal.ZERO;
    private boolean maxPointFixed = false;
    private final int gridRadius;
    private final RectF curveRect;
    private final CurveRenderer renderer;


    public MathTrendView(Context context) {
        this(context, null);
    }

    public MathTrendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MathTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers for theme changes at construction, so the line and fill colors follow the
        // theme.
        ThemeManager.getInstance().addListener(this);
        this.gridRadius = DisplayUtil.dpToPx(1, context);
        this.points = new ArrayList<>();
        this.curveRect = new RectF();
        this.renderer = new CurveRenderer();
        initPaints();
    }

    private void buildCurve(List<BigDecimal> values, CurveRenderer renderer) {
        List<Float> heights = new ArrayList<>();
        RectF rect = getCurveRect();
        float height = rect.height();
        if (this.maxPoint.floatValue() > 0.0f) {
            for (BigDecimal value : values) {
                // Each value becomes a height: value divided by the max, rounded to two places
                // half-down, times the rect height. Absolute values are used, so
                // negatives plot like positives. A value of 50 with max 200 in a 300px rect gives
                // 75px.
                heights.add(value.divide(this.maxPoint, 2, BigDecimal.ROUND_HALF_DOWN).multiply(new BigDecimal(height)).abs().floatValue());
            }
        } else {
            for (int i = 0; i < values.size(); i++) {
                heights.add(0.0f);
            }
        }
        List<Point> positions = new ArrayList<>();
        // The series is right-aligned: with maxCounts 30 and 10 values the points take columns 20
        // to 29, so the newest value sits at the right edge.
        int skipCount = this.maxCounts - heights.size();
        for (int i = 0; i < heights.size(); i++) {
            // y is measured up from the bottom, so the 75px example lands at top + 300 - 75 = 225.
            positions.add(new Point((int) (rect.left + (i + skipCount) * this.xStep), (int) (rect.top + rect.height() - heights.get(i).intValue())));
        }
        renderer.setPoints(positions, (int) rect.top, (int) (rect.top + rect.height()));
    }

    private void drawGrid(Canvas canvas) {
        RectF rect = getCurveRect();
        // Six rows and eleven columns of dots, spaced so the outer dots touch the rect edges. A
        // width of 1000 with a 3px radius spaces the columns (1000 - 6) / 10 = 99.4px apart.
        float rowSpacing = (rect.height() - this.gridRadius * 2) / 5.0f;
        float columnSpacing = (rect.width() - this.gridRadius * 2) / 10.0f;
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 11; column++) {
                canvas.drawCircle(rect.left + column * columnSpacing + this.gridRadius, rect.top + row * rowSpacing + this.gridRadius, this.gridRadius, this.gridPaint);
            }
        }
    }

    private void initPaints() {
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(DisplayUtil.dpToPx(2, getContext()));
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.gridPaint.setColor(ThemeManager.getInstance().getIconColor());
        updateShaders();
    }

    private void trimPoints(List<BigDecimal> list) {
        if (list.size() > this.maxCounts) {
            // Removes the oldest values from the front of the list passed in, changing the
            // caller's list in place.
            list.subList(0, list.size() - this.maxCounts).clear();
        }
    }

    private void updateMaxPoint() {
        // A maximum set through setMaxPoint is kept. Otherwise the largest absolute value becomes
        // the scale, which is zero for an empty or all-zero series.
        if (!this.maxPointFixed) {
            this.maxPoint = BigDecimal.ZERO;
            for (BigDecimal bigDecimal : this.points) {
                if (bigDecimal.abs().compareTo(this.maxPoint) > 0) {
                    this.maxPoint = bigDecimal.abs();
                }
            }
        }
    }

    private RectF getCurveRect() {
        this.curveRect.left = 0.0f;
        this.curveRect.right = getWidth();
        this.curveRect.top = 0.0f;
        this.curveRect.bottom = getHeight();
        return this.curveRect;
    }

    private void updateShaders() {
        this.linePaint.setColor(ThemeManager.getInstance().getSecondaryColor());
        this.fillPaint.setColor(ThemeManager.getInstance().getSecondaryColor());
        this.fillPaint.setAlpha(140);
        // The fill fades from the theme color at the top to fully transparent at the bottom.
        // Because it depends on getHeight, it is rebuilt when the size changes.
        this.fillPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, getHeight(), ThemeManager.getInstance().getSecondaryColor(), 0, Shader.TileMode.CLAMP));
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        updateShaders();
        invalidate();
    }

    @Override
    public void onFontChanged(String fontName) {
        updateShaders();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
        this.renderer.draw(canvas, this.linePaint, this.fillPaint, getCurveRect());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // One column per slot, with the first and last slots on the edges. A width of 290 and 30
        // slots give a 10px step, and the step is never less than 1.
        this.xStep = Math.max(getCurveRect().width() / ((float) (this.maxCounts - 1)), 1.0f);
        updateShaders();
        buildCurve(this.points, this.renderer);
    }

    public void setMaxCounts(int maxCounts) {
        this.maxCounts = maxCounts;
        if (getWidth() > 0) {
            this.xStep = Math.max(getCurveRect().width() / ((float) (this.maxCounts - 1)), 1.0f);
            buildCurve(this.points, this.renderer);
            invalidate();
        }
    }

    public void setMaxPoint(BigDecimal max) {
        this.maxPointFixed = true;
        // This does not rebuild the curve. The fixed maximum applies from the next
        // setPrimaryPoints or size change, and it is never unset.
        this.maxPoint = max;
    }

    public void setPrimaryPoints(List<BigDecimal> points) {
        this.points = points;
        trimPoints(this.points);
        updateMaxPoint();
        buildCurve(this.points, this.renderer);
        invalidate();
    }
}
