/*
 * Stands in for the zoomable image view library (com.github.chrisbanes.photoview.PhotoView): an ImageView
 * that fits the whole image in the view.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
