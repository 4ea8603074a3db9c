/*
 * Stand-in for androidx.databinding.DataBindingComponent (androidx data binding runtime). The
 * data-binding compiler fills it with the app's binding-adapter getters; this app declares none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
