/* Stand-in for Glide (see com/bumptech/glide/Glide.java): handed to factories that build model loaders. */
package com.bumptech.glide.load.model;

public final class MultiModelLoaderFactory {
}
