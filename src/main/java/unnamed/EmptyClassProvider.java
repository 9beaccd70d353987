/*
 * Supplies an always-empty, immutable list of classes through a static method.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyClassProvider implements ClassListProvider {
    public static List<Class<?>> emptyClasses() {
        return Collections.emptyList();
    }
}
