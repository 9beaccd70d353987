/*
 * An open-addressing map from object keys to primitive Long values, keeping one control byte per
 * slot in LongArray words (eight per word) beside parallel key and value arrays. put goes through
 * findIndex, which compares eight control bytes at a time against a 7-bit hash prefix; on a miss
 * it claims a slot through findEmptySlot, calling resizeOrRehash first when growthLeft is
 * exhausted. Indices wrap by masking with the capacity, and writes also go to a mirrored control
 * word placed after a sentinel byte.
 */
package unnamed

public class LongScatterMap<K> : SP1<K> {
    /**
     * Counts slots that may still go from EMPTY to full before resizeOrRehash runs; claiming a
     * DELETED slot leaves it unchanged.
     */
    private var growthLeft = 0

    public constructor(initialCapacity: Int = 6) : super() {
        if (initialCapacity < 0) {
            Rv2.a("Capacity must be a positive value.")
        }
        var capacity = Ay2.g(initialCapacity)
        initializeCapacity(capacity)
    }

    /**
     * Grow the map cause it's almost full or rehash in place
     * to remove deleted entries. The decision is made base on
     * the actual size of the map.
     */
    private fun resizeOrRehash() {
        // With d = 15, e = 11 gives 352 <= 375, so the table is rehashed in place, while e = 12
        // gives 384 > 375 and triggers a resize; d of 8 or less always resizes.
        if (d > 8 && e.toULong() * 32UL <= d.toULong() * 25UL) {
            rehashInPlace()
        } else {
            resize(Ay2.e(d))
        }
    }

    private fun rehashInPlace() {
        val metadata = this.a
        val capacity = this.d
        val keys = this.b
        val values = this.c
        Ay2.a(metadata, capacity)
        var i = 0
        var lowestDeleted = -1
        while (i != capacity) {
            val metadataIndex = i shr 3
            val metadataWord = metadata[metadataIndex]
            val slotShift = (i and 0x7) shl 3
            val m = (metadataWord shr slotShift) and 0xFFL
            if (m == EMPTY) {
                lowestDeleted = i
                i++
                continue
            }
            if (m == DELETED) {
                val element = keys[i]
                // This is the same scrambling as in findIndex: hash2 picks the probe start and the
                // low 7 bits of hash1 form the control byte.
                val hash = (element?.hashCode() ?: 0) * -0x3361D2AF
                val hash1 = hash xor (hash shl 16)
                val hash2 = hash1 ushr 7
                val newIndex = findEmptySlot(hash2)
                // Slots are grouped in eights counted from probeIndex. With probeIndex 14,
                // capacity 15, newIndex 2 and i 5, the distances are (2-14)&15 = 4 and (5-14)&15 =
                // 7, both in group 0, so the entry stays and only its control byte is rewritten.
                val probeIndex = hash2 and capacity
                // Entries that would land in another probe group are moved
                if (((newIndex - probeIndex) and capacity) / GROUP_WIDTH != ((i - probeIndex) and capacity) / GROUP_WIDTH) {
                    val alt = newIndex shr 3
                    val altWord = metadata[alt]
                    val altShift = (newIndex and 0x7) shl 3
                    if (((altWord shr altShift) and 0xFFL) == EMPTY) {
                        // The target slot is EMPTY, so it is tagged with the prefix, slot i is
                        // marked EMPTY, and the key and value move over.
                        metadata[alt] =
                            (altWord and (0xFFL shl altShift).inv()) or ((hash1 and 0x7F).toLong() shl altShift)
                        metadata[metadataIndex] =
                            (metadata[metadataIndex] and (0xFFL shl slotShift).inv()) or (EMPTY shl slotShift)
                        keys[newIndex] = keys[i]
                        keys[i] = null
                        values[newIndex] = values[i]
                        values[i] = 0L
                        lowestDeleted = i
                    } else {
                        // The target slot is occupied, so it is tagged and its entry is swapped
                        // into slot i using the slot at lowestDeleted as scratch space; i is
                        // stepped back so the swapped-in entry is examined again.
                        metadata[alt] =
                            ((hash1 and 0x7F).toLong() shl altShift) or (altWord and (0xFFL shl altShift).inv())
                        if (lowestDeleted == -1) lowestDeleted =
                            Ay2.b(metadata, i + 1, capacity)
                        keys[lowestDeleted] = keys[newIndex]
                        keys[newIndex] = keys[i]
                        keys[i] = keys[lowestDeleted]
                        values[lowestDeleted] = values[newIndex]
                        values[newIndex] = values[i]
                        values[i] = values[lowestDeleted]
                        i--
                    }
                    // The last control word repeats the first seven control bytes and ends in an
                    // EMPTY byte, because Long.MIN_VALUE sets only the top bit.
                    metadata[metadata.lastIndex] =
                        (metadata[0] and 0x00FFFFFFFFFFFFFFL) or Long.MIN_VALUE
                    i++
                    continue
                }
                metadata[metadataIndex] =
                    ((hash1 and 0x7F).toLong() shl slotShift) or ((0xFFL shl slotShift).inv() and metadata[metadataIndex])
                metadata[metadata.lastIndex] =
                    (metadata[0] and 0x00FFFFFFFFFFFFFFL) or Long.MIN_VALUE
            }
            i++
        }
        updateGrowthLeft()
    }

