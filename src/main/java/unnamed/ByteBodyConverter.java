/*
 * Retrofit converter that reads the whole response body as text and parses it with Byte.valueOf,
 * so "42" gives 42 and "200" throws NumberFormatException.
 */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.*;

final class ByteBodyConverter implements Converter<ResponseBody, Byte> {
    static final ByteBodyConverter INSTANCE = new ByteBodyConverter();

    @Override
    public Byte convert(ResponseBody responseBody) throws IOException {
        return Byte.valueOf(responseBody.string());
    }
}
