/*
 * Writes protobuf-style fields straight to a CodedOutput over the given stream, each field as its
 * tag followed by its payload. Nested messages and packed runs get their length up front from the
 * start methods, so the end methods write nothing. Encoded hex and short hex ids are memoized in a
 * map keyed by the id string. That map is shared by every writer created on the same thread. close
 * flushes the output and then empties that map.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CachingProtoWriter extends ProtoWriter implements AutoCloseable {
    /**
     * Holds one map per thread, created lazily by threadLocalCache on that thread's first writer.
     */
    private static final ThreadLocal<Map<String, byte[]>> THREAD_CACHE = new ThreadLocal<>();

    private final CodedOutput output;
    private final Map<String, byte[]> bytesCache;

    CachingProtoWriter(OutputStream stream) {
        this.output = CodedOutput.newInstance(stream);
        // Writers built on one thread see each other's cached ids, and closing any one of them
        // empties the map for all of them.
        this.bytesCache = threadLocalCache();
    }

    private static Map<String, byte[]> threadLocalCache() {
        ThreadLocal<Map<String, byte[]>> cache = CachingProtoWriter.THREAD_CACHE;
        Map<String, byte[]> cacheForThread = cache.get();
        if (cacheForThread == null) {
            cacheForThread = new HashMap<>();
            cache.set(cacheForThread);
        }
        return cacheForThread;
    }

    private static byte[] utf8Bytes(String s) {
        // Encodes s with IdEncoding at the hex id length; writeHexId uses it to fill the cache.
        return IdEncoding.toBytes(s, HexIdUtils.getLength());
    }

    private static byte[] alternateBytes(String s) {
        // Same as utf8Bytes but at the short hex id length; writeShortHexId uses it to fill the
        // cache.
        return IdEncoding.toBytes(s, ShortHexIdUtils.getLength());
    }

    @Override
    public void writeRepeatedMessages(FieldSpec spec, List<? extends Encodable> messages) throws IOException {
        for (Encodable message : messages) {
            writeMessage(spec, message);
        }
    }

    @Override
    public void writeRepeatedMessageArray(FieldSpec spec, Encodable[] values) throws IOException {
        for (Encodable value : values) {
            writeMessage(spec, value);
        }
    }

    @Override
    public <T> void writeRepeatedWithContext(FieldSpec spec, List<? extends T> items, SizedSerializer<T> serializeItem, EncodeContext ctx) throws IOException {
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);

            // The length written for each item is ctx.getSize() as read just before that item's
            // serializer runs.
            writeStartMessage(spec, ctx.getSize());
            serializeItem.serialize(this, item, ctx);
            writeEndMessage();
        }
    }

    @Override
    public void writeBool(FieldSpec spec, boolean x) throws IOException {
        // Tag first, then the value with no tag of its own; the other single-field writers below
        // keep this same two-step order.
        output.writeUInt32NoTag(spec.getTag());
        output.writeBoolNoTag(x);
    }

    @Override
    public void writeByteArray(FieldSpec spec, byte[] bytes) throws IOException {
        output.writeUInt32NoTag(spec.getTag());
        output.writeByteArrayNoTag(bytes);
    }

    @Override
    public void writeDouble(FieldSpec spec, double d) throws IOException {
        output.writeUInt32NoTag(spec.getTag());
        output.writeDoubleNoTag(d);
    }

    @Override
    protected void writeDoubleValue(double d) throws IOException {
        // Writes only the value, with no tag.
        output.writeDoubleNoTag(d);
    }

    @Override
    protected void writeEndMessage() {
    }

    @Override
    protected void writeEndRepeated() {
    }

    @Override
    protected void writeEndRepeatedElement() {
        // Delegates to writeEndMessage, which writes nothing.
        writeEndMessage();
    }

    @Override
    protected void writeStartRepeated() {
    }

    @Override
    protected void writeStartRepeatedElement() {
    }

    @Override
    protected void writeEnum(FieldSpec spec, TaggedValue t) throws IOException {
        output.writeUInt32NoTag(spec.getTag());
        output.writeEnumNoTag(t.getCode());
    }

    @Override
    protected void writeFixed32(FieldSpec spec, int x) throws IOException {
        output.writeUInt32NoTag(spec.getTag());
        output.writeFixed32NoTag(x);
    }

    @Override
    public void close() throws IOException {
        try {
            // If flush throws, the map is not cleared and the error is rethrown wrapped in a new
            // IOException.
            output.flush();
            bytesCache.clear();
        } catch (IOException e) {
            throw new IOException(e);
        }
    }

    @Override
    protected void writeFixed64(FieldSpec spec, long x) throws IOException {
        output.writeUInt32NoTag(spec.getTag());
        output.writeFixed64NoTag(x);
    }

    @Override
    protected void writeFixed64Value(long x) throws IOException {
        // Writes only the value, with no tag.
        output.writeFixed64NoTag(x);
    }

    @Override
    public void writeInt64(FieldSpec spec, long x) throws IOException {
        output.writeUInt32NoTag(spec.getTag());
        output.writeInt64NoTag(x);
    }

    @Override
    protected void writeSInt32(FieldSpec spec, int x) throws IOException {
        output.writeUInt32NoTag(spec.getTag());
        output.writeSInt32NoTag(x);
    }

    @Override
    public void writeSerializedMessage(byte[] bytes, String text) throws IOException {
        // Copies the pre-encoded bytes unchanged; the text argument is not used.
        output.writeRawBytes(bytes);
    }

    @Override
    protected void writeHexId(FieldSpec spec, String value) throws IOException {
        // Each distinct id string is encoded once per thread; later writes of the same id reuse
        // the cached array.
        byte[] bytes = bytesCache.computeIfAbsent(value, CachingProtoWriter::utf8Bytes);
        writeByteArray(spec, bytes);
    }

    @Override
    protected void writeHexIdWithContext(FieldSpec spec, String value, EncodeContext ctx) throws IOException {
        // On a miss the id is encoded into the array returned by ctx.getIdBuffer(), and that array
        // is what gets cached for the id.
        byte[] bytes = bytesCache.get(value);
        if (bytes == null) {
            bytes = ctx.getIdBuffer();
            IdEncoding.writeBytes(value, HexIdUtils.getLength(), bytes);
            bytesCache.put(value, bytes);
        }
        writeByteArray(spec, bytes);
    }

    @Override
    protected void writeStartMessage(FieldSpec spec, int size) throws IOException {
        // Writes the tag, then the payload length supplied by the caller.
        output.writeUInt32NoTag(spec.getTag());
        output.writeUInt32NoTag(size);
    }

    @Override
    protected void writeEndRepeatedPrimitive(FieldSpec spec) {
    }

    @Override
    protected void writeStartRepeatedMessage(FieldSpec spec, int size) throws IOException {
        writeStartMessage(spec, size);
    }

    @Override
    protected void writeStartRepeatedFixed(FieldSpec spec, int position, int value) throws IOException {
        output.writeUInt32NoTag(spec.getTag());
        // The length written is position times value; for example, 3 and 8 give 24.
        output.writeUInt32NoTag(position * value);
    }

    @Override
    protected void writeStartRepeatedPrimitive(FieldSpec spec, int size) throws IOException {
        output.writeUInt32NoTag(spec.getTag());
        output.writeUInt32NoTag(size);
    }

    @Override
    public void writeString(FieldSpec spec, String text, int offset, EncodeContext ctx) throws IOException {
        output.writeUInt32NoTag(spec.getTag());
        // The offset argument is the varint written between the tag and the text that
        // StringEncoder writes.
        output.writeUInt32NoTag(offset);
        StringEncoder.writeUtf8(output, text, offset, ctx);
    }

    @Override
    public void writeStringBytes(FieldSpec spec, byte[] utf8) throws IOException {
        writeByteArray(spec, utf8);
    }

    @Override
    protected void writeShortHexId(FieldSpec spec, String value) throws IOException {
        byte[] bytes = bytesCache.computeIfAbsent(value, CachingProtoWriter::alternateBytes);
        writeByteArray(spec, bytes);
    }

    @Override
    protected void writeShortHexIdWithContext(FieldSpec spec, String value, EncodeContext ctx) throws IOException {
        byte[] bytes = bytesCache.get(value);
        if (bytes == null) {
            // Same miss path as writeHexIdWithContext, but with the context's short id buffer and
            // the short hex id length.
            bytes = ctx.getShortIdBuffer();
            IdEncoding.writeBytes(value, ShortHexIdUtils.getLength(), bytes);
            bytesCache.put(value, bytes);
        }

        writeByteArray(spec, bytes);
    }

    @Override
    protected void writeUInt64Value(long i) throws IOException {
        // Writes only the value, with no tag.
        output.writeUInt64NoTag(i);
    }

    @Override
    protected void writeStartRepeatedVarint(FieldSpec spec, int offset) throws IOException {
        output.writeUInt32NoTag(spec.getTag());
        output.writeUInt32NoTag(offset);
    }
}
