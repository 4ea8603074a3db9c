/*
 * Shows a swipeable, zoomable full-screen image viewer whose subclasses supply the file paths, the
 * path to open first, and the share, edit and delete handling. onViewCreated finds the start
 * index, fills a ViewPager through PreviewPagerAdapter, and on each page change updates
 * currentPath and the view model's file name. Photo taps in the adapter toggle the shared
 * ImagePreviewViewModel's visibility, which the fragment observes to show or hide system UI.
 * Actions is bound to the layout as the click handler and passes the currently shown path to the
 * abstract callbacks.
 */
package com.pridelor.libbase.ui.preview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.BindingConfig;
import com.pridelor.libbase.BindingIds;
import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.ImagePreviewFragmentBinding;
import com.pridelor.libbase.utils.DeviceWindowUtils;

import java.util.Arrays;

public abstract class ImagePreviewFragment extends BaseFragment {

    private ImagePreviewViewModel viewModel;
    private ImagePreviewFragmentBinding binding;
    private String[] filePaths;
    private String currentPath;

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(ImagePreviewViewModel.class);
    }

    @Override
    protected BindingConfig getBindingConfig() {
        // The layout gets the view model as vm and an Actions instance as click, so view clicks in
        // the layout reach the Actions methods.
        return new BindingConfig(R.layout.image_preview_fragment, BindingIds.vm, viewModel)
                .addBindingParam(BindingIds.click, new Actions());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filePaths = getFilePaths();
        String path = getInitialPath();
        // An initial path missing from the list (indexOf gives -1) falls back to the first page;
        // for paths {a, b, c} with initial b the pager opens at index 1.
        int index = Arrays.asList(filePaths).indexOf(path);
        if (-1 == index) {
            index = 0;
        }
        // Called directly because the page listener is attached only after setCurrentItem, so the
        // first page would otherwise never set currentPath or the file name.
        onPageSelected(index);
        binding = (ImagePreviewFragmentBinding) getBinding();
        binding.viewPager.setAdapter(new PreviewPagerAdapter(filePaths, viewModel));
        binding.viewPager.setCurrentItem(index);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ImagePreviewFragment.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        adjustForNavigationBar();
        // Observing with the view lifecycle owner ends updates when the view is destroyed; the
        // current value is delivered on start, so system UI is shown at first because the view
        // model starts at true.
        viewModel.visibility.observe(getViewLifecycleOwner(), this::onVisibilityToggled);
    }

    private void onVisibilityToggled(Boolean visible) {
        if (visible) {
            showSystemUi(binding.viewPager);
        } else {
            hideSystemUi(binding.viewPager);
        }
    }

    private void onPageSelected(int index) {
        // Guards an empty path list, where index falls back to 0 but there is no element to read,
        // leaving currentPath null.
        if (filePaths.length > 0) {
            currentPath = filePaths[index];
            viewModel.setFilePath(filePaths[index]);
        }
    }

    /**
     * With a navigation bar present, the trash icon is lifted by the bar's height and its count
     * text gets a fixed 26dp bottom margin converted to pixels; requestLayout makes each changed
     * margin take effect.
     */
    private void adjustForNavigationBar() {
        if (DeviceWindowUtils.isNavigationBarExist(activity)) {
            int navigationBarHeight = DeviceWindowUtils.getNavigationHeight(activity);
            ImageView ivITrash = binding.ivITrash;
            ((ConstraintLayout.LayoutParams) ivITrash.getLayoutParams()).bottomMargin = navigationBarHeight;
            ivITrash.requestLayout();
            TextView tvITrashNumber = binding.tvITrashNumber;
            ((ConstraintLayout.LayoutParams) tvITrashNumber.getLayoutParams()).bottomMargin = DeviceWindowUtils.dip2px(activity, 26.0F);
            tvITrashNumber.requestLayout();
        }
    }

    public abstract String[] getFilePaths();

    public abstract String getInitialPath();

    public abstract void onShare(String path);

    public abstract void onEdit(String path);

    public abstract void onDelete(String path);

    /**
     * Every action passes currentPath, so the callbacks act on whichever page is shown and get
     * null when the path list is empty.
     */
    public class Actions {

        public void goBack() {
            getNavController().navigateUp();
        }

        public void share() {
            ImagePreviewFragment.this.onShare(currentPath);
        }

        public void edit() {
            ImagePreviewFragment.this.onEdit(currentPath);
        }

        public void delete() {
            ImagePreviewFragment.this.onDelete(currentPath);
        }
    }


    /**
     * Static so it holds no reference to the fragment; it shares the fragment's path array and
     * view model instead.
     */
    static class PreviewPagerAdapter extends PagerAdapter {

        String[] filePaths;
        ImagePreviewViewModel viewModel;

        public PreviewPagerAdapter(String[] filePaths, ImagePreviewViewModel viewModel) {
            this.filePaths = filePaths;
            this.viewModel = viewModel;
        }

        @Override
        public int getCount() {
            return filePaths.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        /**
         * Each page is a PhotoView loaded by Glide, with a thumbnail at a third of full size shown
         * while the full image loads; the view is added to the container and also returned as the
         * page key.
         */
        public View createPhotoView(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnClickListener(this::onPhotoClick);
            Glide.with(photoView)
                    .load(filePaths[position])
                    .thumbnail(0.33f)
                    .into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        private void onPhotoClick(View view) {
            viewModel.toggleVisibility();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page key is the view itself, so removing it from the container releases the
            // page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A plain identity check works because instantiateItem returns the page view as its
            // key.
            return view == object;
        }
    }
}
