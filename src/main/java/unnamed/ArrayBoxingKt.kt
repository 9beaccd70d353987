package unnamed

import androidx.work.Logger

/**
 * Boxes each element of a primitive array into an array of the wrapper type.
 */
fun boxBooleans(elements: BooleanArray): Array<Boolean> = elements.toTypedArray()

/**
 * Each call allocates a new array of boxed values. Empty input gives an empty array.
 */
fun boxInts(ints: IntArray): Array<Int> = ints.toTypedArray()

fun boxDoubles(ds: DoubleArray): Array<Double> = ds.toTypedArray()

fun boxLongs(ls: LongArray): Array<Long> = ls.toTypedArray()

fun boxFloats(fs: FloatArray): Array<Float> = fs.toTypedArray()

fun boxBytes(bytes: ByteArray): Array<Byte> = bytes.toTypedArray()

val TAG: String = Logger.tagWithPrefix("Data")
