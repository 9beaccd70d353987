package unnamed

/** A value its owner reads and sets: an assigned presentation's chosen slide. */
class SettableValue<T>(private var current: T) : ValueSetter<T> {
    val value: T get() = current

    override fun setValue(newValue: T) {
        current = newValue
    }
}
