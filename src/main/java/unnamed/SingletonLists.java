/*
 * Returns ObjectLists.asList over a new one-element array that holds the given element.
 */
package unnamed;

import java.util.List;

public final class SingletonLists {
   public static List singletonList(Object element) {
      return ObjectLists.asList(new Object[]{element});
   }
}
