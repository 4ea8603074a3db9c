/*
 * A filled circle in the circleColor attribute's colour (the theme accent when unset) that shows a
 * white check mark while checked; the theme picker has one per theme.
 */
package com.pridelor.move.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.core.cpu.device.R;
import com.pridelor.move.theme.ThemeManager;

public class CircleCheckView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path checkPath = new Path();
    /**
     * Changed only through setCheck, which also triggers the redraw.
     */
    private boolean checked;

    public CircleCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleCheckView);
        // The circle colour is read once here; this class does not update it afterwards.
        circlePaint.setColor(array.getColor(R.styleable.CircleCheckView_circleColor,
                ThemeManager.getInstance().getAccentColor()));
        // The TypedArray is recycled once its value has been read, as the Android API requires.
        array.recycle();
        checkPaint.setColor(Color.WHITE);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        checkPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side sets the circle's diameter, so the circle fits in a view that is not
        // square.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, circlePaint);
        if (checked) {
            // The stroke scales with the circle, e.g. a 50 px circle gets a 5 px check stroke.
            checkPaint.setStrokeWidth(size / 10f);
            // The path object is reused on every draw, so it is cleared before the segments are
            // added again.
            checkPath.reset();
            // The points are fractions of the size; with size 100 centred at (50,50) the check
            // runs from (28,50) down to (45,67) and up to (74,35).
            checkPath.moveTo(cx - size * 0.22f, cy);
            checkPath.lineTo(cx - size * 0.05f, cy + size * 0.17f);
            checkPath.lineTo(cx + size * 0.24f, cy - size * 0.15f);
            canvas.drawPath(checkPath, checkPaint);
        }
    }
}
