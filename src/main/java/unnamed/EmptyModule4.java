/*
 * A ComponentBuilder.Factory implementation that adds no members of its own.
 */
package unnamed;

public final class EmptyModule4 implements ComponentBuilder.Factory { }
