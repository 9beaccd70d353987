/*
 * Creates a new CrashlyticsSerializer around the given argument and returns it as a
 * ClientConfig-to-JsonObject serializer.
 */
package unnamed;

import com.google.gson.JsonObject;

public class CrashlyticsProviderFactory
{
    public Serializer<ClientConfig, JsonObject> create(final com.google.firebase.crashlytics.b crashlytics) {
        return new CrashlyticsSerializer(crashlytics);
    }
}
