/*
 * A protobuf-lite message, built on Tink's shaded protobuf runtime, that holds an int version
 * (field 1) and a byte-string key value (field 2). GeneratedMessageLite drives it through
 * dynamicMethod, asking there for new instances, builders, the default instance and the parser.
 * One default instance, registered in the static block, is the starting point for builders,
 * parseFrom and parser(). Builders copy the message on their first write, so a message already
 * built is not changed by later builder calls.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class VersionedKeyValueProto extends GeneratedMessageLite<VersionedKeyValueProto, VersionedKeyValueProto.Builder>
    implements VersionedKeyValueOrBuilder {
  private VersionedKeyValueProto() {
    // A new message starts with an empty key value, not null, and setKeyValueInternal rejects
    // null, so getKeyValue never returns null.
    keyValue_ = ByteString.EMPTY;
  }

  /**
   * These are wire tags: version is 1 and keyValue is 2. Renumbering either breaks reading bytes
   * that are already stored.
   */
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  /**
   * @return The version.
   */
  public int getVersion() {
    return version_;
  }

  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  private ByteString keyValue_;
  /**
   * @return The keyValue.
   */
  public ByteString getKeyValue() {
    return keyValue_;
  }

  /**
   * Parses against the default instance. Malformed bytes throw InvalidProtocolBufferException.
   */
  public static VersionedKeyValueProto parseFrom(
          ByteString data, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Builder newBuilder() {
    // createBuilder reaches the NEW_BUILDER case, so the builder starts from the defaults: version
    // 0 and an empty key value.
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder
      extends GeneratedMessageLite.Builder<VersionedKeyValueProto, Builder>
      implements VersionedKeyValueOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * @return This builder for chaining.
     */
    public Builder setKeyValue(ByteString value) {
      // copyOnWrite gives the builder its own instance before the write, so an earlier build()
      // result keeps its old key value.
      copyOnWrite();
      ((VersionedKeyValueProto) instance).setKeyValueInternal(value);
      return this;
    }
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method, Object arg0, Object arg1) {
    // Each request from the protobuf runtime maps to one case. Any request not listed falls
    // through to the UnsupportedOperationException below.
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        {
          return new VersionedKeyValueProto();
        }
      case BUILD_MESSAGE_INFO:
        {
          Object[] objects =
              new Object[] {
                "version_",
                "keyValue_",
              };
          String info =
              "";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
      case NEW_BUILDER:
        return new Builder();
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        {
          // Double-checked locking on the volatile PARSER. The first caller builds the parser
          // under the class lock, and later callers read it without locking.
          ProtoParser<VersionedKeyValueProto> parser = PARSER;
          if (parser == null) {
            synchronized (VersionedKeyValueProto.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                        parser =
                        new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
      case GET_MEMOIZED_IS_INITIALIZED:
        {
          // The message always reports itself initialized (1), so the matching set request has
          // nothing to store and returns null.
          return (byte) 1;
        }
      case SET_MEMOIZED_IS_INITIALIZED:
        {
          return null;
        }
    }
    throw new UnsupportedOperationException();
  }

  private static final VersionedKeyValueProto DEFAULT_INSTANCE;

  static {
    // Registering the default instance lets the runtime look it up by class; parsing and builders
    // depend on it.
    VersionedKeyValueProto defaultInstance = new VersionedKeyValueProto();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        VersionedKeyValueProto.class, defaultInstance);
  }

  private static volatile ProtoParser<VersionedKeyValueProto> PARSER;

  public static ProtoParser<VersionedKeyValueProto> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setKeyValueInternal(ByteString value) {
    // Throws NullPointerException on null.
    value.getClass();
    keyValue_ = value;
  }
}
