package unnamed

import androidx.compose.foundation.lazy.layout.c
import androidx.compose.foundation.lazy.layout.h
import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.IntRange
import androidx.compose.ui.unit.size

/**
 * Maps item keys to their indices and back for the items of an interval list that lie
 * within a nearest range.
 *
 * All keys in the range are calculated once, up front, and stored both in a key to index
 * map and in an array indexed by position within the range.
 */
class LazyIntervalKeys(nearestRange: IntRange, intervalContent: IntervalContent<*>) : c {
    private val keyIndexMap: ScatterMapBase<Any>
    private val keys: Array<Any?>
    private val startIndex: Int

    init {
        val intervalList = intervalContent.intervals

        // A negative start index is rejected
        check(nearestRange.first >= 0) { "negative nearestRange.first" }
        // Only request keys up until the end of the range or the end of the interval list,
        // whichever is first
        val endIndexInclusive = min(nearestRange.last, intervalList.size - 1)

        // If the last index is less than the first, the range is empty and so is the map.
        // Looking up an index then just returns -1, as nothing is present.
        if (endIndexInclusive < nearestRange.first) {
            keyIndexMap = emptyScatterMap()
            keys = arrayOfNulls(0)
            startIndex = 0
        } else {
            // Number of keys kept. For example, range 10..19 over 15 items gives end 14, so 14 -
            // 10 + 1 = 5 entries.
            val indivisibleEntries = endIndexInclusive - nearestRange.first + 1
            keys = arrayOfNulls(indivisibleEntries)
            startIndex = nearestRange.first
            val datum = ObjectIntHashMap<Any>(indivisibleEntries)

            // Visits only intervals that overlap first..endIndexInclusive.
            intervalList.forEachRange(nearestRange.first, endIndexInclusive) { datum1 ->
                // Key factory of this interval; null means every item gets the default key
                val getKey = datum1.value.key

                // Clamps the walk to the part of this interval that lies inside the range.
                var keyIndex = max(nearestRange.first, datum1.startIndex)
                val lastKeyIndex = min(endIndexInclusive, datum1.startIndex + datum1.size - 1)

                while (keyIndex <= lastKeyIndex) {
                    // Falls back to the default key when there is no key factory
                    // or it gives no key.
                    val result = getKey?.invoke(keyIndex - datum1.startIndex) ?: h.a(keyIndex)

                    datum.putUnchecked(result, keyIndex)
                    // keys is indexed relative to startIndex, so slot 0 holds the key of item
                    // startIndex.
                    keys[keyIndex - startIndex] = result
                    keyIndex++
                }
            }
            keyIndexMap = datum
        }
    }

    /**
     * Returns the stored index for key, or -1 when the key was not calculated for the range.
     */
    override fun c(key: Any): Int {
        val valueAt = keyIndexMap.find(key)
        return if (valueAt >= 0) {
            keyIndexMap.values[valueAt]
        } else {
            -1
        }
    }

    /**
     * An index outside the stored range gives null instead of throwing.
     */
    override fun d(index: Int): Any? {
        val offset = index - startIndex
        return if (offset in 0..keys.lastIndex) keys[offset] else null
    }
}
