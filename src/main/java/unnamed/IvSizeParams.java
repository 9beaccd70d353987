/*
 * Protocol-buffer lite message with a single int field, ivSize, using field number 1. The value
 * can be changed only through the private setter, which Builder.setIvSize calls. The runtime
 * obtains new instances, builders, schema data, the default instance and the parser through the t
 * dispatch method.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class IvSizeParams extends GeneratedMessageLite<IvSizeParams, IvSizeParams.Builder>
    implements IvSizeParamsOrBuilder {
  private IvSizeParams() {}

  /**
   * Wire field number of ivSize in the message schema.
   */
  public static final int IV_SIZE_FIELD_NUMBER = 1;
  private int ivSize_;
  /**
   * Private, so only the Builder can change the value.
   */
  private void setIvSize(int value) {

    ivSize_ = value;
  }
  /**
   * Returns 0 on the default instance, because the int field is never set there.
   */
  public int getIvSize() {
    return ivSize_;
  }

  public static IvSizeParams getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.p();
  }

  /**
   * The only way outside this class to set ivSize; setIvSize returns this for chaining.
   */
  public static final class Builder
      extends GeneratedMessageLite.a<IvSizeParams, IvSizeParams.Builder>
      implements IvSizeParamsOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setIvSize(int value) {
      j();
      ((IvSizeParams) b).setIvSize(value);
      return this;
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object t(
      GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    // Each handled MethodToInvoke case returns what the runtime asked for; any other case leaves
    // the switch and throws UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        {
          return new IvSizeParams();
        }
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          Object[] objects =
              new Object[] {
                "ivSize_",
              };
          String info =
              "";
          return G(DEFAULT_INSTANCE, info, objects);
        }
      case GET_DEFAULT_INSTANCE:
        {
          return DEFAULT_INSTANCE;
        }
      case GET_PARSER:
        {
          // Double-checked lazy creation: the volatile PARSER is read again inside the lock, so
          // concurrent first calls store only one parser.
          ProtoParser<IvSizeParams> parser = PARSER;
          if (parser == null) {
            synchronized (IvSizeParams.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.b(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      case GET_MEMOIZED_IS_INITIALIZED:
        {
          // Always reports the message as initialized (1), and setting the memo does nothing and
          // returns null.
          return (byte) 1;
        }
      case SET_MEMOIZED_IS_INITIALIZED:
        {
          return null;
        }
    }
    throw new UnsupportedOperationException();
  }


  private static final IvSizeParams DEFAULT_INSTANCE;

  static {
    // Created when the class loads, so newBuilder and GET_DEFAULT_INSTANCE always find a default
    // instance.
    IvSizeParams defaultInstance = new IvSizeParams();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.O(
        IvSizeParams.class, defaultInstance);
  }

  private volatile static ProtoParser<IvSizeParams> PARSER;
}
