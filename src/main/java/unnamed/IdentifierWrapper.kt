/*
 * Holds one Identifier in a read-only property and adds no behavior.
 */
package unnamed

class IdentifierWrapper(val id: Identifier)
