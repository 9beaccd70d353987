package unnamed;

/**
 * Public interface for a type that is both a {@link MessageType} and a {@link MessageBuilder}.
 */
public interface ProtoMessageWithBuilder extends MessageType, MessageBuilder {
}
