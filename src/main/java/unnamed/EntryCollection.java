/*
 * Iterable over the values of an Entry map keyed by EntryKey; when no map is set it iterates
 * nothing.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class EntryCollection implements Iterable<Entry> {
   protected Map<EntryKey, Entry> entries;

   public EntryCollection() {
   }

   public EntryCollection(Map<EntryKey, Entry> entries) {
      this.entries = entries;
   }

   @Override
   public Iterator<Entry> iterator() {
      // Read once into a local so the null check and the iteration use the same map.
      Map<EntryKey, Entry> entries = this.entries;
      return entries == null ? Collections.emptyIterator() : entries.values().iterator();
   }
}
