/*
 * Stand-in for qndroidx.fragment.app.DialogFragment, an obfuscated copy of
 * androidx.fragment.app.DialogFragment. It is the real androidx DialogFragment; onCreate also runs
 * the obfuscated hook X, and the short names map to the real members: l = getArguments,
 * g = getActivity, Y0 = setArguments, l1 = show.
 */
package qndroidx.fragment.app;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class DialogFragment extends androidx.fragment.app.DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        X(savedInstanceState);
    }

    /**
     * onCreate.
     */
    public void X(Bundle savedInstanceState) {
    }

    /**
     * getArguments.
     */
    public Bundle l() {
        return getArguments();
    }

    /**
     * getActivity.
     */
    public FragmentActivity g() {
        return getActivity();
    }

    /**
     * setArguments.
     */
    public void Y0(Bundle args) {
        setArguments(args);
    }

    /**
     * show, through the real manager the wrapper stands for.
     */
    public void l1(FragmentManager manager, String tag) {
        show(manager.real, tag);
    }
}
