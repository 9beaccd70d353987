/*
 * Wraps a name and a parameter map into a new ApiRequest on each call.
 */
package unnamed;

import java.util.Map;

public class RequestFactory {
   public ApiRequest createRequest(String name, Map<String, String> parameters) {
      return new ApiRequest(name, parameters);
   }
}
