/* Stand-in for Glide (see com/bumptech/glide/Glide.java): a drawable fades in over what was shown before. */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.TransitionOptions;

public final class DrawableTransitionOptions extends TransitionOptions<DrawableTransitionOptions, Drawable> {
    public static DrawableTransitionOptions withCrossFade() {
        DrawableTransitionOptions options = new DrawableTransitionOptions();
        options.crossFadeMs = 300;
        return options;
    }
}
