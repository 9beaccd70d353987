/*
 * Protobuf-lite message with an int version (field 1), a bytes key value (field 2) and a nested
 * KeyParams (field 3). Its fields change only through private setters, which the Builder reaches
 * after copyOnWrite. Creating instances, builders, message info and the parser all goes through
 * dynamicMethod and the shared DEFAULT_INSTANCE that the GeneratedMessageLite runtime calls into.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

/**
 * Protobuf message holding a version, a key value and the key parameters.
 */
public final class VersionedKeyProto extends
    GeneratedMessageLite<
        VersionedKeyProto, VersionedKeyProto.Builder> implements
    VersionedKeyOrBuilder {
  private VersionedKeyProto() {
  }
  /**
   * Bit 0 records that params was set; setParams turns it on.
   */
  private int bitField0_;
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;

  public int getVersion() {
    return version_;
  }

  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  /**
   * Starts as the empty ByteString, so getKeyValue does not return null.
   */
  private ByteString keyValue_ =
      ByteString.EMPTY;

  public ByteString getKeyValue() {
    return keyValue_;
  }

  private void setKeyValue(ByteString value) {  if (value == null) { throw new NullPointerException(); }  
    keyValue_ = value;
  }

  public static final int PARAMS_FIELD_NUMBER = 3;
  private KeyParams params_;

  public KeyParams getParams() {
    // When params was never set, the KeyParams default instance is returned instead of null.
    return params_ == null ? KeyParams.getDefaultInstance() : params_;
  }

  private void setParams(KeyParams value) {  if (value == null) { throw new NullPointerException(); }  
    this.params_ = value;
    this.bitField0_ |= 0x00000001;
  }

  public static Builder newBuilder() {
    // Builders are created from the default instance through the NEW_BUILDER case.
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static VersionedKeyProto parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // The default instance is the parse template; bytes that are not a valid message throw
    // InvalidProtocolBufferException.
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        VersionedKeyProto, Builder> implements
      VersionedKeyOrBuilder {
    // Construct using VersionedKeyProto.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setKeyValue(ByteString value) {
      // copyOnWrite runs before the change, so a message already built from this builder keeps its
      // values.
      copyOnWrite();
      ((VersionedKeyProto) instance).setKeyValue(value);
      return this;
    }

    public Builder setParams(KeyParams value) {
      copyOnWrite();
      ((VersionedKeyProto) instance).setParams(value);
      return this;
    }
  }
  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new VersionedKeyProto();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // These names must match the field declarations, because the runtime finds the fields by
          // them.
          Object[] objects = new Object[] {
            "bitField0_",
            "version_",
            "keyValue_",
            "params_",
          };
          String info =
              "";
          return newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER, so racing threads end up sharing one
        // parser.
        ProtoParser<VersionedKeyProto> parser = PARSER;
        if (parser == null) {
          synchronized (VersionedKeyProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      // Returns 1 unconditionally, so every instance counts as initialized.
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    // Any method case not handled above throws.
    throw new UnsupportedOperationException();
  }


  private static final VersionedKeyProto DEFAULT_INSTANCE;
  static {
    // Created and registered in the static block, so the runtime can find the default instance by
    // class before any builder or parse call uses it.
    VersionedKeyProto defaultInstance = new VersionedKeyProto();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      VersionedKeyProto.class, defaultInstance);
  }

  private static volatile ProtoParser<VersionedKeyProto> PARSER;

  public static ProtoParser<VersionedKeyProto> parser() {
    // Reaches the GET_PARSER case through getParserForType.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
