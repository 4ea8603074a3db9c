/*
 * Draws values as a row of bar views inside barContainer, with optional text labels in
 * axisContainer. setPoints trims the list to the newest maxCounts values, raises maxPoint to the
 * largest magnitude and tries layoutBars. onLayout also posts layoutBars, so it runs once layout
 * has given barContainer a height. layoutBars works out slot widths and pixel heights once per
 * data set, guarded by layoutDone, and rebuildBars then inflates one item_hist_bar and label per
 * value. setMaxPoint must come before setPoints, because updateMaxPoint compares against maxPoint.
 */
package com.pridelor.move.math;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import common.ui.core.LayoutRes;
import common.ui.core.ViewIdRes;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.theme.ThemeRectColorView;
import com.pridelor.move.theme.ThemeTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MathHistView extends FrameLayout {
    // 柱子的宽度（最大宽度）
    private static final int HIST_WIDTH_IN_DP = 12;
    // 展示最大的数值
    private int maxCounts;
    // 柱子的数据
    private List<BigDecimal> points;
    // 柱子的最大值
    private BigDecimal maxPoint = BigDecimal.ZERO;
    // 最小的空白宽度
    private int minBlankWidth;
    // 坐标轴文字的大小
    private int textSize;
    // 数据的轴
    private boolean showAxis;
    // 是否显示更多的轴
    private boolean showFullAxis;
    // 柱子
    private ViewGroup barContainer;
    private int barWidth;
    private float stepWidth;
    private int colorMode;
    // 轴标
    private ViewGroup axisContainer;
    private TextPaint textPaint;
    private boolean layoutDone;
    private AxisLabelProvider axisProvider;

    private List<Integer> barHeights;

    public void setAxisProvider(AxisLabelProvider axisProvider) {
        this.axisProvider = axisProvider;
    }

    /**
     * Supplies the label for slot cursor. When a provider is set, it replaces the built-in
     * numbering and bypasses the showAxis and showFullAxis checks.
     */
    public interface AxisLabelProvider {
        String getLabel(int cursor, int maxCounts);
    }

    public MathHistView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        points = new ArrayList<>();
        barHeights = new ArrayList<>();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        barContainer = new LinearLayout(context);
        addView(barContainer);
        axisContainer = new RelativeLayout(context);
        addView(axisContainer);
    }

    private float measureTextWidth(String text, int size) {
        // Measures at the same pixel size the TextView uses, so the centring below matches the
        // rendered label.
        textPaint.setTextSize(size);

        return textPaint.measureText(text);
    }

    private void addAxisLabel(String text, int position) {
        // 添加TextView
        ThemeTextView textView = new ThemeTextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);
        textView.setSingleLine();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float textWidth = measureTextWidth(text, textSize);
        // Centres the label in its slot: with stepWidth 30, text width 10 and position 4 the
        // margin is 120 + 10 = 130. The next line clamps it so the label's right edge stays inside
        // the view.
        layoutParams.leftMargin = (int) (position * stepWidth + (stepWidth - textWidth) / 2);
        layoutParams.leftMargin = Math.min(layoutParams.leftMargin, (int) (getWidth() - textWidth));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        axisContainer.addView(textView, layoutParams);
    }

    private void rebuildBars() {
        // Both containers are cleared first so that repeated rebuilds do not stack old bars and
        // labels.
        barContainer.removeAllViews();
        axisContainer.removeAllViews();

        for (int i = 0; i < barHeights.size(); ++i) {
            View bar = DisplayUtil.inflate(getContext(), LayoutRes.item_hist_bar);
            // 设置柱子的颜色模式
            ThemeRectColorView barView = bar.findViewById(ViewIdRes.hist_bar);
            barView.setColorMode(colorMode);

            // Non-zero bars are stretched into the range barWidth to full height, so even tiny
            // values show at least barWidth tall. With height 200, barWidth 20 and a value of 50
            // px, the bar is 20 + 180 × 50 / 200 = 65. A value of 0 gives no visible bar.
            int height = barHeights.get(i) > 0 ? (int) (barWidth + (float) (getPointHeight() - barWidth) * barHeights.get(i) / getPointHeight()) : 0;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) barView.getLayoutParams();
            layoutParams.width = barWidth;
            layoutParams.height = height;
            barView.setLayoutParams(layoutParams);
            // Zero width with weight 1 splits the container equally among the bars, matching
            // stepWidth = width / count.
            LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            containerLayoutParams.weight = 1;
            barContainer.addView(bar, containerLayoutParams);

            String labelString;
            if (axisProvider != null) { // 优先通过 AxisLabel 判定
                labelString = axisProvider.getLabel(i, maxCounts);
            } else {
                if (!showAxis)
                    continue;
                // Numbering starts at 1, and only every fifth slot is labelled unless showFullAxis
                // is set.
                if ((i + 1) % 5 != 0 && !showFullAxis)
                    continue;
                labelString = DisplayUtil.formatNumber(i + 1);
            }

            addAxisLabel(labelString, i);
        }
    }

    /**
     * 延迟布局，依赖于layout结束才能进行计算子View的位置信息
     */
    private void layoutBars() {
        // layoutDone stops the runs posted from every onLayout from rebuilding all the child views
        // again; setPoints clears it.
        if (layoutDone)
            return;

        // Returning without setting layoutDone lets a later posted run retry once there are points
        // and sizes.
        if (points.isEmpty() || getPointHeight() == 0 || getWidth() == 0)
            return;

        int count = points.size();
        // Slots follow the actual number of points, not maxCounts.
        stepWidth = (float) getWidth() / count;

        // 柱状图的宽度最大为HIST_WIDTH_IN_DP，放不下时为step width - minBlankWidth， step width为我们计算的每个显示区域的宽度
        barWidth = DisplayUtil.dp2px(HIST_WIDTH_IN_DP, getContext());
        // Narrows the bar to fit its slot: with stepWidth 30, a 12dp bar of 36 px at density 3 and
        // minBlankWidth 4, the bar becomes 26 px.
        if (stepWidth < barWidth + minBlankWidth) {
            barWidth = (int) (stepWidth - minBlankWidth);
        }

        int maxHeight = getPointHeight();
        barHeights.clear();
        if (maxPoint.floatValue() > 0) {
            for (BigDecimal point : points) {
                // The ratio is rounded to two decimals, then the pixel value is truncated:
                // maxPoint 80, point 20 and height 200 give 0.25 × 200 = 50.
                BigDecimal bigDecimal = point.divide(maxPoint, 2, BigDecimal.ROUND_HALF_DOWN)
                        .multiply(new BigDecimal(maxHeight))
                        .setScale(0, BigDecimal.ROUND_DOWN)
                        .abs();
                barHeights.add(bigDecimal.intValue());
            }
        } else {
            for (int i = 0; i < points.size(); ++i) {
                barHeights.add(0);
            }
        }

        rebuildBars();

        layoutDone = true;
    }

    private void trimPoints() {
        // Keeps the newest maxCounts values and shortens the caller's list in place.
        if (points.size() > maxCounts) {
            points.subList(0, points.size() - maxCounts).clear();
        }
    }

    private void updateMaxPoint() {
        // Only ever raises maxPoint and never resets it, so a value from setMaxPoint or from
        // earlier data acts as a floor.
        for (BigDecimal point : points) {
            if (point.abs().compareTo(maxPoint) > 0) {
                maxPoint = point.abs();
            }
        }
    }

    private int getPointHeight() {
        return barContainer.getHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Posting defers the work until after the current layout pass, when
        // barContainer.getHeight() is known.
        post(new Runnable() {
            @Override
            public void run() {
                layoutBars();
            }
        });
    }


    public void setMaxCounts(int maxCounts) {
        this.maxCounts = maxCounts;
    }

    public void setMaxPoint(BigDecimal maxPoint) {
        this.maxPoint = maxPoint;
    }

    public void setMinBlankWidth(int minBlankWidth) {
        this.minBlankWidth = minBlankWidth;
    }

    public void setPoints(List<BigDecimal> points) {
        this.points = points;
        // Reset so that layoutBars recomputes everything for the new data.
        layoutDone = false;

        trimPoints();
        updateMaxPoint();
        layoutBars();

        invalidate();
    }

    public void setShowAxis(boolean showAxis) {
        this.showAxis = showAxis;
        // Hides the whole label row. The flag also stops the default numbering in rebuildBars, but
        // not labels from an AxisLabelProvider.
        axisContainer.setVisibility(showAxis ? VISIBLE : GONE);
    }

    public void setShowFullAxis(boolean showFullAxis) {
        this.showFullAxis = showFullAxis;
    }
}
