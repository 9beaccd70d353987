package unnamed

/**
 * A set of long numbers.
 *
 * Backed by an open addressing hash table: a control array holding one byte per slot
 * and a separate array holding the elements.
 */
internal sealed class AbstractLongSet {
    @JvmField
    internal var size: Int = 0

    @JvmField
    internal var capacityMask: Int = 0
    // storage of the control bytes of the open addressing hash table
    @JvmField
    internal var control: LongArray = EmptyLongArrays.LONGS
    // storage of the elements of the open addressing hash table
    @JvmField
    internal var slots: LongArray = LongArrayFactory.create()

    fun contains(element: Long): Boolean {
        // scramble the element hash before splitting it into slot index and control value
        val scrambled = element.hashCode() * -862048943
        val hash = scrambled xor (scrambled shl 16)

        // The low 7 bits give a control value of 0..127, so control bytes of stored elements
        // always have the high bit clear.
        val controlValue = hash and 0x7F

        // probe groups of 8 control bytes until a group with an EMPTY slot is reached
        var group = (hash ushr 7) and capacityMask
        var step = 0
        while (true) {
            // Example: group 13 gives indexDelta 40 and word 1, so the group spans bytes 5..7 of
            // word 1 and bytes 0..4 of word 2.
            val indexDelta = (group and 7) shl 3                            // (group % 8) * 8 bits

            // the group may start in the middle of a control word, so the following word is shifted in behind it
            val nextGroupControlDelta = group shr 3                         // group / 8
            val indexControlShift = 64 - indexDelta
            val nextGroupControl = control[nextGroupControlDelta + 1].shl(indexControlShift)

            // When indexDelta is 0, the shift by 64 above is a shift by 0 on the JVM. This mask
            // stops the whole next word from being OR'ed in.
            val indexControlMask = -indexDelta.toLong() shr 63              // if (indexDelta == 0) 0 else (-1L)
            val maskedFirstGroup = control[nextGroupControlDelta].ushr(indexDelta)

            val maskedGroup = maskedFirstGroup.or(nextGroupControl.and(indexControlMask))

            // high bit set in every byte that equals controlValue
            val matchBytes = (controlValue * 0x0101010101010101L) xor maskedGroup
            // Bytes above a true match may be flagged falsely. The slots comparison below filters
            // those out.
            var match = matchBytes.inv() and (matchBytes - 0x0101010101010101L) and 0x8080808080808080u.toLong()
            while (match != 0L) {
                val index = (group + (match.countTrailingZeroBits() shr 3)) and capacityMask
                if (slots[index] == element) return true
                // Clears the lowest set bit so the next candidate byte is checked.
                match = match.and(match - 1)
            }
            // This tests for a byte with the high bit set and bit 1 clear. Such a byte ends the
            // probe, and the element is absent.
            if ((maskedGroup and (maskedGroup.inv() shl 6) and 0x8080808080808080u.toLong()) != 0L) return false
            // The step grows by 8 each round, so the probe visits group offsets 8, 24, 48 and so
            // on.
            step += 8
            group = (group + step) and capacityMask
        }
    }

    val capacity: Int
        get() = capacityMask

    /**
     * Creates a string from all elements separated by [separator] using [prefix] and
     * [postfix] if supplied.
     *
     * If the collection could be huge, you can specify a non-negative value of [limit], in
     * which case only the first [limit] elements will be appended, followed by the [truncated]
     * string (which defaults to "...").
     */
    @JvmOverloads
    fun joinToString(
        separator: CharSequence = ", ",
        prefix: CharSequence = "",
        postfix: CharSequence = "",
        limit: Int = -1,
        truncated: CharSequence = "...",
    ): String {
        val sb = StringBuilder()
        sb.append(prefix)

        val data = control
        var count = 0
        // The final control word is not scanned. contains only reads it as the spill-over for a
        // group starting in the previous word.
        val lastIndex = data.size - 2
        if (lastIndex >= 0) {
            var index = 0
            while (true) {
                val control = data[index]
                // This equals all-0x80 only when every byte has its high bit set and bit 0 clear,
                // in which case the word holds no elements.
                val unchecked0 = (control.inv() shl 7) and control and 0x8080808080808080u.toLong()
                if (unchecked0 != 0x8080808080808080u.toLong()) {
                    var delta = index shl 3
                    // This gives 7 on the last scanned word and 8 on every other word.
                    val nMatched = 8 - ((index - lastIndex).inv() ushr 31)
                    var slotControl = control
                    repeat(nMatched) {
                        if ((slotControl and 0xFFL) < 0x80L) {
                            val element: Long = slots[delta]
                            // A negative limit never equals count, so it means no limit.
                            if (count == limit) {
                                sb.append(truncated)
                                return sb.toString()
                            }
                            if (count != 0) sb.append(separator)
                            sb.append(element)
                            ++count
                        }
                        delta++
                        slotControl = slotControl shr Byte.SIZE_BITS
                    }
                    // A word with fewer than 8 bytes is the last word, so the scan ends here.
                    if (nMatched != 8) break
                }
                if (index == lastIndex) break
                index++
            }
        }

        sb.append(postfix)
        return sb.toString()
    }

    override fun equals(other: Any?): Boolean {
        // Equal sizes plus every element of this being in other means the sets are equal, whatever
        // the slot order.
        return other === this || other is AbstractLongSet
                && other.size == size
                && run {
            val data = control
            var index = 0
            val lastIndex = data.size - 2
            if (lastIndex < 0) return@run true

            while (true) {
                val control = data[index]
                val unchecked0 = (control.inv() shl 7) and control and 0x8080808080808080u.toLong()
                if (unchecked0 != 0x8080808080808080u.toLong()) {
                    var delta = index shl 3
                    val nMatched = 8 - ((index - lastIndex).inv() ushr 31)
                    var slotControl = control
                    repeat(nMatched) {
                        if ((slotControl and 0xFFL) < 0x80L && !other.contains(slots[delta])) return@run false
                        delta++
                        slotControl = slotControl shr Byte.SIZE_BITS
                    }
                    if (nMatched != 8) return@run true
                }
                if (index == lastIndex) return@run true
                index++
            }
        }
    }

    override fun hashCode(): Int {
        var hash = 0

        val data = control
        var index = 0
        val lastIndex = data.size - 2
        if (lastIndex < 0) return hash

        while (true) {
            val control = data[index]
            val unchecked0 = (control.inv() shl 7) and control and 0x8080808080808080u.toLong()
            if (unchecked0 != 0x8080808080808080u.toLong()) {
                var delta = index shl 3
                val nMatched = 8 - ((index - lastIndex).inv() ushr 31)
                var slotControl = control
                repeat(nMatched) {
                    // A sum of element hashes does not depend on slot order, which keeps hashCode
                    // consistent with equals.
                    if ((slotControl and 0xFFL) < 0x80L) hash += slots[delta].hashCode()
                    delta++
                    slotControl = slotControl shr Byte.SIZE_BITS
                }
                if (nMatched != 8) return hash
            }
            if (index == lastIndex) return hash
            index++
        }
    }

    override fun toString(): String {
        return joinToString(prefix = "[", postfix = "]")
    }
}
