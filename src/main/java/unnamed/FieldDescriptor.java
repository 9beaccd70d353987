/*
 * Pairs a field name with annotations keyed by their annotation type. A Builder collects
 * annotations in a mutable map and build() copies it into an unmodifiable one, while of() makes a
 * descriptor with none. Equality and hash code use both the name and the annotations.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
  private final String name;
  private final Map<Class<?>, Object> properties;

  public static final class Builder {
    private final String name;
    private Map<Class<?>, Object> properties = null;

    Builder(String name) {
      this.name = name;
    }

    public FieldDescriptor build() {
      // Copying the map means later addProperty calls on the same builder leave descriptors
      // already built unchanged; with no annotations an empty map is used.
      return new FieldDescriptor(
          name, properties == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(properties)));
    }

    public <T extends Annotation> Builder addProperty(final T property) {
      if (properties == null) {
        properties = new HashMap<>();
      }

      // Keyed by annotationType(), so adding a second annotation of the same type replaces the
      // first.
      properties.put(property.annotationType(), property);
      return this;
    }
  }

  public static Builder builder(String name) {
    return new Builder(name);
  }

  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  public String getName() {
    return name;
  }

  public <T extends Annotation> T getAnnotation(Class<T> type) {
    // Returns null when no annotation of that type was added.
    return (T) properties.get(type);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor other = (FieldDescriptor) o;
    return this.name.equals(other.name) && this.properties.equals(other.properties);
  }

  @Override
  public int hashCode() {
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public String toString() {
    // Only the annotations are printed, not their type keys.
    return "FieldDescriptor{"
        + "name="
        + name
        + ", properties="
        + properties.values()
        + "}";
  }

  private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }
}
