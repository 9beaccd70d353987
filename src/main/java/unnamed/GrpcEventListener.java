/*
 * Base listener for per-stream gRPC events whose callbacks all do nothing, so a subclass overrides
 * only the message, size or close events it needs.
 */
package unnamed;

import io.grpc.Status;

public abstract class GrpcEventListener {

    public void onInboundMessage(int seqNo) {}
    public void onInboundMessageSized(int seqNo, long optionalWireSize, long uncompressedSize) {}
    public void onInboundWireSize(long bytes) {}
    public void onInboundUncompressedSize(long bytes) {}
    public void onOutboundMessage(int seqNo) {}
    public void onOutboundMessageSized(int seqNo, long optionalWireSize, long uncompressedSize) {}
    public void onOutboundWireSize(long bytes) {}
    public void onOutboundUncompressedSize(long bytes) {}
    public void onStreamClosed(Status status) {}
}
