/*
 * Mutable state for one resolution pass. The constructor sets both flags false and creates every
 * collection empty except pendingTypes, which stays null along with the four filters until a
 * caller assigns them. pathStack, history and aliasMap are transient, so Java serialization leaves
 * them out.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

class ResolutionContext {
   boolean verbose;
   boolean strictMode;
   HtmlElement primaryFilter;
   HtmlElement secondaryFilter;
   HtmlElement tertiaryFilter;
   HtmlElement quaternaryFilter;
   Set<Predicate2> pendingTypes;
   Set<Predicate2> visited;
   Set<HtmlElement> seenKeys;
   transient Stack<String> pathStack;
   transient Stack<ContextFrame> history;
   transient HashMap<String, String> aliasMap;
   Set orderedItems;
   Set sortedItems;

   ResolutionContext() {
      super();
      this.strictMode = false;
      this.verbose = false;
      this.orderedItems = new LinkedHashSet();
      // A TreeSet, so items added must be mutually Comparable or the add throws
      // ClassCastException.
      this.sortedItems = new TreeSet();
      this.history = new Stack();
      this.visited = new HashSet();
      this.seenKeys = new HashSet();
      this.pathStack = new Stack();
      this.aliasMap = new HashMap();
   }
}
