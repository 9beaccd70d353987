/*
 * Creates channels for a key, value type and data kind, but only for data kinds in the set given
 * at construction. The stored request and event sender go to each new ChannelImpl.
 */
package unnamed;

import java.util.Set;

final class SupportedEncodingFactory implements ResultFactory2 {

    private final Set<DataKind> supportedEncodings;
    private final Request2 encoderFactory;
    private final EventSender payloadFactory;

    SupportedEncodingFactory(Set<DataKind> supportedEncodings, Request2 encoderFactory, EventSender payloadFactory) {
        this.supportedEncodings = supportedEncodings;
        this.encoderFactory = encoderFactory;
        this.payloadFactory = payloadFactory;
    }

    @Override
    public <T> Channel<T> create(String key, Class<T> cls, DataKind encoding, ValueMapper<T, byte[]> map) {
        // A data kind outside the set, e.g. any kind when the set is empty, throws
        // IllegalArgumentException naming the supported kinds.
        if (!supportedEncodings.contains(encoding)) {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, supportedEncodings));
        }

        return new ChannelImpl<>(encoderFactory, key, encoding, map, payloadFactory);
    }
}
