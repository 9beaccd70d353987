/* Stand-in for Glide (see com/bumptech/glide/Glide.java): builds the model loader of one model class. */
package com.bumptech.glide.load.model;

public interface ModelLoaderFactory<T, Y> {
    ModelLoader<T, Y> build(MultiModelLoaderFactory multiFactory);

    default void teardown() {
    }
}
