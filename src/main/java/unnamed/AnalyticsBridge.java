package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Access to analytics events and user properties.
 */
public interface AnalyticsBridge {
    /**
     * @param origin  The source of the event.
     * @param name    The event name.
     * @param params  A {@link Bundle} of event data.
     */
    void logEvent(String origin,
                  String name,
                  Bundle params);

    /**
     * The whole property description travels as one Bundle.
     */
    void setConditionalUserProperty(Bundle conditionalUserProperty);

    void setUserProperty(String origin, String name, Bundle value);

    String zzh();

    void setUserId(String conditionalUserProperty);

    /**
     * Returns raw Map and List types, so callers cast the entries themselves.
     */
    Map getUserProperties(String originName,
                                  String conditionalUserProperty,
                                  boolean e);

    List getConditionalUserProperties(String originName, String conditionalUserProperty);

    String zzi();

    void zzp(String conditionalUserProperty);

    int zza(String conditionalUserProperty);

    long zzb();

    String zzj();

    String zzk();
}
