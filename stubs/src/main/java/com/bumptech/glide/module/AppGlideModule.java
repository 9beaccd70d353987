/*
 * Stand-in for Glide (see com/bumptech/glide/Glide.java): the app's module, named in the manifest by a
 * meta-data entry with the value "GlideModule", that sets default options and registers loaders, decoders
 * and transcoders.
 */
package com.bumptech.glide.module;

import android.content.Context;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

public abstract class AppGlideModule {
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
