package unnamed;

import com.bumptech.glide.request.RequestOptions;

/** Glide request options (timeouts, placeholders) as the app builds them. */
public class GlideRequestOptions extends RequestOptions {
}
