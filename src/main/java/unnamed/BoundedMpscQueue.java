/*
 * Bounded queue over a ring buffer of mask + 1 slots, where several threads may offer and one
 * thread removes. Producers claim a slot by compare-and-set on the producer index, then publish
 * the element with an ordered store; the consumer treats a null slot as not yet written, and after
 * taking an element it clears the slot before advancing the consumer index. A cached producer
 * limit lets offer skip reading the consumer index until the cache says the buffer is full.
 */
package unnamed;

public class BoundedMpscQueue<E> extends BoundedQueueBase<E>
{

    public BoundedMpscQueue(final int maxCapacity)
    {
        super(maxCapacity);
    }

    @Override
    public int drain(final MessageQueue.Consumer<E> c, final int limit)
    {
        if (null == c)
        {
            throw new IllegalArgumentException("c is null");
        }

        if (limit < 0)
        {
            throw new IllegalArgumentException("limit is negative: " + limit);
        }

        if (limit == 0)
        {
            return 0;
        }

        final E[] buffer = this.buffer;
        final long mask = this.mask;
        // Plain read, because the consumer index is only advanced from this consumer side.
        final long cIndex = loadPlainConsumerIndex();

        for (int i = 0; i < limit; i++)
        {
            final long index = cIndex + i;
            final long offset = UnsafeArrayAccess.elementOffset(index, mask);
            final E e = UnsafeArrayAccess.getVolatile(buffer, offset);
            if (null == e)
            {
                return i;
            }

            // The slot is cleared and the index advanced before accept runs, so an exception
            // thrown by c still leaves the element removed.
            UnsafeArrayAccess.putPlain(buffer, offset, null);
            storeConsumerIndex(index + 1);
            c.accept(e);
        }

        return limit;
    }

    @Override
    public boolean offer(final E e)
    {
        if (null == e)
        {
            throw new NullPointerException();
        }

        long availableInQueue;

        long pIndex;
        final long mask = this.mask;
        long producerLimit = loadProducerLimit();
        do
        {
            pIndex = loadProducerIndex();
            availableInQueue = producerLimit - pIndex;

            // Example: mask 7 gives 8 slots; with consumer index 3 and producer index 11 the new
            // limit is 3 + 7 + 1 = 11, no space remains, and offer returns false.
            if (availableInQueue <= 0)
            {
                // Recompute the producer limit from the current consumer index
                producerLimit = loadConsumerIndex() + mask + 1;
                availableInQueue = producerLimit - pIndex;
                if (availableInQueue <= 0)
                {
                    return false; // Queue is full
                }
                else
                {
                    storeProducerLimit(producerLimit);
                }
            }
        }
        while (!casProducerIndex(pIndex, pIndex + 1)); // CAS to claim index

        // Reached only once this thread owns pIndex; until the store below lands, the consumer
        // keeps reading the slot as null.
        final long offset = UnsafeArrayAccess.elementOffset(pIndex, mask);
        UnsafeArrayAccess.putOrdered(this.buffer, offset, e); // StoreRelease
        return true;
    }

    @Override
    public E peek()
    {
        final E[] buffer = this.buffer;
        final long mask = this.mask;
        final long cIndex = loadPlainConsumerIndex();
        final long offset = UnsafeArrayAccess.elementOffset(cIndex, mask);
        E e = UnsafeArrayAccess.getVolatile(buffer, offset); // LoadAcquire
        if (null == e)
        {
            // An empty slot with the producer index already past it means a producer has claimed
            // it but not stored yet, so spin rather than report empty.
            if (cIndex == loadProducerIndex())
            {
                return null;
            }

            do
            {
                e = UnsafeArrayAccess.getVolatile(buffer, offset); // LoadAcquire
            }
            while (e == null);
        }

        return e;
    }

    @Override
    public E poll()
    {
        final long cIndex = loadPlainConsumerIndex();
        final long offset = UnsafeArrayAccess.elementOffset(cIndex, mask);

        E e;
        final E[] buffer = this.buffer;
        e = UnsafeArrayAccess.getVolatile(buffer, offset); // LoadAcquire
        if (null == e)
        {
            if (cIndex == loadProducerIndex())
            {
                return null;
            }

            do
            {
                e = UnsafeArrayAccess.getVolatile(buffer, offset); // LoadAcquire
            }
            while (e == null);
        }

        UnsafeArrayAccess.putPlain(buffer, offset, null);
        storeConsumerIndex(cIndex + 1);

        return e;
    }
}
