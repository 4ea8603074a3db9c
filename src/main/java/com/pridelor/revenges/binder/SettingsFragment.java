/*
 * Binds the custom power-saving mode settings: it rebuilds the mode container, shows the stored
 * begin and end times, switch states, brightness and timeout, and wires each control to a
 * listener. Every listener writes its value into AppPreferences under a MODE_CUSTOM_* key, updates
 * the matching label where there is one, then asks PowerSaverManager for a display update. Times
 * are edited through a TimePickerFragment whose callback does the saving. Brightness and timeout
 * each have a controller that builds its ThemeDialog on first click and reuses it, holding a
 * pending choice until the positive button commits it.
 */
package com.pridelor.revenges.binder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import common.lib.res.R;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.theme.ThemeDialog;
import com.pridelor.move.theme.ThemeRectColorView;
import com.pridelor.revenges.fragment.TimePickerFragment;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.helper.PowerSaverHelper;
import com.pridelor.revenges.manager.PowerSaverManager;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;

import androidx.fragment.app.FragmentActivity;

public class SettingsFragment extends MarvelItemPresenter {

    /**
     * One listener serves both time icons; onTimeClick tells start from end by view id.
     */
    private View.OnClickListener onTimeClickListener = this::onTimeClick;
    /**
     * One listener serves all four switches and picks the preference key by view id, so the cast
     * to CompoundButton relies on those ids being compound buttons.
     */
    private View.OnClickListener modeClickListener = v -> {
        AppPreferences appPreferences = AppPreferences.getInstance();
        if(v.getId() == R.id.biWiFi) {
            appPreferences.putBoolean("MODE_CUSTOM_WIFI", ((CompoundButton) v).isChecked());
        } else if(v.getId() == R.id.biBluetooth) {
            appPreferences.putBoolean("MODE_CUSTOM_BLUETOOTH", ((CompoundButton) v).isChecked());
        } else if(v.getId() == R.id.biHaptic) {
            appPreferences.putBoolean("MODE_CUSTOM_HAPTIC", ((CompoundButton) v).isChecked());
        } else if(v.getId() == R.id.biSound) {
            // The sound switch shows the inverse of the stored mute flag
            appPreferences.putBoolean("MODE_CUSTOM_MUTE", !((CompoundButton) v).isChecked());
        }
        // This runs after any click on these views, even one whose id matched no branch.
        PowerSaverManager.getInstance().requestDisplayUpdate();
    };
    /**
     * Each controller is created once per fragment instance, so its dialog and pending selection
     * survive across clicks and rebinds.
     */
    private View.OnClickListener timeoutClickListener = new TimeoutOptionController();
    private View.OnClickListener brightnessClickListener = new BrightnessOptionController();

    @Override
    protected void bindModel(MarvelModel model) {

        // The container is emptied first so that binding again does not stack a second copy of the
        // toggle and slider layouts.
        ViewGroup containerMode = view.findViewById(R.id.intContainer);
        containerMode.removeAllViews();
        containerMode.addView(DisplayUtil.inflateChild(containerMode, R.layout.internal_draw_toggle_mode));
        containerMode.addView(DisplayUtil.inflateChild(containerMode, R.layout.internal_draw_slider));

        // Labels read the window through PowerSaverHelper, the same source the save methods use to
        // refresh them.
        viewFinder.find(R.id.biStart).text(FormatHelper.formatClock(PowerSaverHelper.getCustomBegin()));
        viewFinder.find(R.id.biEnd).text(FormatHelper.formatClock(PowerSaverHelper.getCustomEnd()));
        viewFinder.find(R.id.ivStartTime).clicked(onTimeClickListener);
        viewFinder.find(R.id.ivEndTime).clicked(onTimeClickListener);

        viewFinder.find(R.id.biWiFi).clicked(modeClickListener);
        viewFinder.find(R.id.biBluetooth).clicked(modeClickListener);
        viewFinder.find(R.id.biHaptic).clicked(modeClickListener);
        viewFinder.find(R.id.biSound).clicked(modeClickListener);

        viewFinder.find(R.id.ivBrightnessOption).clicked(brightnessClickListener);
        viewFinder.find(R.id.ivTimeoutOption).clicked(timeoutClickListener);

        // WiFi, Bluetooth and haptic default to off when never stored.
        viewFinder.find(R.id.biWiFi).checked(AppPreferences.getInstance().getBoolean("MODE_CUSTOM_WIFI", false));
        viewFinder.find(R.id.biBluetooth).checked(AppPreferences.getInstance().getBoolean("MODE_CUSTOM_BLUETOOTH", false));
        viewFinder.find(R.id.biHaptic).checked(AppPreferences.getInstance().getBoolean("MODE_CUSTOM_HAPTIC", false));
        // The mute flag defaults to true, so on first run the sound switch shows unchecked.
        viewFinder.find(R.id.biSound).checked(!AppPreferences.getInstance().getBoolean("MODE_CUSTOM_MUTE", true));

        // Defaults of 20 and 15 match values offered by the brightness and timeout dialogs, so one
        // item is highlighted even before anything is saved.
        viewFinder.find(R.id.biBrightnessOption).text(AppPreferences.getInstance().getInt("MODE_CUSTOM_BRIGHT", 20) + "%");
        viewFinder.find(R.id.biTimeoutOption).text(FormatHelper.formatDuration(AppPreferences.getInstance().getInt("MODE_CUSTOM_TIME_OUT", 15)));

    }

