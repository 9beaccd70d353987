/*
 * Assembles Retrofit clients step by step: a builder gets a converter factory and an OkHttpClient,
 * then one of three identical methods sets a base URL and builds it.
 */
package unnamed;

import retrofit2.Retrofit;
import okhttp3.OkHttpClient;

public class NetworkModule {

    /**
     * Retrofit.Builder methods change the builder and return it, so the returned object is the one
     * passed in.
     */
    public Retrofit.Builder withConverterFactory(Retrofit.Builder builder, retrofit2.Converter.Factory factory) {
        return builder.addConverterFactory(factory);
    }

    public OkHttpClient provideClient(OkHttpClient client) {
        return client;
    }

    public Retrofit.Builder withClient(Retrofit.Builder builder, OkHttpClient client) {
        return builder.client(client);
    }

    public Retrofit provideRetrofit(String baseUrl, Retrofit.Builder builder) {

        return builder
                .baseUrl(baseUrl)
                .build();
    }

    public Retrofit provideRetrofitAlt(String baseUrl, Retrofit.Builder builder) {

        return builder
                .baseUrl(baseUrl)
                .build();
    }

    public Retrofit provideRetrofitBackup(String baseUrl, Retrofit.Builder builder) {
        return builder.baseUrl(baseUrl)
                .build();
    }
}
