/*
 * Serializable holder of one enabled flag; DEFAULT and the protected no-argument constructor both
 * set it to false.
 */
package unnamed;

import java.io.Serializable;

public class SerializableOptions implements Serializable {

  public static final SerializableOptions DEFAULT = new SerializableOptions();

  protected SerializableOptions() {
    this(false);
  }

  public SerializableOptions(boolean enabled) {
    this.enabled = enabled;
  }

  @Deprecated private final boolean enabled;

}
