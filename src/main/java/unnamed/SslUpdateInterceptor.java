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
        installSslUpdates();
        return chain.proceed(chain.request());
    }

    private void installSslUpdates() {
        try {
            SslSecurityInstaller.installIfNeeded(context);
        }
        catch (SslProviderException e) {
            LogDispatcher.warn(TAG, e);
        }
        catch (SslProviderRepairableException e) {
            LogDispatcher.warn(TAG, e);
        }
        catch (Exception e) {
            LogDispatcher.debug(TAG, "installSSLSecurityUpdates : unknown exception: " + e);
        }
    }
}
