package unnamed;

import com.belrelor.android.app.network.ServerAddress;

public class RequestHelper {

	public Retrofit.Builder applyOptions(Retrofit.Builder builder, aR0 factory) {
		return builder.b(factory);
	}

	/**
	 * Sets the builder's base URL from the address before building.
	 */
	public Retrofit buildForAddress(ServerAddress address, Retrofit.Builder builder) {
		return builder.baseUrl(address.getBaseUrl()).build();
	}
}
