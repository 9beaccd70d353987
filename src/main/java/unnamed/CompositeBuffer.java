/*
 * Presents a queue of ReadBuffer components as one stream and keeps their total readable count in
 * available, so readableBytes needs no walk of the queue. Byte, array, ByteBuffer, stream and skip
 * reads all go through executeRead, which applies a small operation to each head component for its
 * share of the request and drops components as they empty. While a mark is active, emptied
 * components are parked in markedBuffers instead of closed, so reset can rewind them and push them
 * back to the front. Appending another composite moves its components across, which keeps the
 * structure one level deep.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.InvalidMarkException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Queue;

/**
 * A composite {@link ReadBuffer} made of a queue of buffers.
 */
public class CompositeBuffer extends AbstractDataInput {
    /**
     * Returns the byte it reads; executeRead returns the value from its last pass, and
     * readUnsignedByte passes that value on.
     */
    private static final SimpleReadOperation<Void> READ_BYTE_OP = new SimpleReadOperation<Void>() {
        @Override
        public int read(ReadBuffer buffer, int length, Void param, int startIndex) {
            return buffer.readUnsignedByte();
        }
    };
    private static final SimpleReadOperation<Void> SKIP_OP = new SimpleReadOperation<Void>() {
        @Override
        public int read(ReadBuffer buffer, int length, Void param, int startIndex) {
            buffer.skipBytes(length);
            return 0;
        }
    };
    /**
     * Returns the next free index in param, so the following component continues where this one
     * stopped: a 10-byte read at position 0 over components of 4 and 6 bytes fills indexes 0 to 3,
     * then 4 to 9.
     */
    private static final SimpleReadOperation<byte[]> READ_BYTES_OP = new SimpleReadOperation<byte[]>() {
        @Override
        public int read(ReadBuffer buffer, int length, byte[] param, int startIndex) {
            buffer.readBytes(param, startIndex, length);
            return startIndex + length;
        }
    };
    /**
     * Narrows the destination's limit to position plus length so the component writes only its
     * share, then restores the caller's limit; the ByteBuffer's own position carries the progress,
     * so no index is returned.
     */
    private static final SimpleReadOperation<ByteBuffer> READ_BUFFER_OP = new SimpleReadOperation<ByteBuffer>() {
        @Override
        public int read(ReadBuffer buffer, int length, ByteBuffer param, int startIndex) {
            final int limit = param.limit();
            param.limit(param.position() + length);
            buffer.readBytes(param);
            param.limit(limit);
            return 0;
        }
    };
    /**
     * Copies the component's share to the stream; readBytes(OutputStream, int) runs it through
     * executeRead directly, so an IOException reaches that caller instead of becoming an
     * AssertionError.
     */
    private static final ReadOperation<OutputStream> WRITE_STREAM_OP = new ReadOperation<OutputStream>() {
        @Override
        public int read(ReadBuffer buffer, int length, OutputStream param, int startIndex)
                throws IOException {
            buffer.readBytes(param, length);
            return 0;
        }
    };

    private final Queue<ReadBuffer> spareBuffers = new ArrayDeque<>(2);
    private final Deque<ReadBuffer> buffers;
    // Marked set of buffers
    private Deque<ReadBuffer> markedBuffers;
    /**
     * Sum of readable bytes over buffers: append and reset raise it, and every read lowers it.
     */
    private int available;
    /**
     * Only mark sets this and nothing here clears it; it decides whether advanceHead keeps or
     * closes an emptied head.
     */
    private boolean marked;

    public CompositeBuffer(int maxNumComponents) {
        buffers = new ArrayDeque<>(maxNumComponents);
    }

    public CompositeBuffer() {
        buffers = new ArrayDeque<>();
    }

    private interface SimpleReadOperation<T> extends ReadOperation<T> {
    }

    private interface ReadOperation<T> {
        int read(ReadBuffer buffer, int length, T param, int startIndex) throws IOException;
    }

