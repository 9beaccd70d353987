/*
 * A sealed type with a private constructor and no nested subclasses, so it cannot be instantiated.
 */
package unnamed

sealed class NonInstantiable private constructor()
