/*
 * Shows a ranked list of items as inflated rows with an icon, name, amount, percent and a bar
 * whose width follows each item's share of the total. setItemsWithLayout computes the shares from
 * the amounts. rebuildItems then replaces all children, showing at most maxShowCounts rows
 * separated by themed dividers. colorMode and maxShowCounts are read only during a rebuild, so
 * they must be set before setItems to take effect.
 */
package com.pridelor.move.math;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.app.base.Dimens;
import common.app.base.Layouts;
import common.app.base.ViewIds;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.theme.ThemeColorView;
import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeRectRelativeLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class MathRankView extends LinearLayout {

    private int colorMode;
    private int maxShowCounts;
    private int itemLayout;
    private List<RankItem> items;
    private OnItemClickListener itemClickListener;

    private void rebuildItems() {
        removeAllViews();
        // maxShowCounts starts at 0, so no rows appear until setMaxShowCounts is given a positive
        // value.
        for (int i = 0; i < this.items.size() && i < maxShowCounts; i++) {
            RankItem item = this.items.get(i);

            View itemView = DisplayUtil.inflate(this, this.itemLayout);
            // Copied to a per-row final so each click reports its own row index. The listener is
            // read at click time, so it may be set after the rows exist.
            int position = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MathRankView.this.itemClickListener != null) {
                        MathRankView.this.itemClickListener.onItemClick(position);
                    }
                }
            });

            ThemeIcon iconImageView = itemView.findViewById(ViewIds.rankIcon);
            // Every view lookup is null-checked, so a custom item layout may leave out any of
            // these parts. An iconResId of -1 means the item has no icon.
            if (iconImageView != null && item.iconResId != -1) {
                iconImageView.setImageResId(item.iconResId);
            }
            TextView ratioView = itemView.findViewById(ViewIds.rankRatio);
            if (ratioView != null) {
                ratioView.setText(item.ratio.multiply(new BigDecimal(100)).setScale(2, RoundingMode.UP).toPlainString() + "%");
            }
            TextView nameView = itemView.findViewById(ViewIds.rankName);
            if (nameView != null) {
                nameView.setText(item.name);
            }
            TextView valueView = itemView.findViewById(ViewIds.rankValue);
            if (valueView != null) {
                valueView.setText(item.amount.toPlainString());
            }
            ThemeRectRelativeLayout progressView = itemView.findViewById(ViewIds.rankProgress);
            if (progressView != null) {
                progressView.setColorMode(this.colorMode);
                LayoutParams layoutParams = (LayoutParams) progressView.getLayoutParams();
                // Weights run from 0.1 to 1.0, so an item with a zero share still shows a short
                // bar; ratio 0.5 gives 0.55. The cast requires the bar's parent in the item layout
                // to be a LinearLayout.
                layoutParams.weight = 0.1f + item.ratio.floatValue() * 0.9f;
                progressView.setLayoutParams(layoutParams);
            }

            addView(itemView);
            ThemeColorView spaceView = new ThemeColorView(getContext());
            spaceView.setColorMode(1);
            LayoutParams viewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(Dimens.dividerHeight));
            viewLayoutParams.topMargin = getResources().getDimensionPixelOffset(Dimens.dividerMargin);
            viewLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(Dimens.dividerMargin);
            viewLayoutParams.leftMargin = getResources().getDimensionPixelOffset(Dimens.dividerInsetBase) + getResources().getDimensionPixelOffset(Dimens.dividerInsetExtra);
            addView(spaceView, viewLayoutParams);
        }
        // Each row adds a divider after itself, so the trailing one is removed to leave dividers
        // only between rows.
        if (getChildCount() > 0) {
            removeViewAt(getChildCount() - 1);
        }
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public void setItemClick(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<RankItem> items) {
        setItemsWithLayout(items, Layouts.mathRankItem);
    }

    public void setItemsWithLayout(List<RankItem> items, int itemLayout) {
        this.itemLayout = itemLayout;
        this.items = items;
        // Shares are written into the caller's RankItem objects. Amounts 1, 2 and 1 sum to 4 and
        // give ratios 0.2500, 0.5000 and 0.2500. When the sum is not positive, the ratios are left
        // unchanged.
        BigDecimal sum = BigDecimal.ZERO;
        for (RankItem item : items) {
            sum = sum.add(item.amount);
        }
        if (sum.floatValue() > 0) {
            for (RankItem item : items) {
                item.ratio = item.amount.divide(sum, 4, RoundingMode.HALF_UP);
            }
        }
        rebuildItems();
        invalidate();
    }

    public void setMaxShowCounts(int maxShowCounts) {
        this.maxShowCounts = maxShowCounts;
    }

    protected MathRankView() {
        super(null);
    }

    public static class RankItem {
        public BigDecimal amount;
        public String name;
        public BigDecimal ratio = BigDecimal.ZERO;
        public int iconResId = -1;
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }
}