    /**
     * Needs a non-empty queue, because peek on an empty deque returns null; removes at most one
     * empty head per call.
     */
    private void discardEmptyHead() {
        if (buffers.peek().readableBytes() == 0) {
            advanceHead();
        }
    }

    /**
     * A composite argument is drained into this queue and its available is zeroed before it is
     * closed, so its close finds no components left to close.
     */
    private void appendBuffer(ReadBuffer buffer) {
        if (!(buffer instanceof CompositeBuffer)) {
            buffers.add(buffer);
            available += buffer.readableBytes();
        } else {
            // Maintain a flat structure
            final CompositeBuffer composite = (CompositeBuffer) buffer;
            while (!composite.buffers.isEmpty()) {
                ReadBuffer popped = composite.buffers.remove();
                buffers.add(popped);
            }
            available += composite.available;
            composite.available = 0;
            composite.close();
        }
    }

    /**
     * Each pass reads min(length, head's readable bytes) from the head and drops the head if that
     * emptied it. For example, a request of 10 over heads of 4 and 8 takes 4 and drops that head,
     * then takes 6 and leaves 2. The result is the index returned by the last pass.
     */
    private <T> int executeRead(ReadOperation<T> operation, int length, T param, int index)
            throws IOException {
        ensureAvailable(length);
        // Guarded because discardEmptyHead cannot handle an empty queue; this drops an empty head,
        // for example one left by appending an empty buffer.
        if (!buffers.isEmpty()) {
            discardEmptyHead();
        }

        while (length > 0 && !buffers.isEmpty()) {
            ReadBuffer buffer = buffers.peek();
            int bufferLength = Math.min(length, buffer.readableBytes());

            index = operation.read(buffer, bufferLength, param, index);
            length -= bufferLength;
            available -= bufferLength;

            // buffer is consumed, should be removed from composite
            discardEmptyHead();
        }
        if (length > 0) {
            // should never happen, only if composite size is broken.
            throw new AssertionError("Failed executing read operation");
        }
        return index;
    }

    /**
     * Under a mark, the finished head is parked and the new head is marked at its current
     * position, so reset can rewind both; without a mark, the finished head is closed. Needs a
     * non-empty queue.
     */
    private void advanceHead() {
        if (marked) {
            markedBuffers.add(buffers.remove());
            ReadBuffer buffer = buffers.peek();
            if (buffer != null) {
                buffer.mark();
            }
        } else {
            buffers.remove().close();
        }
    }

    /**
     * Same as {@link #executeRead(ReadOperation, int, Object, int)} but decorates {@link IOException} as an
     * {@link AssertionError}.
     */
    private <T> int executeReadSafely(
            ReadOperation<T> operation, int length, T param, int index) {
        try {
            return executeRead(operation, length, param, index);
        } catch (IOException e) {
            // should never happen
            throw new AssertionError(e);
        }
    }

    @Override
    public void readBytes(byte[] dest, int position, int length) {
        executeReadSafely(READ_BYTES_OP, length, dest, position);
    }

    /**
     * Marks only the current head; later heads are marked when advanceHead reaches them, or by
     * append when the queue was empty.
     */
    @Override
    public void mark() {
        if (markedBuffers == null) {
            markedBuffers = new ArrayDeque<>(Math.min(buffers.size(), 16));
        }

        // Release buffers kept for an earlier mark
        while (!markedBuffers.isEmpty()) {
            markedBuffers.remove().close();
        }

        marked = true;
        ReadBuffer head = buffers.peek();
        if (head == null) {
            return;
        }
        head.mark();
    }

