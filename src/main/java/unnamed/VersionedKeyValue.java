/*
 * A protocol buffer lite message with an int version (field 1) and a ByteString key value (field
 * 3). It is built through Builder and parsed with parseFrom or parser(). The lite runtime drives
 * it through dynamicMethod, asking for new instances and builders, the field-name table, the
 * registered default instance, and a lazily created shared parser. Builder copies the message
 * before each change and writes through the message's private setter, which rejects null.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class VersionedKeyValue
  extends
    GeneratedMessageLite
      <
        VersionedKeyValue,
        VersionedKeyValue.Builder
      > 
  implements 
    MessageLiteOrBuilder 
{

    /**
     * Field numbers identify the values in serialized form, so changing them breaks reading of
     * data already written.
     */
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;
    
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private ByteString keyValue_;
    
    {
        // A fresh or default message therefore holds an empty ByteString, not null.
        keyValue_ = ByteString.EMPTY;
    }
    
    private 
    VersionedKeyValue()
    {}
    
    public static Builder newBuilder()
    {
        return (Builder)
                DEFAULT_INSTANCE.createBuilder();
    }
    
    private static final VersionedKeyValue DEFAULT_INSTANCE;
    
    /**
     * Registering the default instance lets the lite runtime find it by class when parsing or
     * building.
     */
    static
    {
        DEFAULT_INSTANCE = new VersionedKeyValue();
        
        GeneratedMessageLite.registerDefaultInstance(
          VersionedKeyValue.class,
          DEFAULT_INSTANCE
        );
    }
    
    public static
	VersionedKeyValue
	parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}
    
    /**
     * volatile makes a parser written inside the lock visible to threads that read PARSER without
     * locking.
     */
    private static volatile Parser<VersionedKeyValue> PARSER;

    public static
    Parser<VersionedKeyValue> parser()
    {
        return DEFAULT_INSTANCE.getParserForType();
    }
    
    private void setKeyValue(ByteString keyValue)
    {
        // getClass() on null throws NullPointerException, so a null key value is rejected before
        // the field changes.
        keyValue.getClass();
        keyValue_ = keyValue;
    }
    
    public ByteString getKeyValue() { return keyValue_; }

    public int getVersion() { return version_; }
    
    @Override
    protected final
    Object dynamicMethod(
        MethodToInvoke method,
        Object arg0,
        Object arg1
    )
    {
        switch (method) {
            
            case NEW_MUTABLE_INSTANCE:
            
                return new VersionedKeyValue();
            
            case NEW_BUILDER:
                
                return new Builder();
            
            case BUILD_MESSAGE_INFO:
                
                // Field names that the runtime reads by reflection together with the info string;
                // they must match the declared field names exactly.
                Object[] objects =
                    new Object[]
                    {
                    
                        "version_",
                        "keyValue_",
                    };
                
                String info = "";
                
                return GeneratedMessageLite.newMessageInfo(
                  DEFAULT_INSTANCE,
                  info,
                  objects
                );
            
            case GET_DEFAULT_INSTANCE:
            
                return DEFAULT_INSTANCE;
                
            case GET_PARSER:
            
                Parser<VersionedKeyValue> p =
                 PARSER;
                
                // The second read inside the lock stops two threads that both saw null from each
                // creating a parser.
                if (p == null)
                {
                    // double-checked locking
                    synchronized (VersionedKeyValue.class)
                    {
                        p = PARSER;
                        
                        if (p == null)
                        {
                            p = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                DEFAULT_INSTANCE
                            );
                            
                            PARSER = p;
                        }
                    }
                }
                return p;
            
            case GET_MEMOIZED_IS_INITIALIZED:
                
                // Returning 1 reports the message as initialized, and SET_MEMOIZED_IS_INITIALIZED
                // has nothing to store.
                return (byte) 1;
                
            case SET_MEMOIZED_IS_INITIALIZED:
                
                return null;
        }
        throw new UnsupportedOperationException();
    }

    public static final 
    class 
	Builder
	extends
	GeneratedMessageLite.Builder
	<
	VersionedKeyValue,
	Builder
	> 
	implements 
	MessageLiteOrBuilder 
    {
        private Builder() 
        {
            super(VersionedKeyValue.DEFAULT_INSTANCE);
        }
        
        public Builder
            setKeyValue(
              ByteString value
            )
        {
            
            // Copies the instance first if it is shared with a built message, so messages that
            // were already built stay unchanged.
            copyOnWrite();
            
            instance
            .
            setKeyValue(
                value
            );
            
            return this;
        }
    }
}
