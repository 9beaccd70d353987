/*
 * Each conversion parses the stored text again; floatValue and doubleValue throw
 * NumberFormatException on non-numeric text. Equality and hashing use the raw text, so "1" and
 * "1.0" are different values.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * {@link Number} that keeps its value as a string and parses it
 * into the requested type on each conversion.
 */
public final class StringNumber extends Number
{
    private final String _value;
    
    public StringNumber(String s)
    {
        _value = s;
    }

    @Override
    public int intValue() {
        try {
            return Integer.parseInt(_value);
        } catch (NumberFormatException e) {}
        long l;
        try {
            // Text beyond int range but within long range is cast, keeping the low 32 bits:
            // "4294967297" yields 1.
            l = Long.parseLong(_value);
        } catch (NumberFormatException e) {
            // Fractional or oversized text falls through to BigDecimal, whose intValue drops the
            // fraction, so "3.9" yields 3.
            return toBigDecimal().intValue();
        }
        return (int) l;
    }

    @Override
    public long longValue() {
        try {
            return Long.parseLong(_value);
        } catch (NumberFormatException e) {}
        return toBigDecimal().longValue();
    }

    private BigDecimal toBigDecimal() {
        return com.fasterxml.jackson.core.io.NumberInput.parseBigDecimal(_value);
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(_value);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(_value);
    }

    @Override
    public String toString() { return _value; }

    @Override
    public int hashCode() {
        return _value.hashCode();
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o instanceof StringNumber) {
            StringNumber other = (StringNumber) o;
            return _value.equals(other._value);
        }
        return false;
    }
}
