/*
 * Holds an int code and a non-null label, exposed through the TaggedValue getters. equals accepts
 * any TaggedValue with the same code and label. hashCode mixes both values with the multiplier
 * 1_000_003, and toString prints them under the name ProtoEnumInfo.
 */
package unnamed;

final class EnumValueInfo
  extends TaggedValue
{
    private final int enumNumber;
    private final String jsonName;
    
    EnumValueInfo(
      int enumNumber,
      String jsonName
    )
    {
        this.enumNumber = enumNumber;
        // A null label is rejected here, after enumNumber is assigned, so equals and hashCode can
        // call jsonName methods without checks.
        if (jsonName == null)
        {
            throw new NullPointerException("Null jsonName");
        }
        this.jsonName = jsonName;
    }
    
    @Override
    public int getCode()
    {
        return enumNumber;
    }
    
    @Override
    public String getLabel()
    {
        return jsonName;
    }
    
    @Override
    public boolean equals(Object o)
    {
        if(
            o == this
        )
            return true;
        
        if(
            o instanceof 
            TaggedValue
        )
        {
            TaggedValue that =
              (TaggedValue) o;
            
            return
              enumNumber
              == 
              that.getCode()
              &&
              jsonName.equals(
                that.getLabel()
              );
        }
        return false;
    }
    
    @Override
    public int hashCode()
    {
        int h = 1;
        
        // For code 2: 1 × 1_000_003 = 1_000_003, and xor 2 gives 1_000_001. The next multiply
        // wraps past the int range before the label's hash is mixed in.
        h *= 1_000_003;
        h ^= enumNumber;
        
        h *= 1_000_003;
        h ^= jsonName.hashCode();
        
        return h;
    }
    
    @Override
    public String toString()
    {
        return "ProtoEnumInfo{"
          + "enumNumber=" + enumNumber
          + ", jsonName=" + jsonName
          + "}";
    }
}
