/*
 * Returns the given interceptor list unchanged, as the same list object.
 */
package unnamed;

import java.util.List;

import okhttp3.Interceptor;

public class InterceptorModifier {
    public List<Interceptor> modify(List<Interceptor> interceptors) {
        return interceptors;
    }
}
