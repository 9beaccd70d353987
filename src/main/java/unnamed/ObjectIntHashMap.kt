/*
 * Open-addressing hash map from object keys to Int values, keeping one control byte per slot in
 * packed LongArray words beside parallel keys and values arrays. findKey probes eight control
 * bytes at a time and returns a found slot; otherwise it reserves a new slot, bumps size and
 * returns its inverted index, and put and putUnchecked then store the key and value there. When no
 * growth budget remains, compactOrGrow either rehashes in place or calls resize, which rebuilds
 * the arrays through initialize and reinserts live entries via findAbsent. removeAt marks a slot
 * 254 instead of 128, so probe chains stay intact.
 */
package unnamed

import kotlin.PublishedApi
import androidx.compose.ui.unit.size

class ObjectIntHashMap<K>(initialCapacity: Int = 6) : KeyIndexMap<K>() {
    /**
     * Budget of 128 slots that inserts may still claim before compactOrGrow must run; set by
     * initializeGrowth and spent in findKey.
     */
    private var growthLeft: Int = 0

    // Rehashes in place when enough slots are only marked deleted, otherwise grows the table.
    private fun compactOrGrow() {
        // Example: capacity 15 with size 11 gives 352 <= 375, so it rehashes in place; size 12
        // gives 384 > 375, so it grows. Capacity 7 always grows.
        if (capacity > 8 && size.toULong() * 32uL <= capacity.toULong() * 25uL) {
            rehashInPlace()
        } else {
            resize(nextCapacity(capacity))
        }
    }

    private fun rehashInPlace() {
        val controlBytes = controlBytes
        val capacity = capacity
        val keys = keys
        val values = values
        prepareControlBytesForRehash(controlBytes, capacity)
        var i = 0
        var swapIndex = -1
        // The loop treats bytes of 128 as free slots usable for swaps and bytes of 254 as entries
        // still to be placed; any other byte is passed over.
        while (i != capacity) {
            val groupIndex = i shr 3
            val word = controlBytes[groupIndex]
            // Byte i lives in word i/8 at bit offset (i mod 8)*8; for example, i = 11 is word 1
            // with shift 24.
            val shift = (i and 0x7) shl 3
            val control = (word shr shift) and 0xffL
            if (control == 128L) {
                swapIndex = i
                i++
                continue
            }
            if (control == 254L) {
                val key = keys[i]
                val hash = key.hashCode() * -862048943
                val hash2 = hash xor (hash shl 16)
                val h2 = hash2 ushr 7
                val target = findAbsent(h2)
                // Distances from probeStart divided by 8 give probe group numbers: with capacity
                // 15 and probeStart 12, target 3 is distance 7 and i = 13 is distance 1, both
                // group 0, so the entry stays.
                val probeStart = h2 and capacity
                // Only move the entry when it would land in a different probe group.
                if (((target - probeStart) and capacity) / 8 != ((i - probeStart) and capacity) / 8) {
                    val targetGroup = target shr 3
                    val targetWord = controlBytes[targetGroup]
                    val targetShift = (target and 0x7) shl 3
                    // Target is free, so the entry moves there and slot i is reset to 128 and
                    // becomes the next swap slot.
                    if (((targetWord shr targetShift) and 0xffL) == 128L) {
                        controlBytes[targetGroup] = (targetWord and (255L shl targetShift).inv()) or
                            ((hash2 and 0x7f).toLong() shl targetShift)
                        controlBytes[groupIndex] = (controlBytes[groupIndex] and (255L shl shift).inv()) or
                            (128L shl shift)
                        keys[target] = keys[i]
                        keys[i] = null
                        values[target] = values[i]
                        values[i] = 0
                        swapIndex = i
                    } else {
                        // Target still holds an entry to place, so the two are exchanged through
                        // the free swap slot and i is decremented so slot i is reprocessed with
                        // the swapped-in entry.
                        controlBytes[targetGroup] = ((hash2 and 0x7f).toLong() shl targetShift) or
                            (targetWord and (255L shl targetShift).inv())
                        if (swapIndex == -1) {
                            swapIndex = findEmptySlot(controlBytes, i + 1, capacity)
                        }
                        keys[swapIndex] = keys[target]
                        keys[target] = keys[i]
                        keys[i] = keys[swapIndex]
                        values[swapIndex] = values[target]
                        values[target] = values[i]
                        values[i] = values[swapIndex]
                        i--
                    }
                    // The last word becomes a copy of the first seven control bytes with its top
                    // byte forced to 128, keeping the tail clone in step with word 0.
                    controlBytes[controlBytes.lastIndex] = (controlBytes[0] and 0xffffffffffffffL) or Long.MIN_VALUE
                    i++
                    continue
                }
                // Same probe group: the entry stays put and only its control byte changes to the
                // 7-bit hash.
                controlBytes[groupIndex] = ((hash2 and 0x7f).toLong() shl shift) or
                    ((255L shl shift).inv() and controlBytes[groupIndex])
                controlBytes[controlBytes.lastIndex] = (controlBytes[0] and 0xffffffffffffffL) or Long.MIN_VALUE
            }
            i++
        }
        // Recompute growthLeft from the reorganized control bytes.
        initializeGrowth()
    }

