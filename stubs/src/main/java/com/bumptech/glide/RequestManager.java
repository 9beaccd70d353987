/* Stand-in for Glide (see Glide.java): starts and clears the requests of one context. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class RequestManager {
    final Glide glide;
    final Context context;
    private final RequestOptions options = new RequestOptions();

    RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
        options.apply(glide.defaultRequestOptions);
    }

    public <T> RequestBuilder<T> as(Class<T> resourceClass) {
        return new RequestBuilder<>(this, resourceClass).apply(options);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    public RequestBuilder<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    /** Options for every request that this manager starts from now on. */
    public RequestManager applyDefaultRequestOptions(BaseRequestOptions<?> requestOptions) {
        options.apply(requestOptions);
        return this;
    }

    /** Stops the target's request, if any, and tells the target. */
    public void clear(Target<?> target) {
        if (target != null) glide.clear(target);
    }

    public void clear(View view) {
        Target<?> target = glide.viewTargets.get(view);
        if (target != null) glide.clear(target);
    }
}
