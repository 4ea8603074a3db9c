/*
 * Stand-in for qndroidx.appcompat.widget.AppCompatTextView, an obfuscated copy of
 * androidx.appcompat.widget.AppCompatTextView. It is the real one.
 */
package qndroidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatTextView extends androidx.appcompat.widget.AppCompatTextView {

    public AppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
