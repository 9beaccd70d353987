/*
 * Abstract base for Jackson parsers that fixes their configuration at construction and keeps
 * shared constants for numeric conversion. A null configuration is replaced by
 * ParserConfig.defaults(), so ioContext is never null, and enabled is copied from it once.
 * Subclasses keep the current token in currentToken.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class BaseJsonParser extends JsonParser
{
    /**
     * Flag read from the configuration at construction
     */
    protected final boolean enabled;
    protected final ParserConfig ioContext;
    protected JsonToken currentToken;

    /*
    /**********************************************************************
    /* Constant fragments, numeric conversion
    /**********************************************************************
     */

    protected final static byte[] EMPTY_BYTES = new byte[0];

    protected final static int[] EMPTY_INTS = new int[0];

    /**
     * The int and long limits in BigInteger and BigDecimal form, e.g. MAX_INT_BIG holds
     * 2147483647, so a big parsed value can be compared with them without narrowing first.
     */
    protected final static BigInteger MIN_INT_BIG = BigInteger.valueOf(Integer.MIN_VALUE);
    protected final static BigInteger MAX_INT_BIG = BigInteger.valueOf(Integer.MAX_VALUE);
    protected final static BigInteger MIN_LONG_BIG = BigInteger.valueOf(Long.MIN_VALUE);
    protected final static BigInteger MAX_LONG_BIG = BigInteger.valueOf(Long.MAX_VALUE);

    protected final static BigDecimal MIN_LONG_DECIMAL = new BigDecimal(MIN_LONG_BIG);
    protected final static BigDecimal MAX_LONG_DECIMAL = new BigDecimal(MAX_LONG_BIG);

    protected final static BigDecimal MIN_INT_DECIMAL = new BigDecimal(MIN_INT_BIG);
    protected final static BigDecimal MAX_INT_DECIMAL = new BigDecimal(MAX_INT_BIG);

    /*
    /**********************************************************************
    /* Life-cycle
    /**********************************************************************
     */

    protected BaseJsonParser(ParserConfig ctxt) {
        if (ctxt == null) {
            ctxt = ParserConfig.defaults();
        }

        ioContext = ctxt;
        enabled = ctxt.isEnabled();
    }


}
