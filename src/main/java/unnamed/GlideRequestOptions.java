package unnamed;

import com.bumptech.glide.request.RequestOptions;

/** Glide request options (timeouts, placeholders) as the app builds them. */
public class GlideRequestOptions extends RequestOptions {

    /** These options with the setting's read timeout. */
    public GlideRequestOptions withSetting(RequestSetting setting) {
        timeout(setting.getTimeoutMs());
        return this;
    }
}
