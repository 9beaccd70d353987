/*
 * Abstract PrimitiveSet subtype with no members of its own, for extending.
 */
package unnamed;

public abstract class ProtoFieldBase extends PrimitiveSet {}
