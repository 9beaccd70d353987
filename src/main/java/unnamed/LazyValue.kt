/*
 * Computes the producer once, on first evaluate; the argument is ignored.
 */
package unnamed

internal class LazyValue<T>(valueProducer: () -> T) : ValueHolder<T> {
    private val lazyValue = lazy(valueProducer)

    override fun evaluate(map: ThemeTextStyle): T {
        return lazyValue.value
    }
}
