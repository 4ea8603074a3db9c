/*
 * Holds the preview's shown file name and system-UI visibility flag as LiveData, shared by the
 * fragment and its pager adapter. Visibility starts true and flips on each toggle.
 */
package com.pridelor.libbase.ui.preview;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.utils.FileUtils;

public class ImagePreviewViewModel extends ViewModel {

    public MutableLiveData<String> fileName = new MutableLiveData<>();
    public MutableLiveData<Boolean> visibility = new MutableLiveData<>();

    public ImagePreviewViewModel() {
        visibility.setValue(true);
    }

    public void setFilePath(String filePath) {
        fileName.setValue(FileUtils.extractFileName(filePath));
    }

    public void toggleVisibility() {
        Boolean visible = visibility.getValue();
        visibility.setValue(!visible);
    }
}
