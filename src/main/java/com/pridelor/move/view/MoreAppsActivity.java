/*
 * Screen opened from the "more apps" settings row: a toolbar with the title and a back icon over a
 * short note that there are no other apps to list.
 */
package com.pridelor.move.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.core.cpu.device.R;
import com.pridelor.move.theme.CustomThemeTabToolbar;
import com.pridelor.move.theme.ThemeActivity;
import com.pridelor.move.theme.ThemeManager;
import com.pridelor.move.theme.ThemeTextView;

public class MoreAppsActivity extends ThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The background colour is read from the theme once, when the screen is built.
        layout.setBackgroundColor(ThemeManager.getInstance().getBackgroundColor());

        // The toolbar is built in code, with no XML attributes.
        CustomThemeTabToolbar toolbar = new CustomThemeTabToolbar(this, null);
        // The toolbar's only title is the string resource passed through SimpleTabProvider.
        toolbar.bindTabs(null, new CustomThemeTabToolbar.SimpleTabProvider(getString(R.string.more_apps_title)));
        // The 56 dp height is converted to pixels for the screen's density; at density 3 this is
        // 168 px.
        int toolbarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        layout.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight));

        ThemeTextView emptyView = new ThemeTextView(this);
        emptyView.setText(R.string.more_apps_empty);
        emptyView.setGravity(Gravity.CENTER);
        // A height of 0 with weight 1 lets the note take all the space below the toolbar and
        // centre itself there.
        layout.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(layout);
    }
}
