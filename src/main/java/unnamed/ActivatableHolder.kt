/*
 * Holds one Activatable, exposed to Java as a plain field.
 */
package unnamed

internal class ActivatableHolder(@JvmField val state: Activatable)
