/* Stand-in for Glide (see com/bumptech/glide/Glide.java): how a loaded resource is shown. */
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
