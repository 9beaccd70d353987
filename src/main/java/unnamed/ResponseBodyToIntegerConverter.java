/*
 * Retrofit converter that parses a response body's text as an Integer, shared through one
 * INSTANCE.
 */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.*;

final class ResponseBodyToIntegerConverter implements Converter<ResponseBody, Integer> {
  static final ResponseBodyToIntegerConverter INSTANCE = new ResponseBodyToIntegerConverter();

  @Override
  public Integer convert(ResponseBody value) throws IOException {
    // Whitespace around the digits or any non-numeric text makes Integer.valueOf throw
    // NumberFormatException.
    return Integer.valueOf(value.string());
  }
}