    /**
     * Splits the stored minutes into hour and minute for the picker, e.g. 1350 gives hours 22 and
     * minute 1350 - 1320 = 30. The picker callback then saves the chosen time and refreshes the
     * label. A view with any other id does nothing.
     */
    private void onTimeClick(View view) {
        AppPreferences appPreferences = AppPreferences.getInstance();
        TimePickerFragment newFragment;
        if(view.getId() == R.id.ivStartTime) {
            int begin = PowerSaverHelper.getCustomBegin();
            int hours = begin / 60;
            newFragment = new TimePickerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("time_hour", hours);
            // For a non-negative count this equals begin % 60.
            bundle.putInt("time_minute", begin - hours * 60);
            newFragment.setArguments(bundle);
            newFragment.setListener((hour, minute) -> saveStartTime(appPreferences, hour, minute));
            // The cast requires the view to be hosted in a FragmentActivity; the tag separates the
            // start picker from the end picker.
            newFragment.show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "StartTimePicker");
        } else if(view.getId() == R.id.ivEndTime) {
            int end = PowerSaverHelper.getCustomEnd();
            int hours = end / 60;
            newFragment = new TimePickerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("time_hour", hours);
            bundle.putInt("time_minute", end - hours * 60);
            newFragment.setArguments(bundle);
            newFragment.setListener((hour, minute) -> saveEndTime(appPreferences, hour, minute));
            newFragment.show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "EndTimePicker");
        }
    }

    // Times are stored as minutes since midnight
    private void saveStartTime(AppPreferences appPreferences, int hour, int minute) {
        // For example 7:45 is stored as 7 * 60 + 45 = 465.
        appPreferences.putInt("MODE_CUSTOM_BEGIN", hour * 60 + minute);
        viewFinder.find(R.id.biStart).text(FormatHelper.formatClock(PowerSaverHelper.getCustomBegin()));
        PowerSaverManager.getInstance().requestDisplayUpdate();
    }

    /**
     * The end is stored on its own; nothing here compares it with the begin time.
     */
    private void saveEndTime(AppPreferences appPreferences, int hour, int minute) {
        appPreferences.putInt("MODE_CUSTOM_END", hour * 60 + minute);
        viewFinder.find(R.id.biEnd).text(FormatHelper.formatClock(PowerSaverHelper.getCustomEnd()));
        PowerSaverManager.getInstance().requestDisplayUpdate();
    }

    /**
     * Lets the user choose a screen timeout from eight fixed options in a dialog. The choice only
     * reaches AppPreferences when the dialog's positive button is pressed.
     */
    class TimeoutOptionController implements View.OnClickListener {

        private View.OnClickListener optionClickListener = new TimeoutItemClickListener();

        ThemeDialog dialog;
        /**
         * The pending choice: it is overwritten from preferences each time the dialog opens, so a
         * cancelled pick is discarded.
         */
        int selectedTimeout;

        /**
         * Must only run after the dialog exists, which onClick ensures.
         */
        private void bindOptionClicks() {
            dialog.findViewById(R.id.toItem0).setOnClickListener(optionClickListener);
            dialog.findViewById(R.id.toItem1).setOnClickListener(optionClickListener);
            dialog.findViewById(R.id.toItem2).setOnClickListener(optionClickListener);
            dialog.findViewById(R.id.toItem3).setOnClickListener(optionClickListener);
            dialog.findViewById(R.id.toItem4).setOnClickListener(optionClickListener);
            dialog.findViewById(R.id.toItem5).setOnClickListener(optionClickListener);
            dialog.findViewById(R.id.toItem6).setOnClickListener(optionClickListener);
            dialog.findViewById(R.id.toItem7).setOnClickListener(optionClickListener);
        }

        @Override
        public void onClick(View v) {
            // The dialog is built and its item listeners bound only on the first click; later
            // clicks reuse it, and it uses the context of the outer fragment's view.
            if(dialog == null) {
                dialog = new ThemeDialog(view.getContext(), R.layout.dialog_timeout, true, true);
                dialog.setListener(new TimeoutDialogListener());
                bindOptionClicks();
            }
            selectedTimeout = AppPreferences.getInstance().getInt("MODE_CUSTOM_TIME_OUT", 15);
            highlightTimeout(selectedTimeout);
            dialog.show();
        }

        /**
         * Every item is first reset to color mode 1, then only the item matching the timeout gets
         * mode 2. A value outside the eight cases leaves none highlighted. The value-to-item
         * mapping must stay identical to the one in TimeoutItemClickListener.
         */
        final void highlightTimeout(int timeout) {
            ThemeRectColorView toItem0 = dialog.findViewById(R.id.toItem0);
            ThemeRectColorView toItem1 = dialog.findViewById(R.id.toItem1);
            ThemeRectColorView toItem2 = dialog.findViewById(R.id.toItem2);
            ThemeRectColorView toItem3 = dialog.findViewById(R.id.toItem3);
            ThemeRectColorView toItem4 = dialog.findViewById(R.id.toItem4);
            ThemeRectColorView toItem5 = dialog.findViewById(R.id.toItem5);
            ThemeRectColorView toItem6 = dialog.findViewById(R.id.toItem6);
            ThemeRectColorView toItem7 = dialog.findViewById(R.id.toItem7);
            toItem0.setColorMode(1);
            toItem1.setColorMode(1);
            toItem2.setColorMode(1);
            toItem3.setColorMode(1);
            toItem4.setColorMode(1);
            toItem5.setColorMode(1);
            toItem6.setColorMode(1);
            toItem7.setColorMode(1);
            switch (timeout) {
                case 15: toItem0.setColorMode(2); break;
                case 30: toItem1.setColorMode(2); break;
                case 60: toItem2.setColorMode(2); break;
                case 300: toItem3.setColorMode(2); break;
                case 600: toItem4.setColorMode(2); break;
                case 900: toItem5.setColorMode(2); break;
                case 1200: toItem6.setColorMode(2); break;
                case 1800: toItem7.setColorMode(2); break;
            }
        }

        class TimeoutItemClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // An unmatched id leaves the selection as it was, but the highlight is still
                // redrawn.
                if(v.getId() == R.id.toItem0) {
                    setSelectedTimeout(15);
                } else if(v.getId() == R.id.toItem1) {
                    setSelectedTimeout(30);
                } else if(v.getId() == R.id.toItem2) {
                    setSelectedTimeout(60);
                } else if(v.getId() == R.id.toItem3) {
                    setSelectedTimeout(300);
                } else if(v.getId() == R.id.toItem4) {
                    setSelectedTimeout(600);
                } else if(v.getId() == R.id.toItem5) {
                    setSelectedTimeout(900);
                } else if(v.getId() == R.id.toItem6) {
                    setSelectedTimeout(1200);
                } else if(v.getId() == R.id.toItem7) {
                    setSelectedTimeout(1800);
                }
                highlightTimeout(selectedTimeout);
            }

            private void setSelectedTimeout (int timeout) {
                selectedTimeout = timeout;
            }
        }

        class TimeoutDialogListener implements ThemeDialog.ThemeDialogListener {

            @Override
            public void onPositiveClick() {
                // The label is formatted from the value just written back to preferences.
                AppPreferences.getInstance().putInt("MODE_CUSTOM_TIME_OUT", selectedTimeout);
                viewFinder.find(R.id.biTimeoutOption).text(FormatHelper.formatDuration(AppPreferences.getInstance().getInt("MODE_CUSTOM_TIME_OUT", 15)));
                PowerSaverManager.getInstance().requestDisplayUpdate();
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        }
    }

    /**
     * Same flow as the timeout controller, with eight brightness percentages from 10 to 80 in
     * steps of 10.
     */
    class BrightnessOptionController implements View.OnClickListener {

        private View.OnClickListener optionClickListener = new BrightnessItemClickListener();

        ThemeDialog dialog;
        int selectedBrightness;

        private void bindOptionClicks() {
            dialog.findViewById(R.id.boItem0).setOnClickListener(optionClickListener);
            dialog.findViewById(R.id.boItem1).setOnClickListener(optionClickListener);
            dialog.findViewById(R.id.boItem2).setOnClickListener(optionClickListener);
            dialog.findViewById(R.id.boItem3).setOnClickListener(optionClickListener);
            dialog.findViewById(R.id.boItem4).setOnClickListener(optionClickListener);
            dialog.findViewById(R.id.boItem5).setOnClickListener(optionClickListener);
            dialog.findViewById(R.id.boItem6).setOnClickListener(optionClickListener);
            dialog.findViewById(R.id.boItem7).setOnClickListener(optionClickListener);
        }

        @Override
        public void onClick(View v) {
            if(dialog == null) {
                dialog = new ThemeDialog(view.getContext(), R.layout.dialog_brightness, true, true);
                dialog.setListener(new BrightnessDialogListener());
                bindOptionClicks();
            }
            // Default 20 matches the one used when bindModel builds the label.
            selectedBrightness = AppPreferences.getInstance().getInt("MODE_CUSTOM_BRIGHT", 20);
            highlightBrightness(selectedBrightness);
            dialog.show();
        }

        /**
         * Mapping 10..80 to items 0..7 must match BrightnessItemClickListener; any other value
         * leaves every item at mode 1.
         */
        final void highlightBrightness(int brightness) {
            ThemeRectColorView boItem0 = dialog.findViewById(R.id.boItem0);
            ThemeRectColorView boItem1 = dialog.findViewById(R.id.boItem1);
            ThemeRectColorView boItem2 = dialog.findViewById(R.id.boItem2);
            ThemeRectColorView boItem3 = dialog.findViewById(R.id.boItem3);
            ThemeRectColorView boItem4 = dialog.findViewById(R.id.boItem4);
            ThemeRectColorView boItem5 = dialog.findViewById(R.id.boItem5);
            ThemeRectColorView boItem6 = dialog.findViewById(R.id.boItem6);
            ThemeRectColorView boItem7 = dialog.findViewById(R.id.boItem7);
            boItem0.setColorMode(1);
            boItem1.setColorMode(1);
            boItem2.setColorMode(1);
            boItem3.setColorMode(1);
            boItem4.setColorMode(1);
            boItem5.setColorMode(1);
            boItem6.setColorMode(1);
            boItem7.setColorMode(1);
            switch (brightness) {
                case 10: boItem0.setColorMode(2); break;
                case 20: boItem1.setColorMode(2); break;
                case 30: boItem2.setColorMode(2); break;
                case 40: boItem3.setColorMode(2); break;
                case 50: boItem4.setColorMode(2); break;
                case 60: boItem5.setColorMode(2); break;
                case 70: boItem6.setColorMode(2); break;
                case 80: boItem7.setColorMode(2); break;
            }
        }

        class BrightnessItemClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                if(v.getId() == R.id.boItem0) {
                    setSelectedBrightness(10);
                } else if(v.getId() == R.id.boItem1) {
                    setSelectedBrightness(20);
                } else if(v.getId() == R.id.boItem2) {
                    setSelectedBrightness(30);
                } else if(v.getId() == R.id.boItem3) {
                    setSelectedBrightness(40);
                } else if(v.getId() == R.id.boItem4) {
                    setSelectedBrightness(50);
                } else if(v.getId() == R.id.boItem5) {
                    setSelectedBrightness(60);
                } else if(v.getId() == R.id.boItem6) {
                    setSelectedBrightness(70);
                } else if(v.getId() == R.id.boItem7) {
                    setSelectedBrightness(80);
                }
                highlightBrightness(selectedBrightness);
            }

            private void setSelectedBrightness (int brightness) {
                selectedBrightness = brightness;
            }
        }

        class BrightnessDialogListener implements ThemeDialog.ThemeDialogListener {

            @Override
            public void onPositiveClick() {
                AppPreferences.getInstance().putInt("MODE_CUSTOM_BRIGHT", selectedBrightness);
                // Formatted straight from the pending value, e.g. 40 becomes "40%".
                viewFinder.find(R.id.biBrightnessOption).text(selectedBrightness + "%");
                PowerSaverManager.getInstance().requestDisplayUpdate();
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        }
    }
}
