/*
 * Robolectric tests that build the chart views in a plain Activity. draw measures a view with
 * exact sizes, lays it out at the origin and draws it into a bitmap Canvas whose drawArc records
 * every sweep angle in sweeps and checks that a paint was given. positions reads a curve's private
 * renderer field and that renderer's points list by reflection, so tests can compare where points
 * were placed.
 */
package com.pridelor.move.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chart views built in an Activity, laid out and drawn into a bitmap canvas that notes the arcs. */
@RunWith(RobolectricTestRunner.class)
public class MathViewsTest {

    /**
     * JUnit makes a new test object per test method, so each test gets its own activity and sweeps
     * list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Float> sweeps = new ArrayList<>();

    private void draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // Cleared before every draw, so sweeps.get(0) is the first arc of the latest draw.
        sweeps.clear();
        view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                sweeps.add(sweepAngle);
                assertNotNull(paint);
                // The real drawing still runs on the bitmap, so the view's whole draw path is
                // exercised.
                super.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
            }
        });
    }

    private static List<BigDecimal> values(int... values) {
        List<BigDecimal> list = new ArrayList<>();
        for (int value : values) list.add(BigDecimal.valueOf(value));
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<Point> positions(MathCurveView curve, String renderer) throws Exception {
        // renderer is the name of a MathCurveView field whose value must be a CurveRenderer that
        // holds "points".
        Field field = MathCurveView.class.getDeclaredField(renderer);
        field.setAccessible(true);
        Field points = CurveRenderer.class.getDeclaredField("points");
        points.setAccessible(true);
        return (List<Point>) points.get(field.get(curve));
    }

    @Test
    public void curvesShareTheScaleAndStayInsideThePlot() throws Exception {
        MathCurveView curve = new MathCurveView(activity, null);
        curve.setShowAxis(false);
        // Sized before any points are given, so placement has a plot to scale into.
        draw(curve, 300, 202);
        curve.setSecondaryPoints(values(50, 50));
        curve.setPrimaryPoints(values(50));
        // Index 0 of both curves holds 50, while the added 100 sets the top of the shared scale.
        curve.addPrimaryPoint(BigDecimal.valueOf(100));
        // the value 50 lies at the same height on both curves
        assertEquals(positions(curve, "primaryRenderer").get(0).y, positions(curve, "secondaryRenderer").get(0).y);

        curve.setPrimaryPoints(values(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20));
        // Twenty points with a maximum count of 5 must still leave the first placed point at x 0
        // or more.
        curve.setMaxCounts(5);
        assertTrue(positions(curve, "primaryRenderer").get(0).x >= 0);
    }

    @Test
    public void histogramBuildsOneBarAndLabelPerValue() {
        MathHistView hist = new MathHistView(activity, null);
        hist.setShowAxis(true);
        hist.setShowFullAxis(true);
        hist.setMaxCounts(10);
        // laid out, and the run that layout posts done, before there are any points
        activity.setContentView(hist);
        shadowOf(Looper.getMainLooper()).idle();
        hist.setPoints(values(1, 2, 3));
        // Children 0 and 1 each gain three children, one per value.
        assertEquals(3, ((ViewGroup) hist.getChildAt(0)).getChildCount());
        assertEquals(3, ((ViewGroup) hist.getChildAt(1)).getChildCount());
    }

    @Test
    public void pieProgressAndMeterDrawBeforeAnyThemeChange() {
        MathPieChartView pie = new MathPieChartView(activity);
        draw(pie, 200, 200);
        // Night mode switched off and empty item lists set on both pie views must not throw.
        pie.onNightModeChanged(false);
        pie.setItems(new ArrayList<PieItem>());
        new MathPieHintView(activity, null).setItems(new ArrayList<PieItem>());
        draw(new MathMeterView(activity, null), 200, 200);

        MathProgressView progress = new MathProgressView(activity);
        progress.setProgress(50);
        draw(progress, 200, 200);
        // Progress 50 gives a sweep of 180 degrees, half a circle, within 0.01.
        assertEquals(180f, sweeps.get(0), 0.01f);
    }
}