    /**
     * Returns the first slot whose byte is 128 or 254, stepping groups by 8, 16, 24 and so on; the
     * loop has no other exit, so callers rely on such a slot existing.
     */
    private fun findAbsent(hash1: Int): Int {
        val capacity = capacity
        var groupOffset = hash1 and capacity
        var probeOffset = 0
        while (true) {
            val controlBytes = controlBytes
            val groupIndex = groupOffset shr 3
            val shift = (groupOffset and 0x7) shl 3
            // Read 8 control bytes starting at groupOffset.
            val w = ((controlBytes[groupIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or
                (controlBytes[groupIndex] ushr shift)
            // Flags each byte whose top bit is set and lowest bit clear: 128 and 254 match, while
            // 255 and hash bytes below 128 do not.
            val maskEmpty = w and (w.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
            if (maskEmpty != 0L) {
                return (groupOffset + (maskEmpty.countTrailingZeroBits() shr 3)) and capacity
            }
            probeOffset += 8
            groupOffset = (groupOffset + probeOffset) and capacity
        }
    }

    // Returns the index of the key, or the inverted index of the slot reserved for it.
    private fun findKey(key: K): Int {
        val hash1 = key.hashCode() * -862048943
        val hash2 = hash1 xor (hash1 shl 16)
        val h2 = hash2 ushr 7
        val lowBits = (hash2 and 0x7f).toLong()
        val capacity = capacity

        var groupOffset = h2 and capacity
        var probeOffset = 0

        while (true) {
            val controlBytes = controlBytes
            val groupIndex = groupOffset shr 3
            val shift = (groupOffset and 0x7) shl 3
            // The mask term is zero when shift is 0, because the JVM reduces a 64-bit shift to a
            // shift by 0 and would otherwise OR in the whole next word.
            val w = ((controlBytes[groupIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or
                (controlBytes[groupIndex] ushr shift)
            // Broadcasting lowBits into all eight bytes and XORing turns every matching byte into
            // zero. The next line flags the zero bytes, possibly with false positives that the key
            // comparison filters out.
            val x = w xor (lowBits * 0x101010101010101L)
            var matches = x.inv() and (x - 0x101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (matches != 0L) {
                val index = (groupOffset + (matches.countTrailingZeroBits() shr 3)) and capacity
                if (keys[index] == key) {
                    return index
                }
                // Clear the lowest flag to try the next candidate in this group.
                matches = matches and (matches - 1L)
            }

            // Flags only bytes equal to 128 (bit 1 clear, top bit set). An empty slot in the group
            // ends the probe, so the key is treated as absent and inserted.
            val emptyOrDelMatches = (w.inv() shl 6) and w and -0x7f7f7f7f7f7f7f80L
            if (emptyOrDelMatches != 0L) {
                var index = findAbsent(h2)
                // Reusing a 254 slot costs no budget; otherwise, with growthLeft at 0, the table
                // is compacted or grown and the slot is searched again.
                if (growthLeft == 0 &&
                    ((this.controlBytes[index shr 3] shr ((index and 0x7) shl 3)) and 0xffL) != 254L
                ) {
                    compactOrGrow()
                    index = findAbsent(h2)
                }

                size++
                val growth = growthLeft
                val ctrl = this.controlBytes
                val absentByteIndex = index shr 3
                val originalCtrlWord = ctrl[absentByteIndex]
                val absentBitShift = (index and 0x7) shl 3
                // Only claiming a 128 slot spends budget.
                growthLeft = growth - if (((originalCtrlWord shr absentBitShift) and 0xffL) == 128L) 1 else 0

                val currentCapacity = this.capacity
                val newCtrlWordValue = (originalCtrlWord and (255L shl absentBitShift).inv()) or
                    (lowBits shl absentBitShift)

                // Mirror the control byte into the cloned tail group.
                val mirroredIndex = ((index - 7) and currentCapacity) + (currentCapacity and 7)
                // For capacity 7 and index 2, mirroredIndex is 3 + 7 = 10, which falls in word 1.
                ctrl[mirroredIndex shr 3] = newCtrlWordValue
                ctrl[absentByteIndex] = newCtrlWordValue

                // The key is not stored here; callers write the key and value at the decoded slot.
                return index.inv()
            }
            probeOffset += 8
            groupOffset = (groupOffset + probeOffset) and capacity
        }
    }

    private fun initializeGrowth() {
        val newGrowthCapacity = growthCapacity()
        growthLeft = countEmpty(newGrowthCapacity) - size
    }

    private fun initControlBytes(capacity: Int) {
        val controlBytes = if (capacity == 0) {
            EmptyControlBytes
        } else {
            // Word count covers capacity bytes, the sentinel and the tail clone, rounded up:
            // capacity 7 gives (22 and -8) shr 3 = 2 words.
            LongArray(((capacity + 15) and 7.inv()) shr 3).also { it.fill(-9187201950435737472L) }
        }
        this.controlBytes = controlBytes
        val index = capacity shr 3
        // Sentinel 255 sits at byte index capacity; for capacity 7 that is word 0, shift 56.
        val sentinel = 255L shl ((capacity and 0x7) shl 3)
        controlBytes[index] = (controlBytes[index] and sentinel.inv()) or sentinel
        initializeGrowth()
    }

    private fun initialize(initialCapacity: Int) {
        val newCapacity = if (initialCapacity > 0) {
            // Positive requests go through capacityFor with a floor of 7; zero uses the shared
            // EmptyControlBytes.
            maxOf(7, capacityFor(initialCapacity))
        } else {
            0
        }

        capacity = newCapacity
        initControlBytes(newCapacity)
        keys = arrayOfNulls(newCapacity)
        values = IntArray(newCapacity)
    }

    private fun resize(newCapacity: Int) {
        val oldControlBytes = controlBytes
        val oldKeys = keys

        val oldValues = values
        val oldCapacity = capacity

        initialize(newCapacity)

        val newControlBytes = controlBytes
        val newKeys = keys

        val newValues = values
        val resizedCapacity = capacity

        for (i in 0 until oldCapacity) {
            // Only bytes below 128 hold live entries; 128, 254 and 255 are skipped. size is left
            // as is because the same entries are reinserted.
            if (((oldControlBytes[i shr 3] shr ((i and 0x7) shl 3)) and 0xffL) < 128L) {
                val key = oldKeys[i]
                val hash = key.hashCode() * -862048943
                val hash2 = hash xor (hash shl 16)
                val h2 = hash2 ushr 7

                val index = findAbsent(h2)
                val indexBitShift = (index and 0x7) shl 3
                val newCtrlWordValue = ((hash2 and 0x7f).toLong() shl indexBitShift) or
                    (newControlBytes[index shr 3] and (0xffL shl indexBitShift).inv())

                newControlBytes[(((index - 7) and resizedCapacity) + (resizedCapacity and 7)) shr 3] = newCtrlWordValue
                newControlBytes[index shr 3] = newCtrlWordValue

                newKeys[index] = key
                newValues[index] = oldValues[i]
            }
        }
    }

    /**
     * Returns the old value, or defaultValue when findKey reserved a new slot; for example, a
     * result of -4 decodes to slot 3.
     */
    fun put(key: K, value: Int, defaultValue: Int): Int {
        var index = findKey(key)
        val previous: Int
        if (index < 0) {
            index = index.inv()
            previous = defaultValue
        } else {
            previous = values[index]
        }
        keys[index] = key
        values[index] = value
        return previous
    }

    /**
     * Stores like put but does not read or return the previous value.
     */
    fun putUnchecked(key: K, value: Int) {
        var index = findKey(key)
        if (index < 0) {
            index = index.inv()
        }
        keys[index] = key
        values[index] = value
    }

    @PublishedApi
    internal fun removeAt(index: Int) {
        // Marks the slot 254 rather than 128 so probes for other keys continue past it; growthLeft
        // is not restored and the old Int stays in values.
        size--
        val ctrl = controlBytes
        val capacity = capacity

        val indexBitShift = (index and 0x7) shl 3
        val shiftedDeleted = 254L shl indexBitShift
        val invertedShiftedDeleted = (255L shl indexBitShift).inv()

        val newCtrlWordValue = (ctrl[index shr 3] and invertedShiftedDeleted) or shiftedDeleted

        val mirroredIndex = ((index - 7) and capacity) + (capacity and 7)
        ctrl[mirroredIndex shr 3] = newCtrlWordValue
        ctrl[index shr 3] = newCtrlWordValue

        keys[index] = null
    }

    /**
     * growthLeft's initializer runs before this block because it is declared earlier; in the
     * reverse order it would reset the budget initialize computed to 0.
     */
    init {
        if (!(initialCapacity >= 0)) {
            preconditionFailed("Capacity must be a positive value.")
        }

        initialize(requiredCapacity(initialCapacity))
    }
}
