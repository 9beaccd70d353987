/*
 * Converts a whole response body to a Boolean: true only for the text "true" in any case,
 * otherwise false.
 */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.*;

final class ResponseBodyBooleanConverter implements Converter<ResponseBody, Boolean> {
   static final ResponseBodyBooleanConverter INSTANCE = new ResponseBodyBooleanConverter();

   @Override
   public Boolean convert(ResponseBody body) throws IOException {
      return Boolean.valueOf(body.string());
   }
}
