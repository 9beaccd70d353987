/*
 * Binds JavaType2's type argument to Validator<*> in a concrete subclass.
 */
package unnamed

class ValidatorList : JavaType2<Validator<*>>()
