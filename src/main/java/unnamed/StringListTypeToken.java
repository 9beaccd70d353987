/*
 * Captures the generic type List<String> for Gson by subclassing TypeToken.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
}
