/*
 * Makes every OkHttp request first ask Google Play services to install or update the security
 * provider, then continue down the chain. Failures are only logged and never stop the request.
 */
package unnamed;

import android.content.Context;

import com.belrelor.android.app.logging.LogDispatcher;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Installs SSL security updates before each request proceeds.
 */
public class SslUpdateInterceptor implements Interceptor {

    private static final String TAG = "";
    private Context context;

    /**
     * Creates interceptor
     * @param context the Android context.
     */
    SslUpdateInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Runs synchronously on the calling thread before each request, so the request waits while
        // the provider is installed.
        installSslUpdates();
        return chain.proceed(chain.request());
    }

    private void installSslUpdates() {
        try {
            com.google.android.gms.security.ProviderInstaller.installIfNeeded(context);
        }
        catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
            LogDispatcher.warn(TAG, e);
        }
        catch (com.google.android.gms.common.GooglePlayServicesRepairableException e) {
            LogDispatcher.warn(TAG, e);
        }
        catch (Exception e) {
            // Any other exception is logged at debug level only.
            LogDispatcher.debug(TAG, "installSSLSecurityUpdates : unknown exception: " + e);
        }
    }
}
