/*
 * A private singleton FloatElement whose scalar is always 0.0f.
 */
package unnamed

private object EmptyCoroutineContext2 : FloatElement {
    override val scalar: Float
        get() = 0.0f
}
