package unnamed;

import com.google.gson.JsonDeserializer;

/**
 * The app's name for a Gson deserializer: the DI modules bind deserializers as Resource&lt;T&gt; and
 * hand them to the GsonBuilder keyed by class.
 */
public interface Resource<T> extends JsonDeserializer<T> {
}
