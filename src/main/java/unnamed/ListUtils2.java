/*
 * Wraps one object in a single-element list through ListFactory.ofElements.
 */
package unnamed;

import java.util.List;

public final class ListUtils2 {

  public static List listOf(Object any) {
    return ListFactory.ofElements(new Object[]{any});
  }

}
