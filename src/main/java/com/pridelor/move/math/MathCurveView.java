/*
 * Plots up to maxCounts recent values as one or two curves over a dotted grid, with optional index
 * labels, in colours taken from ThemeManager. Each setter, and addPrimaryPoint, trims the list to
 * the newest maxCounts values and recomputes the shared maxPoint over the visible series.
 * updateCurve then turns values into pixel Points inside getCurveRect and hands them to a
 * CurveRenderer, which onDraw draws with stroke and fill paints. pointSpacing is only set once the
 * view has a size (in onSizeChanged or setMaxCounts), so positions computed earlier all collapse
 * onto the left edge.
 */
package com.pridelor.move.math;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import common.ui.core.DimenRes;
import core.ui.base.util.ColorUtils;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.theme.ThemeManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MathCurveView extends View implements ThemeManager.ThemeChangeListener {
    private static final int HORIZONTAL_DIVIDER_COUNTS = 10;
    private static final int MAX_COUNTS = 30;
    private Paint dotPaint;
    /**
     * Kept by reference with the newest value last; trimming removes entries from the front.
     */
    private List<BigDecimal> primaryPoints;
    /**
     * Receives screen Points plus the top and bottom pixel bounds from updateCurve; onDraw later
     * gives it the paints and the current curve rect.
     */
    private CurveRenderer primaryRenderer;
    private Paint primaryStrokePaint;
    private Paint primaryFillPaint;
    private List<BigDecimal> secondaryPoints;
    private CurveRenderer secondaryRenderer;
    private Paint secondaryStrokePaint;
    private Paint secondaryFillPaint;
    private Paint textPaint;
    // 曲线上多个数据 所占用空间的横向距离
    private float pointSpacing;
    // 曲线左右边距
    private int edgePadding;
    // 曲线上显示的点的个数
    private int maxCounts = MAX_COUNTS;
    // 曲线绘图最大值
    private BigDecimal maxPoint = BigDecimal.ZERO;
    // 轴的文字
    private boolean showAxis = true;
    // 是否显示全点轴
    private boolean showFullAxis = false;
    // 是否显示主曲线
    private boolean showPrimary = true;
    // 是否显示次曲线
    private boolean showSecondary = true;
    // 曲线最大值是否固定
    private boolean maxPointFixed = false;
    // 绘制点的半径
    private int dotRadius;
    // 绘图区域
    private RectF curveRect;

    public MathCurveView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MathCurveView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        // Registering lets onNightModeChanged and onFontChanged recolour the paints and redraw.
        ThemeManager.getInstance().addListener(this);

        primaryPoints = new ArrayList<>();
        secondaryPoints = new ArrayList<>();
        // dotRadius also insets the curve rect on every side, so grid dots on the border are not
        // clipped.
        dotRadius = DisplayUtil.dp2px(1.0F, context);
        edgePadding = DisplayUtil.dp2px(6.0F, context);
        curveRect = new RectF();

        primaryRenderer = new CurveRenderer();
        secondaryRenderer = new CurveRenderer();

        initPaints();
    }

    /**
     * Appends at the end, so the newest value is drawn rightmost. Both curves are recomputed
     * because the shared maxPoint may have changed.
     */
    public void addPrimaryPoint(BigDecimal point) {
        primaryPoints.add(point);
        trimPoints(primaryPoints);
        updateMaxPoint();
        updateCurve(primaryPoints, primaryRenderer);
        updateCurve(secondaryPoints, secondaryRenderer);
        invalidate();
    }

    /**
     * 更新曲线点
     *
     * @param points 数据点列表
     */
    private void updateCurve(List<BigDecimal> points, CurveRenderer renderer) {
        List<Float> heights = new ArrayList<>();
        RectF rect = getCurveRect();
        float rectHeight = rect.height();
        // This guard avoids dividing by zero when every visible value is 0 or both series are
        // empty; all points then sit on the bottom edge.
        if (maxPoint.floatValue() > 0) {
            for (BigDecimal point : points) {
                // The ratio is rounded to two decimals before scaling. With maxPoint 50 and
                // rectHeight 200, a value of 25 becomes 0.50 × 200 = 100 px. abs() plots negative
                // values by their magnitude.
                heights.add(point.divide(maxPoint, 2, BigDecimal.ROUND_HALF_DOWN)
                        .multiply(new BigDecimal(rectHeight))
                        .abs().floatValue());
            }
        } else {
            for (int i = 0; i < points.size(); ++i)
                heights.add(0f);
        }

        List<Point> positions = new ArrayList<>();

        // Right-aligns a short series. With maxCounts 30 and 10 values, skipCount is 20, so the
        // values fill slots 20 to 29 and the newest lands on the right edge.
        int skipCount = maxCounts - heights.size();
        for (int i = 0; i < heights.size(); i++) {
            // y counts downward from the top, so a height of 100 in a rect spanning 4 to 204 gives
            // y = 104.
            positions.add(new Point((int) (rect.left + pointSpacing * (i + skipCount)),
                    (int) (rect.top + rect.height() - heights.get(i).intValue())));
        }

        renderer.setPoints(positions, (int) rect.top, (int) (rect.top + rect.height()));
    }

    private void drawAxes(Canvas canvas) {
        RectF rect = getCurveRect();
        // Ten gaps give 11 rows of dots, including the top and bottom edges. Each row has
        // maxCounts dots lined up with the curve's slots.
        float rowSpacing = rect.height() / HORIZONTAL_DIVIDER_COUNTS;

        for (int i = 0; i < HORIZONTAL_DIVIDER_COUNTS + 1; ++i) {
            for (int j = 0; j < maxCounts; ++j) {
                canvas.drawCircle(rect.left + j * pointSpacing,
                        rect.top + i * rowSpacing,
                        dotRadius,
                        dotPaint);
            }
        }

        if (showAxis) {
            for (int i = 0; i < maxCounts; ++i) {
                // Unless showFullAxis is set, only every fifth slot gets a label, numbered from 1:
                // 5, 10, 15 and so on.
                if (!showFullAxis && ((i + 1) % 5 != 0))
                    continue;

                String indexText = DisplayUtil.formatNumber(i + 1);
                // The baseline sits dotRadius above the view's bottom, inside the 16dp strip that
                // getCurveRect reserves when showAxis is on.
                canvas.drawText(indexText,
                        rect.left + i * pointSpacing,
                        getHeight() - dotRadius,
                        textPaint);
            }
        }
    }

    private void initPaints() {
        primaryStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryStrokePaint.setStyle(Paint.Style.STROKE);
        primaryStrokePaint.setStrokeWidth(DisplayUtil.dp2px(2.0F, getContext()));
        primaryStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        primaryFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        secondaryStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryStrokePaint.setStyle(Paint.Style.STROKE);
        secondaryStrokePaint.setStrokeWidth(DisplayUtil.dp2px(2.0F, getContext()));
        secondaryStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        secondaryFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ColorUtils.getTypeface(this.getContext(),"fonts/marvel.ttf");
        textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(DimenRes.axis_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);

        updateColors();
    }

    private void trimPoints(List<BigDecimal> points) {
        if (points.size() > maxCounts) {
            // Drops the oldest entries: 35 values with maxCounts 30 clear indices 0 to 4 and keep
            // the newest 30. This changes the list in place, so a list passed to a setter is
            // shortened for its caller too.
            points.subList(0, points.size() - maxCounts).clear();
        }
    }

    private RectF getCurveRect() {
        // Recomputed from the current size on every call and written into one reused RectF, so a
        // returned rect changes on the next call.
        curveRect.left = dotRadius;
        curveRect.right = getWidth() - dotRadius;
        curveRect.top = dotRadius;
        curveRect.bottom = getHeight() - dotRadius;

        if (showAxis) {
            // Reserves a 16dp strip at the bottom for the labels drawn in drawAxes, plus
            // edgePadding on both sides.
            curveRect.bottom -= DisplayUtil.dp2px(16.0F, getContext());
            curveRect.left += edgePadding;
            curveRect.right -= edgePadding;
        }

        return curveRect;
    }

    private void updateMaxPoint() {
        // After setMaxPoint the scale stays fixed, and new values no longer move it.
        if (maxPointFixed)
            return;

        // Resetting before the scan lets the scale shrink when large values are trimmed away or a
        // series is hidden; hidden series are not counted.
        maxPoint = BigDecimal.ZERO;
        if (showPrimary) {
            for (BigDecimal point : primaryPoints) {
                if (showPrimary && point.abs().compareTo(maxPoint) > 0) {
                    maxPoint = point.abs();
                }
            }
        }
        if (showSecondary) {
            for (BigDecimal point : secondaryPoints) {
                if (showSecondary && point.abs().compareTo(maxPoint) > 0) {
                    maxPoint = point.abs();
                }
            }
        }
    }

    private void updateColors() {
        // getSecondaryColor gives the primary curve its colour, and getIconColor colours the
        // secondary curve, the grid dots and the labels.
        primaryStrokePaint.setColor(ThemeManager.getInstance().getSecondaryColor());
        primaryFillPaint.setColor(ThemeManager.getInstance().getSecondaryColor());
        primaryFillPaint.setAlpha(140);
        // The fill fades from the colour at the top to transparent at the bottom, over getHeight()
        // as it is at the time of this call.
        primaryFillPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), ThemeManager.getInstance().getSecondaryColor(), Color.TRANSPARENT, Shader.TileMode.CLAMP));

        secondaryStrokePaint.setColor(ThemeManager.getInstance().getIconColor());
        secondaryFillPaint.setColor(ThemeManager.getInstance().getIconColor());
        secondaryFillPaint.setAlpha(140);
        secondaryFillPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), ThemeManager.getInstance().getIconColor(), Color.TRANSPARENT, Shader.TileMode.CLAMP));

        dotPaint.setColor(ThemeManager.getInstance().getIconColor());
        textPaint.setColor(ThemeManager.getInstance().getIconColor());
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        updateColors();
        invalidate();
    }

    @Override
    public void onFontChanged(String fontName) {
        updateColors();

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawAxes(canvas);

        // These flags also decide which series count toward maxPoint.
        if (showPrimary) {
            primaryRenderer.draw(canvas, primaryStrokePaint, primaryFillPaint, getCurveRect());
        }

        if (showSecondary) {
            secondaryRenderer.draw(canvas, secondaryStrokePaint, secondaryFillPaint, getCurveRect());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Divides the width into maxCounts − 1 gaps so the first and last slots touch the rect's
        // edges; for example, 290 px and 30 slots give 10 px. The floor of 1 keeps points from
        // collapsing in a very narrow view.
        pointSpacing = Math.max(getCurveRect().width() / ((float) maxCounts - 1), 1);

        // Colours are refreshed here because the gradients depend on the height, which is still 0
        // when initPaints runs in the constructor.
        updateColors();
        updateCurve(primaryPoints, primaryRenderer);
        updateCurve(secondaryPoints, secondaryRenderer);
    }

    public void setMaxCounts(int maxCount) {
        maxCounts = maxCount;
        trimPoints(primaryPoints);
        trimPoints(secondaryPoints);
        updateMaxPoint();
        // Before the first layout the positions wait for onSizeChanged, which applies the count.
        if (getWidth() > 0) {
            pointSpacing = Math.max(getCurveRect().width() / ((float) maxCounts - 1), 1);
            updateCurve(primaryPoints, primaryRenderer);
            updateCurve(secondaryPoints, secondaryRenderer);
            invalidate();
        }
    }

    /**
     * Fixes the scale permanently. Nothing is recomputed or redrawn until the next point update,
     * resize or visibility change.
     */
    public void setMaxPoint(BigDecimal point) {
        maxPointFixed = true;
        maxPoint = point;
    }

    public void setPrimaryPoints(List<BigDecimal> points) {
        // The caller's list is kept, not copied, so later changes to it show up on the next
        // recompute.
        primaryPoints = points;
        trimPoints(primaryPoints);
        updateMaxPoint();
        updateCurve(primaryPoints, primaryRenderer);
        // Both curves are recomputed because the shared maxPoint may have changed.
        updateCurve(secondaryPoints, secondaryRenderer);
        invalidate();
    }

    public void setSecondaryPoints(List<BigDecimal> points) {
        secondaryPoints = points;
        trimPoints(secondaryPoints);
        updateMaxPoint();
        updateCurve(primaryPoints, primaryRenderer);
        updateCurve(secondaryPoints, secondaryRenderer);
        invalidate();
    }

    public void setShowAxis(boolean showAxis) {
        this.showAxis = showAxis;
    }

    public void setShowFullAxis(boolean showFullAxis) {
        this.showFullAxis = showFullAxis;
    }

    /**
     * Hiding a series also drops it from the scale, so the other curve may be stretched to a new
     * maxPoint.
     */
    public void setShowPrimary(boolean show) {
        showPrimary = show;
        updateMaxPoint();
        updateCurve(primaryPoints, primaryRenderer);
        updateCurve(secondaryPoints, secondaryRenderer);
        invalidate();
    }

    public void setShowSecondary(boolean show) {
        showSecondary = show;
        updateMaxPoint();
        updateCurve(primaryPoints, primaryRenderer);
        updateCurve(secondaryPoints, secondaryRenderer);
        invalidate();
    }
}
