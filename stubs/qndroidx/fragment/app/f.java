/*
 * Stand-in for qndroidx.fragment.app.f, the obfuscated name of the fragment manager in the
 * obfuscated androidx copy. a is beginTransaction.
 */
package qndroidx.fragment.app;

public class f extends FragmentManager {

    f(androidx.fragment.app.FragmentManager real) {
        super(real);
    }

    /**
     * beginTransaction.
     */
    public j a() {
        return beginTransaction();
    }
}
