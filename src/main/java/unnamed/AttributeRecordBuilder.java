/*
 * Builds a record. setAllAttributes copies each entry of an AttributeMap through the typed
 * setAttribute, and a null or empty map leaves the builder unchanged, before build produces the
 * result.
 */
package unnamed;

public interface AttributeRecordBuilder
{
    default AttributeRecordBuilder setAllAttributes(AttributeMap attributes)
    {
        if (attributes != null && !attributes.isEmpty())
        {
            attributes.forEach(this::setAttributeUnchecked);
        }
        return this;
    }
    
    private void setAttributeUnchecked(AttributeKey<?> key,
                                       Object value)
    {
        @SuppressWarnings("unchecked")
        AttributeKey<Object> typedKey = (AttributeKey<Object>) key;
        
        setAttribute(typedKey, value);
    }
    
    <T> AttributeRecordBuilder setAttribute(
      AttributeKey<T> key,
      T value
    );
    
    io.opentelemetry.sdk.logs.data.c build();
}
