/*
 * Binding of image_preview_fragment: the pager, the trash icon and its count text. The vm
 * variable (ImagePreviewViewModel) drives the visibility of the trash row from its visibility
 * LiveData; the click variable (ImagePreviewFragment.Actions) receives the trash icon's click as
 * delete.
 */
package com.pridelor.libbase.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.pridelor.libbase.BindingIds;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.preview.ImagePreviewFragment;
import com.pridelor.libbase.ui.preview.ImagePreviewViewModel;

import androidx.databinding.ViewDataBinding;

public class ImagePreviewFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ImageView ivITrash;

    @NonNull
    public final TextView tvITrashNumber;

    @Nullable
    private ImagePreviewViewModel vm;

    @Nullable
    private ImagePreviewFragment.Actions click;

    /**
     * The view model whose visibility LiveData currently has visibilityObserver attached, kept so
     * the observer can be moved when vm changes.
     */
    private ImagePreviewViewModel observedVm;

    private final Observer<Boolean> visibilityObserver = visible -> {
        // A null value counts as visible, so the trash icon and its count show until the LiveData
        // says false, and the two always share one visibility.
        int visibility = visible == null || visible ? View.VISIBLE : View.GONE;
        ImagePreviewFragmentBinding.this.ivITrash.setVisibility(visibility);
        ImagePreviewFragmentBinding.this.tvITrashNumber.setVisibility(visibility);
    };

    private ImagePreviewFragmentBinding(@NonNull ConstraintLayout root, @NonNull ViewPager viewPager,
            @NonNull ImageView ivITrash, @NonNull TextView tvITrashNumber) {
        super(null, root, 1);
        this.viewPager = viewPager;
        this.ivITrash = ivITrash;
        this.tvITrashNumber = tvITrashNumber;
    }

    @NonNull
    public static ImagePreviewFragmentBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so when a view is missing the error names the
        // first one not found, e.g. a missing trash icon reports R.id.ivITrash.
        int id = R.id.viewPager;
        ViewPager viewPager = rootView.findViewById(id);
        if (viewPager != null) {
            id = R.id.ivITrash;
            ImageView ivITrash = rootView.findViewById(id);
            if (ivITrash != null) {
                id = R.id.tvITrashNumber;
                TextView tvITrashNumber = rootView.findViewById(id);
                if (tvITrashNumber != null) {
                    // The root view must be a ConstraintLayout, or this cast throws.
                    return new ImagePreviewFragmentBinding((ConstraintLayout) rootView, viewPager,
                            ivITrash, tvITrashNumber);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BindingIds.vm) {
            vm = (ImagePreviewViewModel) variable;
        } else if (variableId == BindingIds.click) {
            click = (ImagePreviewFragment.Actions) variable;
        } else {
            // Unknown ids are refused without requesting a rebind.
            return false;
        }
        requestRebind();
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Rebinding here lets executeBindings attach the observer, which it skips while the owner
        // is null.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        ImagePreviewFragment.Actions actions = click;
        // Set on every rebind, and removed when click is null; the current actions are captured,
        // so a later change of click takes effect only on the next rebind.
        ivITrash.setOnClickListener(actions == null ? null : v -> actions.delete());
        LifecycleOwner owner = getLifecycleOwner();
        // When vm was replaced or cleared, the observer comes off the old model first, so it never
        // listens to two models at once.
        if (vm != observedVm) {
            if (observedVm != null) {
                observedVm.visibility.removeObserver(visibilityObserver);
            }
            observedVm = null;
        }
        // Observes only with a lifecycle owner; observedVm is set only after observe, so a vm set
        // before the owner is picked up on the rebind that setLifecycleOwner requests.
        if (vm != null && observedVm == null && owner != null) {
            vm.visibility.observe(owner, visibilityObserver);
            observedVm = vm;
        }
    }
}
