/*
 * A Robolectric test that builds ThemeDialog in a plain Activity with constructor flags true and
 * false, a title from a string resource and a listener that records clicks. After show it checks
 * the title text and that the negative button and divider are GONE, and that a click on the
 * positive button reaches only onPositiveClick.
 */
package com.pridelor.move.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.core.cpu.device.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeDialogTest {

    @Test
    public void oneButtonDialogShowsItsTextsAndReportsTheClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Slot 0 records a positive click and slot 1 a negative one; an array is used because the
        // anonymous listener may only capture effectively final locals.
        boolean[] clicked = new boolean[2];
        ThemeDialog dialog = new ThemeDialog(activity, true, false)
                .setTitleText(R.string.app_name)
                .setListener(new ThemeDialog.ThemeDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        clicked[0] = true;
                    }

                    @Override
                    public void onNegativeClick() {
                        clicked[1] = true;
                    }
                });
        // Shown before the lookups below so the dialog's views exist to be found.
        dialog.show();

        assertEquals(activity.getString(R.string.app_name),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_negative).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_button_divider).getVisibility());
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(clicked[0]);
        assertFalse(clicked[1]);
    }
}
