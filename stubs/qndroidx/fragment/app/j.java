/*
 * Stand-in for qndroidx.fragment.app.j, the obfuscated name of the fragment transaction in the
 * obfuscated androidx copy. k is replace with a tag.
 */
package qndroidx.fragment.app;

public class j extends FragmentTransaction {

    j(androidx.fragment.app.FragmentTransaction real) {
        super(real);
    }

    /**
     * replace(containerViewId, fragment, tag).
     */
    public j k(int containerViewId, Fragment fragment, String tag) {
        real.replace(containerViewId, fragment, tag);
        return this;
    }
}
