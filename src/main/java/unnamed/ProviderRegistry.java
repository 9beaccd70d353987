/*
 * Keeps an ordered list of type-to-provider registrations and returns the first provider whose
 * registered type is the requested class or a supertype of it. Both register and find synchronize
 * on the registry instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ProviderRegistry {

  private static final class Entry<T> {

    private final Class<T> type;
    final ComponentProvider<T> provider;

    Entry(Class<T> type, ComponentProvider<T> provider) {
      this.type = type;
      this.provider = provider;
    }

    boolean matches(Class<?> type) {
      // Example: an entry for Number matches a lookup of Integer, but an entry for Integer does
      // not match a lookup of Number.
      return this.type.isAssignableFrom(type);
    }
  }

  private final List<Entry<?>> entries = new ArrayList<>();

  public synchronized <T> void register(Class<T> type, ComponentProvider<T> provider) {
    entries.add(new Entry<>(type, provider));
  }

  public <T> ComponentProvider<T> find(Class<T> type) {
    synchronized (this) {
      // Duplicates are kept, and the earliest matching registration wins; null is returned when
      // nothing matches.
      for (Entry<?> entry : entries) {
        if (entry.matches(type)) {
          @SuppressWarnings("unchecked")
          Entry<T> result = (Entry<T>) entry;
          return result.provider;
        }
      }
    }

    return null;
  }
}
