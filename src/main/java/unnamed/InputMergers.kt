/*
 * Creates an InputMerger by reflection from a class name, using its no-argument constructor.
 */
package unnamed

private val INPUT_MERGER_TAG: String = androidx.work.Logger.tagWithPrefix("InputMerger")

fun createInputMerger(className: String): InputMerger? {
    try {
        val clazz = Class.forName(className)
        // A missing class, a missing constructor, or a type that is not an InputMerger all end up
        // here: the error is logged and null is returned.
        return clazz.getDeclaredConstructor().newInstance() as InputMerger
    } catch (e: Exception) {
        androidx.work.Logger.get().error(INPUT_MERGER_TAG, "Trouble instantiating $className", e)
    }
    return null
}
