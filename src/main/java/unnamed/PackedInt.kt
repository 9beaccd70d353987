/*
 * Inline value class around one Int, usually stored as a bare Int.
 */
package unnamed

@JvmInline
value class PackedInt(val packedValue: Int)
