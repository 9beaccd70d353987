/*
 * Empty base type that combines Identifiable with Serializable for subclasses to extend.
 */
package unnamed;

import java.io.Serializable;

public class SerializableBase implements Identifiable, Serializable {
}
