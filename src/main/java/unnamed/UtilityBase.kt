/*
 * Declares an empty sealed base class whose subclasses must sit in this package and module.
 */
package unnamed

sealed class UtilityBase
