/*
 * Theme value holder that ignores the theme style and always resolves to its fixed value; equality
 * and hash use only that value, and null hashes to 0.
 */
package unnamed

internal class StaticValueHolder<out T>(
    val value: T,
) : ThemeValueHolder<T> {
    override fun resolve(map: ThemeTextStyle): T = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StaticValueHolder<*>) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "StaticValueHolder(value=$value)"
}
