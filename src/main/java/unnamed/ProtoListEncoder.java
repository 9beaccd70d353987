package unnamed;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;

/**
 * Protobuf encoder which yields a byte[] whose contents are the length-prefixed binary output of the
 * {@link ProtoBatch} converted from the input list of batchable items.
 */
public final class ProtoListEncoder implements Encoder<EncodableItem> {

    private static final ProtoListEncoder INSTANCE = new ProtoListEncoder();

    private ProtoListEncoder() {}

    static ProtoListEncoder getInstance() {
        return INSTANCE;
    }

    @Override
    public byte[] encode(final Collection<EncodableItem> items) {

        final Message protoBatch = (ProtoBatch) ServiceLocator.getProvider().convert(items);

        try (final var output = new ByteArrayOutputStream()) {
            StreamUtils.writeLengthPrefix(((ProtoAdapter) ProtoBatch.ADAPTER).encodedSize(protoBatch), output);
            protoBatch.encode(output);
            return output.toByteArray();
        } catch (IOException e) {
            // unlikely to happen since nothing else is writing to the stream
            throw new IllegalStateException(e);
        }

    }
}
