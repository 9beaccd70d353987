package unnamed;

import com.google.gson.JsonDeserializer;

/**
 * A deserializer of one of the app's JSON models. The app's modules register these with Gson, by type
 * (GsonBuilder.registerTypeAdapter), and deserializers of larger models call the smaller ones.
 */
public interface Resource<T> extends JsonDeserializer<T> {
}
