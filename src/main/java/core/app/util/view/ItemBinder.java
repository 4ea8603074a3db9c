/*
 * Wraps a root view and keeps one current view. select, find and id look an id up under the root
 * and make it current; the setters then act on the current view and return this, so calls chain.
 * findChild and child return a separate binder for the child and leave the current view alone.
 * A missing root or id leaves a null current view, and every setter then does nothing; setters
 * also do nothing when the current view is not of the kind they need.
 */
package core.app.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemBinder {

    private final View rootView;

    /**
     * The root until an id is looked up; null after a lookup that found nothing.
     */
    private View view;

    public ItemBinder(View rootView) {
        this.rootView = rootView;
        this.view = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public ItemBinder select(int id) {
        view = findView(id);
        return this;
    }

    public ItemBinder find(int id) {
        return select(id);
    }

    public ItemBinder id(int id) {
        return select(id);
    }

    public ItemBinder findChild(int id) {
        return new ItemBinder(findView(id));
    }

    public ItemBinder child(int id) {
        return findChild(id);
    }

    public View getView() {
        return view;
    }

    public View currentView() {
        return view;
    }

    public View getCurrentView() {
        return view;
    }

    public View getSelectedView() {
        return view;
    }

    public ViewGroup getViewGroup() {
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    public Context getContext() {
        return rootView == null ? null : rootView.getContext();
    }

    public ItemBinder text(CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public ItemBinder setText(CharSequence text) {
        return text(text);
    }

    public ItemBinder textRes(int resId) {
        if (view instanceof TextView) {
            ((TextView) view).setText(resId);
        }
        return this;
    }

    public ItemBinder setTextRes(int resId) {
        return textRes(resId);
    }

    public ItemBinder textResource(int resId) {
        return textRes(resId);
    }

    public ItemBinder image(Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
        return this;
    }

    public ItemBinder setIcon(Drawable drawable) {
        return image(drawable);
    }

    public ItemBinder setImageDrawable(Drawable drawable) {
        return image(drawable);
    }

    public ItemBinder imageRes(int resId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    public ItemBinder imageResource(int resId) {
        return imageRes(resId);
    }

    public ItemBinder visibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public ItemBinder setVisibility(int visibility) {
        return visibility(visibility);
    }

    public ItemBinder visible() {
        return visibility(View.VISIBLE);
    }

    public ItemBinder gone() {
        return visibility(View.GONE);
    }

    public ItemBinder hide() {
        return gone();
    }

    public ItemBinder checked(boolean checked) {
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        }
        return this;
    }

    public ItemBinder setChecked(boolean checked) {
        return checked(checked);
    }

    public ItemBinder clicked(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public ItemBinder setOnClickListener(View.OnClickListener listener) {
        return clicked(listener);
    }

    public ItemBinder setOnLongClickListener(View.OnLongClickListener listener) {
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
        return this;
    }

    public ItemBinder addChild(View child) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(child);
        }
        return this;
    }

    public ItemBinder addView(View child) {
        return addChild(child);
    }
}
