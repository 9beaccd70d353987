/*
 * A singleton with no members, so it carries only its identity.
 */
package unnamed

object EmptyHolder
