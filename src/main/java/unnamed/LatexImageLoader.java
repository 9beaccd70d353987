/*
 * Builds Glide requests that fetch LaTeX rendered as SVG, with the LaTeX encoded into the URL
 * path. The constructor fixes the server base URL once from the active session. It also prepares
 * two PictureDrawable request builders, one with SvgRequestOption applied and one without.
 * loadLatex and loadLatexPlain both go through buildLatexUri and differ only in which builder they
 * load into.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.network.ServerAddress;

import java.util.HashMap;
import java.util.Map;

public class LatexImageLoader {

    /**
     * A server missing from this map (one set in the developer settings) renders its own maths.
     */
    private static final Map<ServerAddress, String> BASE_URLS = new HashMap<ServerAddress, String>() {{
        put(ServerAddresses.PRODUCTION, "https://app.platform.example");
        put(ServerAddresses.PRODUCTION_CA, "https://app-ca.platform.example");
        put(ServerAddresses.STAGING, "https://staging.dev.platform.example");
        put(ServerAddresses.LOCAL, "https://local.dev.platform.example");
    }};

    private final String baseUrl;
    private final Base64Encoder base64Encoder;
    private RequestBuilder<PictureDrawable> transitionRequest;
    private RequestBuilder<PictureDrawable> plainRequest;

    private static final String TAG = "Kc1";

    public LatexImageLoader(Base64Encoder base64Encoder, Context context, SessionManager sessionManager) {
        UserSession activeSession = sessionManager.getActiveSession();

        // Used when there is no active session. Chosen once per instance, so later session
        // changes are not seen.
        String base = "https://app.platform.example";
        if (activeSession != null) {
            final ServerAddress currentServer = activeSession.getConnection().getServerAddress();
            // getOrDefault evaluates the fallback before the lookup, so getBaseUrl is called even
            // for mapped servers. The fallback strips any run of trailing slashes so the fixed
            // path below is not doubled; e.g. a base ending in "//" loses both.
            base = BASE_URLS.getOrDefault(currentServer, currentServer.getBaseUrl().replaceAll("/+$", ""));
        }
        baseUrl = base.concat("/api/math-render/latex/base64/");
        this.base64Encoder = base64Encoder;
        transitionRequest = Glide.with(context.getApplicationContext())
                .as(PictureDrawable.class)
                .apply(new SvgRequestOption());
        plainRequest = Glide.with(context.getApplicationContext())
                .as(PictureDrawable.class);
    }

    private Uri buildLatexUri(String latex) {
        // The encoded LaTeX plus .svg is appended directly after the trailing slash of baseUrl,
        // and the full URL is logged for each request.
        String url = baseUrl.concat(base64Encoder.encode(latex).concat(".svg"));
        LogDispatcher.info(TAG, "Latex request: " + url);
        return Uri.parse(url);
    }

    public RequestBuilder<PictureDrawable> loadLatex(String latex) {
        return transitionRequest
                .load(buildLatexUri(latex));
    }

    public RequestBuilder<PictureDrawable> loadLatexPlain(String latex) {
        return plainRequest
                .load(buildLatexUri(latex));
    }

}
