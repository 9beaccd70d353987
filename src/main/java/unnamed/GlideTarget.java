package unnamed;

import com.bumptech.glide.request.target.CustomTarget;

/** Glide's CustomTarget under the name the app's Java image loads use: a target the caller implements. */
public abstract class GlideTarget<T> extends CustomTarget<T> {
}
