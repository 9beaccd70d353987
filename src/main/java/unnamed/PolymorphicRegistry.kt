package unnamed

import kotlin.reflect.KClass

/**
 * Resolves a [Descriptored] for a value of a given base class.
 */
sealed class PolymorphicRegistry {
    /**
     * baseClass accepts any supertype of T, so a broader base class resolves value.
     */
    abstract fun <T : Any> resolvePolymorphic(baseClass: KClass<in T>, value: T): Descriptored<T>
}
