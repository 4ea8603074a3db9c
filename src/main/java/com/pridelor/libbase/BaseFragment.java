/*
 * Base of the library's data-bound fragments. onCreate runs initViewModel, onCreateView inflates
 * the layout of the fragment's BindingConfig through data binding and sets its variables. It also
 * offers the page toolbar (a Toolbar with id toolbar in the layout), the status-bar and system-UI
 * helpers, view model lookups at fragment, activity and application scope, a fast-click guard and
 * page navigation, and reports page visits under getPageName.
 */
package com.pridelor.libbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pridelor.libbase.data.DataReporter;
import com.pridelor.libbase.qlog.QLog;

public abstract class BaseFragment extends Fragment {

    /**
     * Threshold in milliseconds of elapsed realtime used by isFastClick.
     */
    private static final long FAST_CLICK_INTERVAL = 500L;

    protected Context context;
    protected FragmentActivity activity;
    /**
     * Null until setupToolbar finds it in the layout.
     */
    protected Toolbar toolbar;

    private ViewDataBinding binding;
    private ViewModelProvider fragmentProvider;
    private ViewModelProvider activityProvider;
    private long lastClickTime;
    private PageNavigator navigator;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Same cast as in the dialog base: the fragment must sit in a FragmentActivity, or
        // attaching throws ClassCastException.
        this.activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViewModel runs before any view exists, so view models it obtains are ready when
        // onCreateView reads the binding config.
        initViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the dialog base, a config is required here. The default hook chain ends in an
        // exception, so a subclass overriding none of the three hooks fails when its view is first
        // created.
        BindingConfig config = getBindingConfig();
        ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, config.getLayoutId(), container, false);
        // The lifecycle owner is the fragment itself rather than its view lifecycle, so bound
        // LiveData is observed until the fragment is destroyed.
        dataBinding.setLifecycleOwner(this);
        dataBinding.setVariable(config.getVmVariableId(), config.getViewModel());
        SparseArray<Object> params = config.getBindingParams();
        for (int i = 0; i < params.size(); i++) {
            dataBinding.setVariable(params.keyAt(i), params.valueAt(i));
        }
        // Kept for getBinding. It is null before onCreateView and again after onDestroyView.
        binding = dataBinding;
        return dataBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both fields point into the destroyed view hierarchy, and clearing them stops a
        // back-stacked fragment from holding old views. Afterwards the toolbar setters do nothing
        // until setupToolbar runs again.
        binding = null;
        toolbar = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.log(getClass().getSimpleName(), "onResume()");
        // The report name falls back from getPageName to getPageTitle to the class simple name.
        // Example: no page name and title "Settings" reports "Settings"; with neither, a class
        // called DeviceFragment reports "DeviceFragment".
        DataReporter.onPageResume(activity, getReportName());
    }

    @Override
    public void onPause() {
        super.onPause();
        DataReporter.onPagePause(activity, getReportName());
    }

    private String getReportName() {
        String name = getPageName();
        if (TextUtils.isEmpty(name)) {
            name = getPageTitle();
        }
        return TextUtils.isEmpty(name) ? getClass().getSimpleName() : name;
    }

    protected abstract void initViewModel();

    /**
     * The binding hook is overridden under one of three names; each falls through to the next.
     */
    protected BindingConfig getBindingConfig() {
        return createBindingConfig();
    }

    protected BindingConfig createBindingConfig() {
        return createDataBindingConfig();
    }

    protected BindingConfig createDataBindingConfig() {
        // The message carries the subclass name, so the failing fragment can be identified from
        // the crash.
        throw new IllegalStateException(getClass().getSimpleName() + " supplies no BindingConfig");
    }

    protected ViewDataBinding getBinding() {
        return binding;
    }

    protected <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        if (fragmentProvider == null) {
            fragmentProvider = new ViewModelProvider(this);
        }
        return fragmentProvider.get(modelClass);
    }

    protected <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        if (activityProvider == null) {
            // Activity scope means fragments of the same activity asking for the same class share
            // one instance. requireActivity throws if the fragment is not attached.
            activityProvider = new ViewModelProvider(requireActivity());
        }
        return activityProvider.get(modelClass);
    }

    protected BaseViewModel getAppViewModel() {
        // The shared view model is taken from the application, which must be a BaseApplication for
        // the cast to hold.
        return ((BaseApplication) requireActivity().getApplication()).getBaseViewModel();
    }

    public String getPageName() {
        return "";
    }

    public String getPageTitle() {
        return "";
    }

    /**
     * True when the previous call came less than 500 ms ago.
     */
    protected boolean isFastClick() {
        // Every call moves lastClickTime, even a fast one, so taps kept under 500 ms apart keep
        // returning true. Example: calls at 10000, 10300, 10700 and 11300 ms return false, true
        // (300), true (400) and false (600).
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    protected void exitPage() {
        // The navigator pops the parent back stack if it has entries and otherwise finishes the
        // activity.
        getNavController().navigateUp();
    }

    protected PageNavigator getNavController() {
        if (navigator == null) {
            navigator = new PageNavigator(this);
        }
        return navigator;
    }

    // ------------------------------------ toolbar ------------------------------------

    protected void setupToolbar() {
        View root = getView();
        // Does nothing when there is no view yet or any more, and then leaves toolbar as it was.
        if (root == null) {
            return;
        }
        toolbar = root.findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Tapping the navigation icon leaves the page the same way exitPage does.
            toolbar.setNavigationOnClickListener(v -> exitPage());
        }
    }

    protected void showToolbar() {
        // Only finds and wires the toolbar; its visibility is not changed.
        setupToolbar();
    }

    protected void setTitle(String title) {
        // This and the other toolbar setters do nothing until setupToolbar has found a toolbar
        // with id toolbar.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    protected void setTitleColor(int color) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(color);
        }
    }

    protected void setToolbarBackground(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    protected void setToolbarBackgroundColor(int color) {
        setToolbarBackground(color);
    }

    protected void setNavigationIcon(android.graphics.drawable.Drawable icon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
        }
    }

    protected void setBackIcon(android.graphics.drawable.Drawable icon) {
        setNavigationIcon(icon);
    }

    // ------------------------------------ system bars ------------------------------------

    /**
     * Light status bar with dark icons, matching the white toolbars of the pages.
     */
    protected void applyStatusBarStyle() {
        Activity host = getActivity();
        // Returns without touching the window while the fragment is detached.
        if (host == null) {
            return;
        }
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(host.getWindow(), host.getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(true);
    }

    protected void refreshStatusBar() {
        applyStatusBarStyle();
    }

    protected void showSystemUi(View view) {
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        WindowCompat.getInsetsController(host.getWindow(), view).show(WindowInsetsCompat.Type.systemBars());
    }

    protected void hideSystemUi(View view) {
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(host.getWindow(), view);
        // With this behaviour a swipe from the screen edge shows the bars only briefly, and they
        // then hide again.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * Moves between the pages of the hosting activity. Going up pops the fragment back stack, or
     * closes the activity when the stack is empty. An action id is handed to the activity when it
     * is a Host.
     */
    public static class PageNavigator {

        private final Fragment fragment;

        /**
         * Package-private, so instances come from getNavController, which keeps one per fragment.
         */
        PageNavigator(Fragment fragment) {
            this.fragment = fragment;
        }

        public void navigate(int actionId) {
            navigate(actionId, null);
        }

        public void navigate(int actionId, Bundle args) {
            Activity host = fragment.getActivity();
            // The action reaches the activity only when it implements Host. Otherwise it is
            // dropped with a warning log.
            if (host instanceof Host) {
                ((Host) host).navigate(actionId, args);
            } else {
                QLog.w("PageNavigator", "no page host for action " + actionId);
            }
        }

        public boolean navigateUp() {
            // Returns false without acting when the fragment is not added, since it then has no
            // fragment manager or activity to use.
            if (!fragment.isAdded()) {
                return false;
            }
            if (fragment.getParentFragmentManager().getBackStackEntryCount() > 0) {
                // Uses the parent fragment manager, the one holding this fragment. popBackStack is
                // asynchronous, so the page goes away after this call returns.
                fragment.getParentFragmentManager().popBackStack();
            } else {
                fragment.requireActivity().finish();
            }
            return true;
        }

        /**
         * An activity that hosts the pages and opens the page an action id stands for.
         */
        public interface Host {
            /**
             * args may be null, which is what the one-argument navigate passes.
             */
            void navigate(int actionId, Bundle args);
        }
    }
}
