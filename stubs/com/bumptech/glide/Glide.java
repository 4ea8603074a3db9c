/*
 * Stands in for the image library's entry point (com.bumptech.glide.Glide): with(..) gives the
 * RequestManager that starts a load.
 */
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(View view) {
        return new RequestManager(view.getContext());
    }
}
