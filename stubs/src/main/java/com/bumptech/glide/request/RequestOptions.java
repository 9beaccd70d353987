/* Stand-in for Glide (see com/bumptech/glide/Glide.java): options to apply to requests. */
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
