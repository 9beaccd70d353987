package unnamed

/**
 * One-method callback that receives a single value of type T.
 */
fun interface ValueConsumer<T> : androidx.lifecycle.Observer<T> {
    fun accept(value: T)

    /** As a LiveData observer, each value goes to [accept]. */
    override fun onChanged(value: T) = accept(value)
}