    /**
     * Finds the index of an empty slot where a key can be inserted.
     *
     * @param hash The hash code of the key to be inserted.
     * @return The index of an empty slot.
     */
    private fun findEmptySlot(hash: Int): Int {
        val capacity = this.d
        // Probing is triangular: it starts at the hash masked by the capacity, then advances by 8,
        // 16, 24 and so on, and each step is wrapped by the mask.
        var index = hash and capacity
        var probeOffset = 0
        while (true) {
            val metadata = this.a
            val metadataIndex = index shr 3
            val slotShift = (index and 0x7) shl 3
            // The 8 control bytes starting at index, which may span two words
            val metadataRegion = ((metadata[metadataIndex + 1] shl (64 - slotShift)) and ((-slotShift.toLong()) shr 63)) or
                (metadata[metadataIndex] ushr slotShift)
            // A byte is flagged when bit 7 is set and bit 0 is clear. That holds for EMPTY (0x80)
            // and DELETED (0xFE) but not for the 0xFF sentinel or for full bytes. In the region
            // read above, the sign mask drops the next word when slotShift is 0, because a 64-bit
            // shift by 64 acts as a shift by 0.
            val matched = metadataRegion and (metadataRegion.inv() shl 7) and 0x8080808080808080UL.toLong()
            if (matched != 0L) {
                // The lowest flagged byte wins: a flag in byte 2 leaves 23 trailing zeros, and 23
                // shr 3 = 2.
                return (index + (matched.countTrailingZeroBits() shr 3)) and capacity
            }
            probeOffset += GROUP_WIDTH
            index = (index + probeOffset) and capacity
        }
    }

    private fun findIndex(key: K): Int {
        val hash = (key?.hashCode() ?: 0) * -0x3361D2AF
        val hash1 = hash xor (hash shl 16)
        val hash2 = hash1 ushr 7
        // Full slots store this prefix, so their control byte always has bit 7 clear.
        val hashPrefix = (hash1 and 0x7F).toLong()
        val capacity = this.d
        var slotIndex = hash2 and capacity
        var probeOffset = 0

        while (true) {
            val metadata = this.a
            val metadataIndex = slotIndex shr 3
            val slotShift = (slotIndex and 0x7) shl 3
            val metadataRegion = ((metadata[metadataIndex + 1] shl (64 - slotShift)) and ((-slotShift.toLong()) shr 63)) or
                (metadata[metadataIndex] ushr slotShift)
            // Bytes equal to the prefix become zero after the XOR. The zero-byte test below flags
            // them and may add extra flags, which the key comparison rejects.
            val difference = metadataRegion xor (hashPrefix * 0x0101010101010101L)
            var matches = difference.inv() and (difference - 0x0101010101010101L) and 0x8080808080808080UL.toLong()

            while (matches != 0L) {
                val bitIndex = (matches.countTrailingZeroBits() shr 3)
                val matchIndex = (slotIndex + bitIndex) and capacity
                if (b[matchIndex] == key) {
                    return matchIndex
                }
                matches = matches and (matches - 1)
            }

            // The group has an empty slot, so the key is absent: insert it
            if (((metadataRegion.inv() shl 6) and metadataRegion and 0x8080808080808080UL.toLong()) != 0L) {
                // The test above flags only EMPTY bytes (bit 7 set, bit 1 clear), so DELETED bytes
                // alone never end the probe, yet findEmptySlot may return one here.
                var index = findEmptySlot(hash2)

                // When growthLeft is 0, the table is resized or rehashed unless the chosen slot is
                // a tombstone, and the slot is then searched for again because the arrays may have
                // changed.
                if (growthLeft == 0 && ((this.a[index shr 3] shr ((index and 0x7) shl 3)) and 0xFFL) != DELETED) {
                    resizeOrRehash()
                    index = findEmptySlot(hash2)
                }

                e++
                val newMetadata = this.a
                val newMetadataIndex = index shr 3
                val metadataValue = newMetadata[newMetadataIndex]
                val metadataOffset = (index and 0x7) shl 3
                growthLeft -= if (((metadataValue shr metadataOffset) and 0xFFL) == EMPTY) 1 else 0

                val cap = this.d
                // With capacity 15, index 3 maps to 12 + 7 = 19, the byte after the sentinel plus
                // 3, while index 10 maps to itself.
                val mirroredIndex = ((index - 7) and cap) + (cap and 0x7)
                val word = ((0xFFuL.toLong() shl metadataOffset).inv() and metadataValue) or (hashPrefix shl metadataOffset)
                newMetadata[newMetadataIndex] = word
                newMetadata[mirroredIndex shr 3] = word

                return index.inv()
            }

            probeOffset += GROUP_WIDTH
            slotIndex = (slotIndex + probeOffset) and capacity
        }
    }

