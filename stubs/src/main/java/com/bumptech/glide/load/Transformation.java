/* Stand-in for Glide (see com/bumptech/glide/Glide.java): changes a decoded resource before it is delivered. */
package com.bumptech.glide.load;

import android.content.Context;
import com.bumptech.glide.load.engine.Resource;
import java.security.MessageDigest;

public interface Transformation<T> {
    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);

    /** Names the transformation in cache keys (the stand-in keeps no cache). */
    void updateDiskCacheKey(MessageDigest messageDigest);
}
