/*
 * Retrofit converter factory that turns request and response bodies to and from JSON with a given
 * Gson. Both directions are delegated to converter-gson's factory built from that same Gson.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.*;

public final class GsonConverterFactory extends Converter.Factory {
  private final Gson gson;

  /**
   * Uses a Gson with default settings.
   */
  public static GsonConverterFactory create() {
    return create(new Gson());
  }

  public static GsonConverterFactory create(Gson gson) {
    // A null Gson is rejected here, before any delegate converter is built.
    if (gson != null) {
      return new GsonConverterFactory(gson);
    }
    throw new NullPointerException("gson == null");
  }

  // converter-gson's own factory makes the request and response converters for this Gson.
  private final retrofit2.converter.gson.GsonConverterFactory converters;

  private GsonConverterFactory(Gson gson) {
    this.gson = gson;
    this.converters = retrofit2.converter.gson.GsonConverterFactory.create(gson);
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Returns whatever converter the delegate builds for this type; both annotation arrays pass
    // through unchanged.
    return converters.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    return converters.responseBodyConverter(type, annotations, retrofit);
  }
}