    private fun updateGrowthLeft() {
        growthLeft = Ay2.c(d()) - e
    }

    private fun allocateControl(capacity: Int) {
        val metadata = if (capacity == 0)
            Ay2.a
        else
            LongArray(((capacity + 15) and 7.inv()) shr 3).also {
                it.fill(0x8080808080808080UL.toLong())
            }
        this.a = metadata

        val metadataIndex = capacity shr 3
        // The byte at index capacity becomes 0xFF, which neither probe test accepts.
        val sentinelMask = 0xFFL shl ((capacity and 0x7) shl 3)
        metadata[metadataIndex] =
            (metadata[metadataIndex] and sentinelMask.inv()) or sentinelMask

        updateGrowthLeft()
    }

    private fun initializeCapacity(initialCapacity: Int) {
        val initializedCapacity = if (initialCapacity > 0) {
            maxOf(7, Ay2.f(initialCapacity))
        } else {
            0
        }

        d = initializedCapacity
        allocateControl(initializedCapacity)

        b = arrayOfNulls<Any>(initializedCapacity)
        c = LongArray(initializedCapacity)
    }

    private fun resize(newCapacity: Int) {
        val oldMetadata = a
        val oldKeys = b
        val oldValues = c
        val oldCapacity = d

        // This replaces the arrays while e stays unchanged, so the new growthLeft already counts
        // the entries copied below.
        initializeCapacity(newCapacity)

        val newMetadata = a
        val newKeys = b
        val newValues = c
        val newCapacity2 = d

        var index = 0
        while (index < oldCapacity) {
            val itemMetadata = (oldMetadata[index shr 3] shr ((index and 0x7) shl 3)) and 0xFFL

            if (itemMetadata < EMPTY) {
                val key = oldKeys[index]
                val hash = key?.hashCode() ?: 0
                val enhancedHash = (hash * -0x3361D2AF).let { h ->
                    h xor (h shl 16)
                }
                val position = findEmptySlot(enhancedHash ushr 7)

                val newMetadataIndex = position shr 3
                val newMetadataOffset = (position and 0x7) shl 3
                val mirrorIndex = ((position - 7) and newCapacity2) + (newCapacity2 and 0x7)
                val mirrorMetadataIndex = mirrorIndex shr 3

                val word = ((enhancedHash and 0x7F).toLong() shl newMetadataOffset) or
                        (newMetadata[newMetadataIndex] and (0xFFuL.toLong() shl newMetadataOffset).inv())

                newMetadata[mirrorMetadataIndex] = word
                newMetadata[newMetadataIndex] = word

                newKeys[position] = key
                newValues[position] = oldValues[index]
            }

            index++
        }
    }

    // Inserts a key/value pair into the map. If the key already exists in the map, its value is updated.
    public fun put(key: K, value: Long) {
        var index = findIndex(key)
        // A negative result means findIndex claimed a new slot, and its inverse gives the slot
        // index.
        if (index < 0) {
            index = index.inv()
        }
        b[index] = key
        c[index] = value
    }
}

// Control byte of a free slot
private const val EMPTY = 0x80L

// Control byte of a removed entry
private const val DELETED = 0xFEL

private const val GROUP_WIDTH = 8
