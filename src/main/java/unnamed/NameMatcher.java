/*
 * Predicate that accepts an element whose name equals the stored name ignoring case, and rejects
 * null elements.
 */
package unnamed;

public class NameMatcher implements Predicate2<HtmlElement> {
   private String name;

   public NameMatcher(String name) {
      this.name = name;
   }

   @Override
   public boolean matches(HtmlElement element) {
      boolean result;
      if (element == null) {
         result = false;
      } else {
         result = element.getName().equalsIgnoreCase(this.name);
      }

      return result;
   }
}
