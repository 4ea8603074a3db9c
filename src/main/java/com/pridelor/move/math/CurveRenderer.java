/*
 * Turns a list of pixel points into a smoothed Path and draws it as a stroked line plus a filled
 * area down to the bottom of the given rect. setPoints must run before draw has anything to show.
 * It stores the vertical limits that decide between curved and straight segments, and it refreshes
 * the PathMeasure that draw copies from.
 */
package com.pridelor.move.math;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;

import java.util.List;

class CurveRenderer {
    private List<Point> points;
    private int top = 0;
    private int bottom = 0;
    private PathMeasure measure = new PathMeasure();
    private Path visiblePath = new Path();
    private Path curvePath = new Path();

    private void fillArea(Canvas canvas, Path path, Paint paint, RectF rectF) {
        path.lineTo((float) this.points.get(this.points.size() - 1).x, rectF.top + rectF.height());
        path.lineTo((float) this.points.get(0).x, rectF.top + rectF.height());
        path.close();
        canvas.drawPath(path, paint);
    }

    // Smooths the points with cubic segments; falls back to straight lines
    // when a control point would leave the vertical bounds.
    private void buildCurvePath() {
        // The loop keeps a sliding window: f/f6 is the point two back, f2/f3 the previous point,
        // f4/f5 the current one and f7/f8 the next. NaN marks slots not yet filled. Only the first
        // pass fills them, copying the first point in place of missing neighbors.
        this.curvePath.reset();
        int size = this.points.size();
        float f = Float.NaN;
        float f2 = Float.NaN;
        float f3 = Float.NaN;
        float f4 = Float.NaN;
        float f5 = Float.NaN;
        float f6 = Float.NaN;
        for (int i = 0; i < size; i++) {
            if (Float.isNaN(f4)) {
                f4 = (float) this.points.get(i).x;
                f5 = (float) this.points.get(i).y;
            }
            if (Float.isNaN(f2)) {
                if (i > 0) {
                    f2 = (float) this.points.get(i - 1).x;
                    f3 = (float) this.points.get(i - 1).y;
                } else {
                    f2 = f4;
                    f3 = f5;
                }
            }
            if (Float.isNaN(f)) {
                if (i > 1) {
                    f = (float) this.points.get(i - 2).x;
                    f6 = (float) this.points.get(i - 2).y;
                } else {
                    f = f2;
                    f6 = f3;
                }
            }
            float f7;
            float f8;
            if (i < size - 1) {
                f7 = (float) this.points.get(i + 1).x;
                f8 = (float) this.points.get(i + 1).y;
            } else {
                f7 = f4;
                f8 = f5;
            }
            if (i == 0) {
                this.curvePath.moveTo(f4, f5);
            } else {
                // Control points sit 0.2 of a neighbor span from each end. For example, previous
                // (0,100) with no earlier point, current (10,50) and next (20,80) give (2,90) and
                // (6,54).
                float f9 = ((f4 - f) * 0.2f) + f2;
                float f10 = ((f5 - f6) * 0.2f) + f3;
                float f11 = f4 - ((f7 - f2) * 0.2f);
                float f12 = f5 - ((f8 - f3) * 0.2f);
                if (f10 > ((float) this.bottom) || f10 < ((float) this.top) || f12 > ((float) this.bottom) || f12 < ((float) this.top)) {
                    this.curvePath.lineTo(f4, f5);
                } else {
                    this.curvePath.cubicTo(f9, f10, f11, f12, f4, f5);
                }
            }
            f = f2;
            f6 = f3;
            f2 = f4;
            f3 = f5;
            f4 = f7;
            f5 = f8;
        }
        this.measure.setPath(this.curvePath, false);
    }

    public void draw(Canvas canvas, Paint linePaint, Paint fillPaint, RectF rectF) {
        if (this.points != null) {
            this.visiblePath.reset();
            this.visiblePath.rLineTo(0.0f, 0.0f);
            // Copies the whole measured path. An empty or zero-length path returns false, so
            // nothing is drawn.
            if (this.measure.getSegment(0.0f, this.measure.getLength(), this.visiblePath, true)) {
                canvas.drawPath(this.visiblePath, linePaint);
                // Runs after the stroke because it extends visiblePath down to the bottom and
                // closes it; drawing the line first keeps those edges out of the stroke.
                fillArea(canvas, this.visiblePath, fillPaint, rectF);
            }
        }
    }

    public void setPoints(List<Point> points, int top, int bottom) {
        this.points = points;
        this.top = top;
        this.bottom = bottom;
        buildCurvePath();
    }
}
