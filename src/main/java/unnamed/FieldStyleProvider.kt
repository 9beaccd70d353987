/*
 * Defines a NameComponent subtype whose instances come from a single-method factory.
 */
package unnamed

interface FieldStyleProvider : NameComponent {

    fun interface Factory {
        fun create(): FieldStyleProvider
    }
}
