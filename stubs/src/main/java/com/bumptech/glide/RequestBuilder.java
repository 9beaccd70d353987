/* Stand-in for Glide (see Glide.java): one request, built up and then started with into(). */
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import java.util.ArrayList;
import java.util.List;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    final RequestManager manager;
    final Class<TranscodeType> transcodeClass;
    Object model;
    final List<RequestListener<TranscodeType>> listeners = new ArrayList<>();
    int crossFadeMs;

    RequestBuilder(RequestManager manager, Class<TranscodeType> transcodeClass) {
        this.manager = manager;
        this.transcodeClass = transcodeClass;
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    /** Replaces the listeners with this one. */
    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        listeners.clear();
        return addListener(listener);
    }

    public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        if (listener != null) listeners.add(listener);
        return this;
    }

    public RequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        crossFadeMs = options.crossFadeMs;
        return this;
    }

    /** No smaller first pass is made: the full image loads once. */
    public RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return this;
    }

    public <Y extends Target<TranscodeType>> Y into(Y target) {
        // Glide throws if load() was never called before into(), but here the request starts
        // anyway and fails with a null-model error.
        manager.glide.start(this, target);
        return target;
    }

    /** Shows the resource in the view: the placeholder first, then the image or the error drawable. */
    public Target<TranscodeType> into(ImageView view) {
        // Glide's into(ImageView) throws when called off the main thread; this stub makes no such
        // check.
        if (getScaleType() != null) view.setScaleType(getScaleType());
        Target<TranscodeType> target = new Target<TranscodeType>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                view.setImageDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(TranscodeType resource, Transition<? super TranscodeType> transition) {
                Drawable drawable = resource instanceof Bitmap
                        ? new BitmapDrawable(view.getResources(), (Bitmap) resource) : (Drawable) resource;
                if (crossFadeMs > 0) {
                    Drawable before = view.getDrawable() != null ? view.getDrawable() : new ColorDrawable(0);
                    TransitionDrawable fade = new TransitionDrawable(new Drawable[] {before, drawable});
                    fade.setCrossFadeEnabled(true);
                    view.setImageDrawable(fade);
                    fade.startTransition(crossFadeMs);
                } else {
                    view.setImageDrawable(drawable);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }
        };
        Target<?> previous = manager.glide.viewTargets.put(view, target);
        if (previous != null) manager.glide.clear(previous);
        return into(target);
    }
}
