/*
 * Overlay window holding one content view. The window is added to the WindowManager only by show()
 * and removed by destroy(), so building one costs nothing while the overlay is off. A drag beyond
 * the touch slop moves the window instead of clicking the content; when the finger lifts, the new
 * position goes to the MoveListener.
 */
package com.pridelor.move.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatingView extends FrameLayout {

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    /**
     * The distance in pixels the finger may travel before a touch counts as a drag rather than a
     * tap.
     */
    private final int touchSlop;
    private MoveListener moveListener;
    /**
     * Guards show and destroy, so repeated calls neither add the view to the WindowManager twice
     * nor remove a view that was never added.
     */
    private boolean shown;
    private boolean dragging;
    /**
     * The finger's raw screen position at touch-down; finger travel is measured from here.
     */
    private float downRawX;
    private float downRawY;
    /**
     * The window position at touch-down; the new position is this plus the finger's travel.
     */
    private int downX;
    private int downY;

    public FloatingView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // From Android O onward, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With top-start gravity, params.x and params.y are offsets from the top-left corner of
        // the screen.
        params.gravity = Gravity.TOP | Gravity.START;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContentView(View view) {
        removeAllViews();
        addView(view);
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setPosition(int x, int y) {
        params.x = x;
        params.y = y;
        // While the view is hidden, only the stored params change, and show() places the window
        // there.
        if (shown) {
            windowManager.updateViewLayout(this, params);
        }
    }

    public void show() {
        if (!shown) {
            windowManager.addView(this, params);
            shown = true;
        }
    }

    public void destroy() {
        if (shown) {
            windowManager.removeView(this);
            shown = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                // Each new gesture starts as a possible tap.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Either axis can exceed the slop; with a slop of 16, moving 10 px across and 20
                // px down starts a drag.
                if (Math.abs(event.getRawX() - downRawX) > touchSlop
                        || Math.abs(event.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        // Returning true steals the rest of the gesture from the content view, which then receives
        // a cancel instead of a click.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When no child takes the down event, it arrives here instead, so the start values
                // are recorded the same way.
                onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    onInterceptTouchEvent(event);
                }
                if (dragging) {
                    // For example, a window at (100,200) with the finger moved 30 right and 10 up
                    // moves to (130,190).
                    setPosition(downX + (int) (event.getRawX() - downRawX),
                            downY + (int) (event.getRawY() - downRawY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A MoveListener must be set before the first drag ends, because it is called
                    // without a null check.
                    moveListener.onPositionChanged(params.x, params.y);
                }
                break;
        }
        // The view claims every event so that it keeps receiving the rest of the gesture.
        return true;
    }

    public interface MoveListener {
        void onPositionChanged(int x, int y);
    }
}
