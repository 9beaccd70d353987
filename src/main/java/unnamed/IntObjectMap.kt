/*
 * Stores a map from Int keys to values in open-addressing tables: one metadata byte per slot,
 * packed eight to a Long, with `keys` and `values` as parallel arrays indexed by the same slot.
 * Lookups hash the key, compare its low 7 hash bits against eight metadata bytes at a time, then
 * confirm with the real key. `equals`, `hashCode` and `toString` walk the metadata words the same
 * way and read entries only from slots whose byte is below 0x80. All five fields must stay
 * consistent, since every method reads them without checks.
 */
package unnamed

import com.google.android.gms.common.util.*

public sealed class IntObjectMap<V> {
    // Slot s has its byte in word s shr 3 at bit (s and 7) * 8. findKeySlot also reads the word
    // after that one, so lookups need one more word than the slots fill.
    @JvmField internal var metadata: LongArray = EmptyArrays.EMPTY_LONGS
    // A key or value is meaningful only where its slot's metadata byte is below 0x80.
    @JvmField internal var keys: IntArray = MapUtils.emptyIntArray()
    @JvmField internal var values: Array<Any?> = ArrayUtils.EMPTY_OBJECTS

    // Probe positions wrap with `and mask`, which acts as a modulus only when mask is one less
    // than a power of two.
    @JvmField internal var mask: Int = 0

    @JvmField
    internal var _size: Int = 0

    // Returns null both for a missing key and for a key mapped to null; use containsKey to tell
    // them apart.
    public operator fun get(key: Int): V? {
        var slot = findKeySlot(key)
        if (slot >= 0) {
            @Suppress("UNCHECKED_CAST")
            return values[slot] as V?
        }
        return null
    }

    public operator fun contains(key: Int): Boolean {
        var slot = findKeySlot(key)
        return slot >= 0
    }

    public fun containsKey(key: Int): Boolean {
        var slot = findKeySlot(key)
        return slot >= 0
    }

    public fun getMask(): Int {
        return mask
    }

    public fun getSize(): Int {
        return _size
    }

    public fun isEmpty(): Boolean {
        return _size == 0
    }

    public fun isNotEmpty(): Boolean {
        return _size != 0
    }

    // After the size check, each entry of this map is looked up in other; equal sizes plus every
    // entry matching means the two maps hold the same entries.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IntObjectMap<*>) return false

        if (other.getSize() != getSize()) return false

        val k = keys
        val v = values
        val m = metadata
        // Words 0 through size-2 are scanned; the last metadata word is never visited here.
        val lastIndex = m.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                // The word test below skips the whole word when every byte has its top bit set and
                // bit 0 clear, so none of its slots can be occupied.
                var slot = m[i]
                // Each metadata byte below 0x80 marks an occupied slot
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    // The term is 0 while i < lastIndex and 1 when i == lastIndex, so the last
                    // scanned word checks 7 bytes instead of 8.
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        if ((slot and 0xffL) < 0x80L) {
                            // Example: byte 5 of word 2 is entry 21.
                            val index = (i shl 3) + j
                            val key = k[index]
                            val value = v[index]
                            // A null value matches only if other holds the key and also maps it to
                            // null.
                            if (value == null) {
                                if (other[key] != null || !other.containsKey(key)) return false
                            } else if (value != other[key]) {
                                return false
                            }
                        }
                        slot = slot shr 8
                    }
                    // Only the last word has fewer than 8 bytes, so the scan is finished.
                    if (bitCount != 8) return true
                }
                if (i == lastIndex) return true
                i++
            }
        }
        return true
    }

    override fun hashCode(): Int {
        var hash = 0
        val k = keys
        val v = values
        val m = metadata
        val lastIndex = m.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = m[i]
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        if ((slot and 0xffL) < 0x80L) {
                            val index = (i shl 3) + j
                            val key = k[index]
                            val value = v[index]
                            // The per-entry terms are summed, so the result does not depend on
                            // slot order, which keeps it consistent with equals.
                            hash += (key.hashCode()) xor (value?.hashCode() ?: 0)
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) return hash
                }
                if (i == lastIndex) return hash
                i++
            }
        }
        return hash
    }

    override fun toString(): String {
        if (isEmpty()) return "{}"

        val s = StringBuilder()
        s.append('{')
        val k = keys
        val v = values
        val m = metadata
        val lastIndex = m.size - 2
        if (lastIndex >= 0) {
            var i = 0
            var index = 0
            while (true) {
                var slot = m[i]
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        if ((slot and 0xffL) < 0x80L) {
                            val entryIndex = (i shl 3) + j
                            val key = k[entryIndex]
                            val value = v[entryIndex]
                            s.append(key)
                                .append("=")
                                .append(if (value === this) "(this)" else value)

                            // index counts the entries written so far; the separator stops once
                            // _size entries are out, so there is no trailing comma.
                            if (++index < _size) s.append(',').append(' ')
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) break
                }
                if (i == lastIndex) break
                i++
            }
        }

        s.append('}')
        return s.toString()
    }

    // Probes groups of 8 metadata bytes for slots whose low hash bits match the key's
    private inline fun findKeySlot(key: Int): Int {
        // The key is scrambled by a multiply and an xor-shift. The low 7 bits (hash2) are matched
        // against metadata bytes, and the remaining bits pick the starting slot.
        val hash = key.hashCode() * -862048943
        val hash1 = hash xor (hash shl 16)
        val hash2 = (hash1 and 127)
        val indexMask = mask
        var slot = (hash1 ushr 7) and indexMask
        var probeOffset = 0
        while (true) {
            val rawMetadata = metadata[slot shr 3] ushr ((slot and 7) shl 3)
            // These lines read the eight bytes that start at slot, which can span two words.
            // Example: slot 13 takes bytes 13–15 from word 1 and bytes 16–20 from word 2. When
            // slot is a multiple of 8, the mask term is 0, so the next word adds nothing.
            val rawLowMetadata = (metadata[(slot shr 3) + 1] shl (64 - ((slot and 7) shl 3))) and (-(((slot and 7) shl 3).toLong()) shr 63)
            val ctrl = rawLowMetadata or rawMetadata
            // The xor leaves a zero byte wherever ctrl equals hash2. The next step sets the top
            // bit of each such byte.
            val hashFull = (hash2 * 72340172838076673L) xor ctrl
            val matchingSlots = hashFull.inv() and (hashFull - 72340172838076673L) and -9187201950435737472L
            var m = matchingSlots
            while (m != 0L) {
                // Trailing zeros shr 3 gives the byte offset in the group. Example: bit 23 set
                // gives offset 2, so the index is slot + 2, wrapped by the mask.
                val index = ((m.countTrailingZeroBits() shr 3) + slot) and indexMask
                // Only 7 hash bits were compared, so a candidate can be a false match until the
                // key is checked.
                if (keys[index] == key) {
                    return index
                }
                // Clears the lowest flagged byte so the next candidate is tried.
                m = m and (m-1)
            }
            // A byte with its top bit set and bit 1 clear ends the probe chain, so the key cannot
            // be further along.
            if ((ctrl and (ctrl.inv() shl 6) and -9187201950435737472L) != 0L) {
                return -1
            }
            // Steps grow by 8 per group. Example with mask 63 and start 3: 3, 11, 27, 51, then 83
            // and 63 = 19.
            probeOffset += 8
            slot = (slot + probeOffset) and indexMask
        }
    }
}
