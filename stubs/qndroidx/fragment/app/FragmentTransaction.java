/*
 * Stand-in for qndroidx.fragment.app.FragmentTransaction, an obfuscated copy of
 * androidx.fragment.app.FragmentTransaction. It wraps a transaction of the real manager and is
 * typed as one: j is replace and e is commit, and the real add and commit calls that
 * DialogFragment.show makes go to the wrapped transaction.
 */
package qndroidx.fragment.app;

public class FragmentTransaction extends androidx.fragment.app.FragmentTransaction {
    final androidx.fragment.app.FragmentTransaction real;

    FragmentTransaction(androidx.fragment.app.FragmentTransaction real) {
        this.real = real;
    }

    /**
     * replace(containerViewId, fragment).
     */
    public FragmentTransaction j(int containerViewId, Fragment fragment) {
        real.replace(containerViewId, fragment);
        return this;
    }

    /**
     * commit.
     */
    public int e() {
        return commit();
    }

    @Override
    public androidx.fragment.app.FragmentTransaction add(androidx.fragment.app.Fragment fragment, String tag) {
        real.add(fragment, tag);
        return this;
    }

    @Override
    public int commit() {
        return real.commit();
    }

    @Override
    public int commitAllowingStateLoss() {
        return real.commitAllowingStateLoss();
    }

    @Override
    public void commitNow() {
        real.commitNow();
    }

    @Override
    public void commitNowAllowingStateLoss() {
        real.commitNowAllowingStateLoss();
    }
}
