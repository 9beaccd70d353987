/*
 * newBuffer builds a new LongScatterMap, with no arguments, on each call.
 */
package unnamed

class LongScatterMapFactory {
    companion object {
        private val defaultBuffer = LongScatterMap<Any>(0)

        @JvmStatic
        fun <K> newBuffer(): LongScatterMap<K> {
            return LongScatterMap()
        }
    }
}
