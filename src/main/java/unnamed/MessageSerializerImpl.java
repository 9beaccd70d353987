/*
 * Sizes and writes the message wrapped in a TypedListener. Each method unwraps it with getValue
 * and passes it under MessageFields.MESSAGE with the MessageCodec singleton, to MessageSizes for
 * the size and to ProtoWriter for the output. Both methods use the same field and codec and differ
 * only in their option key.
 */
package unnamed;

import java.io.IOException;

final class MessageSerializerImpl implements SizedSerializer<TypedListener<? extends Message>> {

    static final MessageSerializerImpl INSTANCE = new MessageSerializerImpl();

    /**
     * Two separate option keys are created once, at class load, one for the size pass and one for
     * the write pass.
     */
    private static final EncodeContext.Option sizeOptions = EncodeContext.newOption();

    private static final EncodeContext.Option writeOptions = EncodeContext.newOption();

    private MessageSerializerImpl() {}

    @Override
    public int getSerializedSize(TypedListener<? extends Message> value, EncodeContext context) {
        return MessageSizes.computeSize(MessageFields.MESSAGE, value.getValue(), MessageCodec.INSTANCE, context, sizeOptions);
    }

    @Override
    public void writeTo(ProtoWriter out, TypedListener<? extends Message> value, EncodeContext context) throws IOException {
        out.writeMessage(MessageFields.MESSAGE, value.getValue(), MessageCodec.INSTANCE, context, writeOptions);
    }
}
