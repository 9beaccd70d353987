/* Stand-in for Glide (see Glide.java): what the app's module may set before Glide starts. */
package com.bumptech.glide;

import com.bumptech.glide.request.RequestOptions;

public final class GlideBuilder {
    RequestOptions defaultRequestOptions = new RequestOptions();

    public GlideBuilder setDefaultRequestOptions(RequestOptions options) {
        defaultRequestOptions = options;
        return this;
    }
}
