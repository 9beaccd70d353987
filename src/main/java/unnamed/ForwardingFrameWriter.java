/*
 * Abstract FrameWriter that hands every call it implements, unchanged, to a wrapped FrameWriter. A
 * subclass can override only the frame operations it wants to observe or alter and inherit
 * forwarding for the rest. Arguments, return values and exceptions pass through as they are, and
 * calls reach the delegate in the order they are made. Apart from the delegate, fixed at
 * construction, no state is kept.
 */
package unnamed;

import io.grpc.okhttp.internal.framed.ErrorCode;

import java.io.IOException;
import java.util.List;

abstract class ForwardingFrameWriter implements FrameWriter {
    /**
     * Private, so subclasses cannot reach the delegate directly; an override that still wants the
     * normal behaviour must call super.
     */
    private final FrameWriter delegate;

    public ForwardingFrameWriter(FrameWriter writer) {
        // The writer goes through Checks.checkNotNull, labelled "delegate", once at construction
        // rather than at each forwarded call.
        this.delegate = Checks.checkNotNull(writer, "delegate");
    }

    @Override // unnamed.FrameWriter
    public void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] data) throws IOException {
        this.delegate.goAway(lastGoodStreamId, errorCode, data);
    }

    @Override // unnamed.FrameWriter
    public void rstStream(int streamId, ErrorCode errorCode) throws IOException {
        this.delegate.rstStream(streamId, errorCode);
    }

    @Override // unnamed.FrameWriter
    public void settings(Settings settings) throws IOException {
        this.delegate.settings(settings);
    }

    @Override // unnamed.FrameWriter
    public int maxDataLength() {
        return this.delegate.maxDataLength();
    }

    @Override // unnamed.FrameWriter
    public void ackSettings(Settings settings) throws IOException {
        this.delegate.ackSettings(settings);
    }

    @Override // unnamed.FrameWriter
    public void connectionPreface() throws IOException {
        this.delegate.connectionPreface();
    }

    /**
     * Closing the wrapper closes the underlying writer too; a subclass that must keep the delegate
     * open has to override this.
     */
    @Override // java.io.Closeable, java.lang.AutoCloseable, unnamed.FrameWriter
    public void close() throws IOException {
        this.delegate.close();
    }

    /**
     * The buffer is handed over as is; this class neither reads nor copies it, and byteCount is
     * not checked here.
     */
    @Override // unnamed.FrameWriter
    public void data(boolean outFinished, int streamId, Buffer source, int byteCount) throws IOException {
        this.delegate.data(outFinished, streamId, source, byteCount);
    }

    @Override // unnamed.FrameWriter
    public void flush() throws IOException {
        this.delegate.flush();
    }

    /**
     * The long increment goes through without any range check in this class.
     */
    @Override // unnamed.FrameWriter
    public void windowUpdate(int streamId, long windowSizeIncrement) throws IOException {
        this.delegate.windowUpdate(streamId, windowSizeIncrement);
    }

    @Override // unnamed.FrameWriter
    public void ping(boolean ack, int payload1, int payload2) throws IOException {
        this.delegate.ping(ack, payload1, payload2);
    }

    @Override // unnamed.FrameWriter
    public void synStream(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List<Header> headerBlock) throws IOException {
        this.delegate.synStream(outFinished, inFinished, streamId, associatedStreamId, headerBlock);
    }
}
