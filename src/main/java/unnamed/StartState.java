/*
 * Holds the start of a duration: a non-null AttributeMap and a start time in nanoseconds, returned
 * through the DurationTracker.State accessors. Two States are equal when both values match,
 * against any State. hashCode mixes the two values with the multiplier 1_000_003.
 */
package unnamed;

final class StartState extends DurationTracker.State
{
    
    private final AttributeMap startAttributes;
    private final long startTimeNanos;
    
    StartState(AttributeMap startAttributes, long startTimeNanos)
    {
        // Rejecting null here lets equals and hashCode call startAttributes methods without
        // checks.
        if (startAttributes == null)
        {
            throw new NullPointerException("Null startAttributes");
        }
        
        this.startAttributes = startAttributes;
        this.startTimeNanos = startTimeNanos;
    }
    
    @Override
    AttributeMap startAttributes()
    {
        return startAttributes;
    }
    
    @Override
    long startTimeNanos()
    {
        return startTimeNanos;
    }
    
    @Override
    public boolean equals(Object o)
    {
        
        // 1️⃣ référence identique : cas trivial
        
        if(o == this)
            return true;
        
        // 2️⃣ même type : comparaison des champs
        
        if(
            o instanceof DurationTracker.State
        )
        {
            DurationTracker.State that = 
                (DurationTracker.State) o;
            
            return
                this.startAttributes.equals(
                    that.startAttributes()
                )
                &&
                this.startTimeNanos == 
                that.startTimeNanos();
        }
        return false;
    }
    
    @Override
    public int hashCode()
    {
        int h = 1;
        
        h *= 1_000_003;
        h ^= startAttributes.hashCode();
        
        h *= 1_000_003;
        // Folds the long into an int by xoring its two halves: 0x1_0000_0002 gives 2 xor 1 = 3.
        h ^= (int) (startTimeNanos ^ (startTimeNanos >>> 32));
        
        return h;
    }
    
    @Override
    public String toString()
    {
        return "State{"
               + "startAttributes=" + startAttributes
               + ", startTimeNanos=" + startTimeNanos
               + "}";
    }
}
