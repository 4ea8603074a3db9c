/*
 * Stand-in for qndroidx.fragment.app.FragmentActivity, an obfuscated copy of
 * androidx.fragment.app.FragmentActivity. It is the real androidx FragmentActivity; its fragment
 * manager is handed out wrapped (f), whose transactions carry the obfuscated names. l is
 * getSupportFragmentManager.
 */
package qndroidx.fragment.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {

    @Override
    public f getSupportFragmentManager() {
        return new f(super.getSupportFragmentManager());
    }

    /**
     * getSupportFragmentManager.
     */
    public f l() {
        return getSupportFragmentManager();
    }
}
