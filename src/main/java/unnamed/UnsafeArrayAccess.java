package unnamed;

import sun.misc.Unsafe;

/**
 * Utility class for fast access to array elements through {@link Unsafe}.
 */
public final class UnsafeArrayAccess {

    public static final long baseOffset;
    public static int indexShift;

    static {
        Unsafe unsafe = UnsafeHolder.unsafe;

        // The shift turns an index into a byte offset: a 4-byte reference slot needs a shift of 2,
        // an 8-byte slot a shift of 3.
        int scale = unsafe.arrayIndexScale(Object[].class);
        if (scale == 4) {
            indexShift = 2;
        } else if (scale == 8) {
            indexShift = 3;
        } else {
            // Any other slot width is rejected so that no offset is computed with a wrong shift.
            throw new IllegalStateException("Unknown pointer size: " + scale);
        }

        baseOffset = unsafe.arrayBaseOffset(Object[].class);
    }

    /**
     * The runtime type is always Object[], so callers must not cast the result to a more specific
     * array type.
     */
    public static <E> E[] newArray(int size) {
        return (E[]) new Object[size];
    }

    /**
     * Compute the offset of an element into an object array.
     *
     * @param index     Index of the element of interest
     * @param indexMask Mask applied to the index before scaling
     * @return Offset of the masked {@code index} into an object array
     */
    public static long elementOffset(long index, long indexMask) {
        long offset = baseOffset;
        // A mask of length - 1 wraps only for power-of-two lengths; with mask 7 and 4-byte slots,
        // index 9 gives baseOffset + 4.
        offset += (index & indexMask) << indexShift;
        return offset;
    }

    /**
     * Access an element through a volatile read.
     *
     * @param buffer  Array with elements of interest
     * @param address Precomputed address of element of interest
     * @return Object in location {@code address} in param {@code buffer}
     */
    public static <E> E getVolatile(E[] buffer, long address) {
        return (E) UnsafeHolder.unsafe.getObjectVolatile(buffer, address);
    }

    /**
     * Set an element through a lazy write.
     *
     * @param buffer  Array with elements of interest
     * @param address Precomputed address of element of interest
     * @param element Element to write
     */
    public static <E> void putOrdered(E[] buffer, long address, E element) {
        // Ordered store: earlier writes become visible before this one, without the cost of a full
        // volatile write.
        UnsafeHolder.unsafe.putOrderedObject(buffer, address, element);
    }

    /**
     * Set an element through a plain write.
     *
     * @param buffer  Array with elements of interest
     * @param address Precomputed address of element of interest
     * @param element Element to write
     */
    public static <E> void putPlain(E[] buffer, long address, E element) {
        UnsafeHolder.unsafe.putObject(buffer, address, element);
    }

}
