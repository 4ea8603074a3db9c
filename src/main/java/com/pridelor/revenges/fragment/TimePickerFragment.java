/*
 * Shows a 24-hour TimePickerDialog preset to an hour and minute read from a Bundle, and forwards
 * the user's choice to an OnTimeChosenListener.
 */
package com.pridelor.revenges.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    private OnTimeChosenListener listener;
    private int minute;
    private int hour;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // args is dereferenced unchecked, and getInt returns 0 for a missing key, so absent values
        // preset the dialog to 00:00.
        Bundle args = getArguments();
        hour = args.getInt("time_hour");
        minute = args.getInt("time_minute");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Material light alert theme is only passed from Lollipop on, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new TimePickerDialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert, this, hour, minute, true);
        } else {
            return new TimePickerDialog(getActivity(), this, hour, minute, true);
        }
    }

    public void setListener(OnTimeChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The field is not restored when the dialog is recreated; the choice is then dropped.
        if (listener != null) {
            listener.onTimeChosen(hourOfDay, minute);
        }
    }

    public interface OnTimeChosenListener {
        void onTimeChosen(int hourOfDay, int minute);
    }
}
