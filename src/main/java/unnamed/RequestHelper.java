/*
 * Retrofit setup helpers: applyOptions adds the Gson converter factory to a builder, and
 * buildForAddress sets the server's base URL and builds. Call applyOptions first, since factories
 * added after build do not reach the built Retrofit.
 */
package unnamed;

import com.belrelor.android.app.network.ServerAddress;
import retrofit2.Retrofit;

public class RequestHelper {

	public Retrofit.Builder applyOptions(Retrofit.Builder builder, GsonConverterFactory factory) {
		return builder.addConverterFactory(factory);
	}

	public Retrofit buildForAddress(ServerAddress address, Retrofit.Builder builder) {
		return builder.baseUrl(address.getBaseUrl()).build();
	}
}
