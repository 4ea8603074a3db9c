package com.pridelor.move.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The chart views built in an Activity, laid out and drawn into a bitmap canvas that notes paths and arcs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MathViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<RectF> paths = new ArrayList<>();
    private final List<Float> sweeps = new ArrayList<>();

    private void draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        paths.clear();
        sweeps.clear();
        view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                paths.add(bounds);
                super.drawPath(path, paint);
            }

            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                sweeps.add(sweepAngle);
                super.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
            }
        });
    }

    private static List<BigDecimal> values(int... values) {
        List<BigDecimal> list = new ArrayList<>();
        for (int value : values) list.add(BigDecimal.valueOf(value));
        return list;
    }

    @Test
    public void curvesShareTheScaleAndStayInsideThePlot() {
        MathCurveView curve = new MathCurveView(activity, null);
        curve.setShowAxis(false);
        draw(curve, 300, 202);
        curve.setSecondaryPoints(values(50, 50));
        curve.setPrimaryPoints(values(50));
        curve.addPrimaryPoint(BigDecimal.valueOf(100));
        draw(curve, 300, 202);
        // paths: primary line, primary fill, secondary line, secondary fill; the lowest value, 50,
        // lies at the same height on both lines
        assertEquals(paths.get(0).bottom, paths.get(2).bottom, 0.5f);

        curve.setPrimaryPoints(values(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20));
        curve.setMaxCounts(5);
        draw(curve, 300, 202);
        assertTrue(paths.get(0).left >= 0);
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
        assertEquals(3, ((ViewGroup) hist.getChildAt(0)).getChildCount());
        assertEquals(3, ((ViewGroup) hist.getChildAt(1)).getChildCount());
    }

    @Test
    public void pieProgressAndMeterDrawBeforeAnyThemeChange() {
        MathPieChartView pie = new MathPieChartView(activity);
        draw(pie, 200, 200);
        pie.onNightModeChanged(false);
        pie.setItems(new ArrayList<PieItem>());
        new MathPieHintView(activity, null).setItems(new ArrayList<PieItem>());
        draw(new MathMeterView(activity, null), 200, 200);

        MathProgressView progress = new MathProgressView(activity);
        progress.setProgress(50);
        draw(progress, 200, 200);
        assertEquals(180f, sweeps.get(0), 0.01f);
    }
}
