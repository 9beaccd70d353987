package unnamed

/**
 * A single value that observers watch: each set() reaches every observer, null included (the
 * value was cleared). An observer added later sees only later changes.
 */
open class ValueStore<T> {
    fun interface Observer<T> {
        fun onChanged(value: T?)
    }

    @Volatile
    private var value: T? = null
    private val observers = java.util.concurrent.CopyOnWriteArraySet<Observer<T>>()

    open fun getValue(): T? = value

    open fun setValue(newValue: T?) {
        value = newValue
        observers.forEach { it.onChanged(newValue) }
    }

    fun clear() = setValue(null)

    fun addObserver(observer: Observer<T>) {
        observers.add(observer)
    }

    fun removeObserver(observer: Observer<T>) {
        observers.remove(observer)
    }
}
