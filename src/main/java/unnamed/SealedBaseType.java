/*
 * Abstract base whose nested abstract subtype also extends it.
 */
package unnamed;

public abstract class SealedBaseType {
    public static abstract class SealedBaseSubtype extends SealedBaseType {}
}
