/*
 * Stand-in for qndroidx.fragment.app.Fragment, an obfuscated copy of androidx.fragment.app.Fragment.
 * It is the real androidx Fragment. Each lifecycle method it overrides also runs the obfuscated
 * hook of the same step, so subclasses may override either name: onCreateView returns b0,
 * onViewCreated runs v0, onResume runs r0, onDestroyView runs e0 and onDetach runs f0. The short
 * accessors map to the real getters.
 */
package qndroidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public class Fragment extends androidx.fragment.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return b0(inflater, container, savedInstanceState);
    }

    /**
     * onCreateView. The default is the real one, which inflates the content layout id if one was
     * given and otherwise returns null.
     */
    public View b0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        v0(view, savedInstanceState);
    }

    /**
     * onViewCreated.
     */
    public void v0(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        r0();
    }

    /**
     * onResume.
     */
    public void r0() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        e0();
    }

    /**
     * onDestroyView.
     */
    public void e0() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        f0();
    }

    /**
     * onDetach.
     */
    public void f0() {
    }

    /**
     * getActivity.
     */
    public FragmentActivity g() {
        return getActivity();
    }

    /**
     * getContext.
     */
    public Context n() {
        return getContext();
    }

    /**
     * getChildFragmentManager, wrapped so that it can be handed to the obfuscated pager adapter.
     */
    public f m() {
        return new f(getChildFragmentManager());
    }

    /**
     * getView.
     */
    public View E() {
        return getView();
    }

    /**
     * isAdded.
     */
    public boolean I() {
        return isAdded();
    }

    /**
     * getString.
     */
    public String D(int resId) {
        return getString(resId);
    }
}
