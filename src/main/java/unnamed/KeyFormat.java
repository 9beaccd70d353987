/*
 * Defines a protobuf-lite message with a params field (number 1) and an integer key size (number
 * 2), built on the shaded Tink protobuf classes. Builder setters copy the shared instance on write
 * and then call the private setters, so the default instance is never changed through a builder.
 * The protobuf runtime reaches the schema, the parser and fresh instances through dynamicMethod,
 * and the static block registers the default instance when the class loads, before any of this is
 * used.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class KeyFormat extends GeneratedMessageLite<KeyFormat, KeyFormat.Builder> implements KeyFormatOrBuilder {
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 1;

    /**
     * Bit 1 records that params_ was set explicitly; keySize_ has no presence bit.
     */
    private int bitField0_;
    private int keySize_;
    private IvSizeParams params_;

    private static final KeyFormat DEFAULT_INSTANCE;
    private static volatile Parser<KeyFormat> PARSER;

    private KeyFormat() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KeyFormat, Builder> implements KeyFormatOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setKeySize(int i) {
            copyOnWrite();
            ((KeyFormat) this.instance).setKeySize(i);
            return this;
        }

        public Builder setParams(IvSizeParams ivSizeParams) {
            copyOnWrite();
            ((KeyFormat) this.instance).setParams(ivSizeParams);
            return this;
        }
    }

    private void setKeySize(int i) {
        this.keySize_ = i;
    }

    /**
     * Rejects null, so a params field that has been set can never be null.
     */
    private void setParams(IvSizeParams ivSizeParams) {
        if (ivSizeParams != null) {
            this.params_ = ivSizeParams;
            this.bitField0_ |= 1;
            return;
        }
        throw new NullPointerException();
    }

    static {
        KeyFormat keyFormat = new KeyFormat();
        DEFAULT_INSTANCE = keyFormat;
        GeneratedMessageLite.registerDefaultInstance(KeyFormat.class, keyFormat);
    }

    public static KeyFormat getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public int getKeySize() {
        return this.keySize_;
    }

    public IvSizeParams getParams() {
        IvSizeParams ivSizeParams = this.params_;
        // An unset params reads as the default IvSizeParams instance, never as null.
        return ivSizeParams == null ? IvSizeParams.getDefaultInstance() : ivSizeParams;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyFormat();
            case BUILD_MESSAGE_INFO:
                // The runtime locates fields by these names, so renaming a field means updating
                // this list.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "params_", "keySize_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case NEW_BUILDER:
                return new Builder();
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER field creates the parser at most
                // once across threads.
                Parser<KeyFormat> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized; the setter case ignores its value and
                // returns null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
