/*
 * Builds a vertical legend of exactly itemCount rows, each with a color dot, a label and a
 * percentage. Rows past the end of items get a dimmed placeholder. The dots are kept in
 * circleViews in row order, so refreshColors can recolor them on theme changes without rebuilding
 * the rows.
 */
package com.pridelor.move.math;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pridelor.move.theme.ThemeManager;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.move.view.CircleView;

import common.app.base.Layouts;
import common.app.base.ViewIds;
import core.app.base.util.DisplayUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class MathPieHintView extends LinearLayout implements ThemeManager.ThemeChangeListener {

    private int itemCount;
    private List<PieItem> items;
    private List<CircleView> circleViews;

    private void refreshColors() {
        for (int i = 0; i < this.circleViews.size(); i++) {
            // Rows beyond items keep the text color, matching the placeholders built in setItems.
            if (i < this.items.size()) {
                CircleView circleView = this.circleViews.get(i);
                circleView.setColor(ChartPalette.pickColor(this.items.get(i).color));
            } else {
                CircleView circleView = this.circleViews.get(i);
                circleView.setColor(ThemeManager.getInstance().getTextColor());
            }
        }
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        refreshColors();
    }

    @Override
    public void onFontChanged(String fontName) {
        refreshColors();
    }

    public void setItems(List<PieItem> items) {
        this.items = items;
        // Clearing both the dot list and the children first lets setItems be called again without
        // duplicating rows.
        this.circleViews.clear();
        removeAllViews();
        for (int i = 0; i < this.itemCount; i++) {
            View view = LayoutInflater.from(getContext()).inflate(Layouts.mathPieHintItem, this, false);
            CircleView circleView = view.findViewById(ViewIds.pieHintCircle);
            ThemeTextView labelView = view.findViewById(ViewIds.pieHintLabel);
            ThemeTextView ratioView = view.findViewById(ViewIds.pieHintRatio);
            if (i < items.size()) {
                circleView.setColor(ChartPalette.pickColor(items.get(i).color));
                labelView.setText(items.get(i).label);
                // The ratio is shown as a percent rounded away from zero to two places, e.g.
                // 0.12345 becomes 12.345 and shows 12.35%.
                ratioView.setText(items.get(i).ratio.multiply(new BigDecimal(100)).setScale(2, RoundingMode.UP).toPlainString() + "%");
            } else {
                circleView.setColor(ThemeManager.getInstance().getTextColor());
                labelView.setText("----");
                labelView.setColorMode(6);
                ratioView.setText("0.00%");
                ratioView.setColorMode(6);
            }
            addView(view);
            // An 8dp full-width spacer goes between rows but not after the last one. Spacers are
            // not added to circleViews, so its indexes still match the rows.
            if (i != itemCount - 1) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(8, getContext()));
                View newView = new View(getContext());
                addView(newView, layoutParams);
            }
            this.circleViews.add(circleView);
        }
    }

    public MathPieHintView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        this.circleViews = new ArrayList<>();
    }
}
