/*
 * Resolves an InputMerger by class name through the subclass's findClass, using createInputMerger
 * only when findClass returns null.
 */
package unnamed

abstract class ClassResolver {

    fun resolveClass(className: String): InputMerger? {
        val clazz = findClass(className)

        return if (clazz == null) {
            createInputMerger(className)
        } else {
            clazz
        }
    }

    abstract fun findClass(className: String): InputMerger?
}
