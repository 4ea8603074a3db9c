/*
 * Stands in for the image library's request (com.bumptech.glide.RequestBuilder). into(ImageView) shows
 * the placeholder, then decodes the image on a background thread (a local file with BitmapFactory, a URL
 * fetched with okhttp), scaled down to the screen size, and shows it (circle-cropped when asked), or the
 * error drawable when it cannot be loaded. A thumbnail(size) is decoded and shown first at that scale.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.BaseRequestOptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestBuilder extends BaseRequestOptions<RequestBuilder> {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    private final Context context;
    private final String model;
    private float thumbnailSize;

    RequestBuilder(Context context, String model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder apply(BaseRequestOptions<?> options) {
        copyFrom(options);
        return this;
    }

    /**
     * Glide rejects a multiplier outside 0 to 1 with an exception. This stub stores any value and
     * simply skips the thumbnail unless it is strictly between 0 and 1.
     */
    public RequestBuilder thumbnail(float sizeMultiplier) {
        thumbnailSize = sizeMultiplier;
        return this;
    }

    /**
     * Glide clears an earlier request for the same view and serves repeated loads from its caches.
     * This stub does neither, so every call decodes anew and a slower earlier load can post over a
     * later one.
     */
    public void into(final ImageView view) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        EXECUTOR.execute(() -> {
            try {
                byte[] data = null;
                if (model != null && (model.startsWith("http://") || model.startsWith("https://"))) {
                    data = fetch(model);
                }
                if (thumbnailSize > 0 && thumbnailSize < 1) {
                    // The thumbnail is scaled from the screen size here, whereas Glide scales it
                    // from the target view's size.
                    final Bitmap thumb = decode(data, Math.round(metrics.widthPixels * thumbnailSize),
                            Math.round(metrics.heightPixels * thumbnailSize));
                    if (thumb != null) {
                        MAIN.post(() -> show(view, thumb));
                    }
                }
                final Bitmap bitmap = decode(data, metrics.widthPixels, metrics.heightPixels);
                MAIN.post(() -> {
                    if (bitmap != null) {
                        show(view, bitmap);
                    } else {
                        showError(view);
                    }
                });
            } catch (Exception e) {
                MAIN.post(() -> showError(view));
            }
        });
    }

    private static synchronized byte[] fetch(String url) throws Exception {
        if (client == null) {
            client = new OkHttpClient();
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            return response.isSuccessful() && body != null ? body.bytes() : null;
        }
    }

    /** Decodes the downloaded bytes, or else the local file, sampled down to about maxWidth x maxHeight. */
    private Bitmap decode(byte[] data, int maxWidth, int maxHeight) {
        String path = model == null ? null : model.startsWith("file://") ? model.substring(7) : model;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(data, path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(data, path, options);
    }

    private static Bitmap decode(byte[] data, String path, BitmapFactory.Options options) {
        if (data != null) {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        return path == null ? null : BitmapFactory.decodeFile(path, options);
    }

    private void show(ImageView view, Bitmap bitmap) {
        if (circleCrop) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
            drawable.setCircular(true);
            view.setImageDrawable(drawable);
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    private void showError(ImageView view) {
        int id = errorId != 0 ? errorId : placeholderId;
        if (id != 0) {
            view.setImageResource(id);
        } else {
            view.setImageDrawable(null);
        }
    }
}
