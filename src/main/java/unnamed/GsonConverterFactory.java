package unnamed;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.*;

public final class GsonConverterFactory extends Converter.Factory {
  private final Gson gson;

  public static GsonConverterFactory create() {
    return create(new Gson());
  }

  public static GsonConverterFactory create(Gson gson) {
    if (gson != null) {
      return new GsonConverterFactory(gson);
    }
    throw new NullPointerException("gson == null");
  }

  private GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    TypeToken<?> typeToken = TypeToken.get(type);
    return new GsonRequestBodyConverter<>(this.gson, this.gson.getAdapter(typeToken));
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    TypeToken<?> typeToken = TypeToken.get(type);
    return new GsonResponseBodyConverter<>(this.gson, this.gson.getAdapter(typeToken));
  }
}
