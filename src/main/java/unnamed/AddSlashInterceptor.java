package unnamed;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddSlashInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        HttpUrl url = request.url();
        String urlString = url.url().toString();

        String addSlashValue = request.header("Not-Add-Slash");
        boolean shouldAddSlash = url.querySize() == 0 &&
                urlString.charAt(urlString.length() - 1) != '/';
        boolean addSlashHeaderNotPresent = addSlashValue == null;

        // A slash is appended only when no Not-Add-Slash value was read, url.querySize() is 0 and the URL
        // does not already end with '/'.
        if (addSlashHeaderNotPresent && shouldAddSlash) {
            urlString = url + "/";
        }

        Request no_slash_request = request.newBuilder().removeHeader("Not-Add-Slash").url(urlString).build();
        return chain.proceed(no_slash_request);
    }
}
