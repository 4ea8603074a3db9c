/*
 * Stands in for the image library's request starter (com.bumptech.glide.RequestManager).
 */
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** A load of a local file path (or file:// URI) or an http(s) URL. */
    public RequestBuilder load(String model) {
        return new RequestBuilder(context, model);
    }
}
