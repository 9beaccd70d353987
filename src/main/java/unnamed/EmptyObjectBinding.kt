/*
 * Declares a binding typed to Any that adds no members to TypedBinding.
 */
package unnamed

class EmptyObjectBinding : TypedBinding<Any>()
