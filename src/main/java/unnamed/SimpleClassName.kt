/*
 * Exposes UserNameUpdater's simple class name, read once when first used.
 */
package unnamed

private val SIMPLE_NAME = UserNameUpdater::class.simpleName!!

val simpleName: String
    get() = SIMPLE_NAME
