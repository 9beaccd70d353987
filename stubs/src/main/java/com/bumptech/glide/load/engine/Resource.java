/* Stand-in for Glide (see com/bumptech/glide/Glide.java): a decoded resource. */
package com.bumptech.glide.load.engine;

public interface Resource<Z> {
    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
