/*
 * Stand-in for qndroidx.fragment.app.FragmentManager, an obfuscated copy of
 * androidx.fragment.app.FragmentManager. It wraps the real manager of an activity or fragment and
 * is typed as one, so it can also go where androidx expects a manager (DialogFragment.show,
 * FragmentActivity's own bookkeeping). Transactions it begins are the real manager's, wrapped.
 */
package qndroidx.fragment.app;

import java.util.List;

public class FragmentManager extends androidx.fragment.app.FragmentManager {
    final androidx.fragment.app.FragmentManager real;

    FragmentManager(androidx.fragment.app.FragmentManager real) {
        this.real = real;
    }

    @Override
    public j beginTransaction() {
        return new j(real.beginTransaction());
    }

    @Override
    public List<androidx.fragment.app.Fragment> getFragments() {
        return real.getFragments();
    }

    @Override
    public boolean isStateSaved() {
        return real.isStateSaved();
    }
}