    /**
     * Returns the requested bytes as pieces taken from the components. A head larger than what is
     * still wanted is split with its own readBytes. A head that fits is taken whole when there is
     * no mark, or sliced and parked when there is one. A single piece is returned as is; two or
     * more are gathered in a new CompositeBuffer.
     */
    @Override
    public ReadBuffer readBytes(int length) {
        if (length <= 0) {
            return ReadBuffers.empty();
        }

        ensureAvailable(length);
        // Lowered for the whole request up front, because the loop below does not update it.
        available -= length;

        ReadBuffer firstBuffer = null;
        CompositeBuffer buffer = null;

        do {
            ReadBuffer slice;
            ReadBuffer current = buffers.peek();
            int readable = current.readableBytes();
            // Strictly greater, so a head holding exactly the remaining bytes leaves the queue
            // instead of staying behind empty: a head of 5 with 5 wanted is taken whole, and
            // length drops to 0.
            if (readable > length) {
                slice = current.readBytes(length);
                length = 0;
            } else {
                // Under a mark, the component must stay reachable for reset, so its bytes are
                // sliced off and advanceHead parks it.
                if (marked) {
                    slice = current.readBytes(readable);
                    advanceHead();
                } else {
                    slice = buffers.poll();
                }
                length -= readable;
            }

            if (firstBuffer == null) {
                firstBuffer = slice;
            } else {
                if (buffer == null) {
                    // While bytes are still wanted, sized for the remaining components plus the
                    // two pieces so far, capped at 16; if this second piece ends the request, 2
                    // suffices.
                    int maxComponents = length != 0 ? Math.min(buffers.size() + 2, 16) : 2;
                    buffer = new CompositeBuffer(maxComponents);
                    buffer.append(firstBuffer);
                    firstBuffer = buffer;
                }
                buffer.append(slice);
            }
        } while (length > 0);
        return firstBuffer;
    }

    @Override
    public void readBytes(ByteBuffer buffer) {
        executeReadSafely(READ_BUFFER_OP, buffer.remaining(), buffer, 0);
    }

    @Override
    public void close() {
        while (!buffers.isEmpty()) {
            buffers.remove().close();
        }
        if (markedBuffers != null) {
            while (!markedBuffers.isEmpty()) {
                markedBuffers.remove().close();
            }
        }
    }

    @Override
    public void readBytes(OutputStream output, int length) throws IOException {
        executeRead(WRITE_STREAM_OP, length, output, 0);
    }

    public void append(ReadBuffer buffer) {
        // Checked before appending: with a mark active and an empty queue, the new head must be
        // marked so reset can rewind to its start.
        boolean wasEmpty = marked && buffers.isEmpty();
        appendBuffer(buffer);
        if (wasEmpty) {
            ReadBuffer head = buffers.peek();
            // head is not null here
            head.mark();
        }
    }

    @Override
    public boolean markSupported() {
        // True only when every current component supports marks; an empty queue gives true.
        for (ReadBuffer buffer : buffers) {
            if (!buffer.markSupported())
                return false;
        }
        return true;
    }

    @Override
    public int readUnsignedByte() {
        return executeReadSafely(READ_BYTE_OP, 1, null, 0);
    }

    @Override
    public void reset() {
        // Requires an earlier mark, which also guarantees that markedBuffers exists.
        if (!marked) {
            throw new InvalidMarkException();
        }

        // Get the current buffer from the head of queue
        ReadBuffer head = buffers.peek();
        if (head != null) {
            // The head may have been partly read since the mark; the difference in its readable
            // bytes before and after its reset is the count regained.
            int oldL = head.readableBytes();
            head.reset();
            available += head.readableBytes() - oldL;
        }

        while (true) {
            // Taking the newest parked component first and pushing each to the front restores the
            // original order: with A then B parked and head C, the queue becomes B, C and then A,
            // B, C.
            ReadBuffer buffer = markedBuffers.pollLast();
            if (buffer == null) {
                break;
            }
            buffer.reset();
            buffers.addFirst(buffer);
            available += buffer.readableBytes();
        }
    }

    @Override
    public int readableBytes() {
        return available;
    }

    @Override
    public void skipBytes(int length) {
        executeReadSafely(SKIP_OP, length, null, 0);
    }
}
