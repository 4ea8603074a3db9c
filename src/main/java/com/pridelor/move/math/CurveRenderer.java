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
        path.lineTo(this.points.get(this.points.size() - 1).x, rectF.top + rectF.height());
        path.lineTo(this.points.get(0).x, rectF.top + rectF.height());
        path.close();
        canvas.drawPath(path, paint);
    }

    // Smooths the points with cubic segments; falls back to straight lines
    // when a control point would leave the vertical bounds.
    private void buildCurvePath() {
        // The loop keeps a sliding window of the point two back, the previous, the current and the
        // next point. NaN marks slots not yet filled. Only the first pass fills them, copying the
        // first point in place of missing neighbors.
        this.curvePath.reset();
        int size = this.points.size();
        float prevPrevX = Float.NaN;
        float prevX = Float.NaN;
        float prevY = Float.NaN;
        float currentX = Float.NaN;
        float currentY = Float.NaN;
        float prevPrevY = Float.NaN;
        for (int i = 0; i < size; i++) {
            if (Float.isNaN(currentX)) {
                currentX = this.points.get(i).x;
                currentY = this.points.get(i).y;
            }
            if (Float.isNaN(prevX)) {
                if (i > 0) {
                    prevX = this.points.get(i - 1).x;
                    prevY = this.points.get(i - 1).y;
                } else {
                    prevX = currentX;
                    prevY = currentY;
                }
            }
            if (Float.isNaN(prevPrevX)) {
                if (i > 1) {
                    prevPrevX = this.points.get(i - 2).x;
                    prevPrevY = this.points.get(i - 2).y;
                } else {
                    prevPrevX = prevX;
                    prevPrevY = prevY;
                }
            }
            float nextX;
            float nextY;
            if (i < size - 1) {
                nextX = this.points.get(i + 1).x;
                nextY = this.points.get(i + 1).y;
            } else {
                nextX = currentX;
                nextY = currentY;
            }
            if (i == 0) {
                this.curvePath.moveTo(currentX, currentY);
            } else {
                // Control points sit 0.2 of a neighbor span from each end. For example, previous
                // (0,100) with no earlier point, current (10,50) and next (20,80) give (2,90) and
                // (6,54).
                float control1X = ((currentX - prevPrevX) * 0.2f) + prevX;
                float control1Y = ((currentY - prevPrevY) * 0.2f) + prevY;
                float control2X = currentX - ((nextX - prevX) * 0.2f);
                float control2Y = currentY - ((nextY - prevY) * 0.2f);
                if (control1Y > this.bottom || control1Y < this.top || control2Y > this.bottom || control2Y < this.top) {
                    this.curvePath.lineTo(currentX, currentY);
                } else {
                    this.curvePath.cubicTo(control1X, control1Y, control2X, control2Y, currentX, currentY);
                }
            }
            prevPrevX = prevX;
            prevPrevY = prevY;
            prevX = currentX;
            prevY = currentY;
            currentX = nextX;
            currentY = nextY;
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
