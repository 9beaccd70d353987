/*
 * Public non-final class with no members, so other classes can extend it.
 */
package unnamed;

public class EmptyMarker {

}
