/*
 * Writes a message made of metadata, a repeated list of items and a raw payload. The total size is
 * computed before construction finishes, from the same three tags, and passed to the base class.
 * The size calculation and writeContent must therefore list the same fields with the same tags, or
 * the declared size will not match the bytes written.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

final class ProtoSerializer extends AbstractSizedWriter {
    private final Metadata metadata;
    private final byte[] payload;
    private final List<BinaryEncodable> items;

    ProtoSerializer(Metadata serviceMetadata, byte[] payload, List<BinaryEncodable> items) {
        super(computeSerializedSize(serviceMetadata, payload, items));
        this.metadata = serviceMetadata;
        this.payload = payload;
        this.items = items;
    }

    private static int computeSerializedSize(
            Metadata metadata, byte[] payload, List<BinaryEncodable> items) {
        int size = 0;
        size += SizeCalculator.messageSize(Tags.METADATA, metadata);
        size += SizeCalculator.repeatedMessageSize(Tags.ITEMS, items);
        size += SizeCalculator.bytesSize(Tags.PAYLOAD, payload);

        return size;
    }

    @Override
    public void writeContent(ProtoWriter writer) throws IOException {
        writer.writeMessage(Tags.METADATA, metadata);
        writer.writeRepeatedMessage(Tags.ITEMS, items);
        writer.writeBytes(Tags.PAYLOAD, payload);
    }
}
