/*
 * Holds the fixed severity codes as TaggedValue constants, each pairing a number with its
 * SEVERITY_NUMBER_ name. The constants are created once, when the class loads, and every caller
 * shares the same instances.
 */
package unnamed;

/**
 * Codes run 0 to 24 in rising severity, four per level: TRACE 1 to 4, DEBUG 5 to 8, INFO 9 to 12,
 * WARN 13 to 16, ERROR 17 to 20, FATAL 21 to 24; 0 means unspecified. Numbers and names follow the
 * OpenTelemetry SeverityNumber enum, so renumbering breaks agreement with it.
 */
public final class SeverityNumbers {
  public static final TaggedValue UNSPECIFIED = TaggedValue.create(0, "SEVERITY_NUMBER_UNSPECIFIED");
  /**
   * Each level's plain name (TRACE, DEBUG, INFO, WARN, ERROR, FATAL) holds its lowest code, and
   * the suffixed forms climb by one. A suffixed code is therefore the base plus the suffix minus
   * one: WARN3 = 13 + 3 - 1 = 15.
   */
  public static final TaggedValue TRACE = TaggedValue.create(1, "SEVERITY_NUMBER_TRACE");
  public static final TaggedValue TRACE2 = TaggedValue.create(2, "SEVERITY_NUMBER_TRACE2");
  public static final TaggedValue TRACE3 = TaggedValue.create(3, "SEVERITY_NUMBER_TRACE3");
  public static final TaggedValue TRACE4 = TaggedValue.create(4, "SEVERITY_NUMBER_TRACE4");
  /**
   * DEBUG starts right after TRACE4 (4 + 1 = 5), so the levels follow on with no gaps, and a
   * higher number always means a more severe entry.
   */
  public static final TaggedValue DEBUG = TaggedValue.create(5, "SEVERITY_NUMBER_DEBUG");
  public static final TaggedValue DEBUG2 = TaggedValue.create(6, "SEVERITY_NUMBER_DEBUG2");
  public static final TaggedValue DEBUG3 = TaggedValue.create(7, "SEVERITY_NUMBER_DEBUG3");
  public static final TaggedValue DEBUG4 = TaggedValue.create(8, "SEVERITY_NUMBER_DEBUG4");
  public static final TaggedValue INFO = TaggedValue.create(9, "SEVERITY_NUMBER_INFO");
  public static final TaggedValue INFO2 = TaggedValue.create(10, "SEVERITY_NUMBER_INFO2");
  public static final TaggedValue INFO3 = TaggedValue.create(11, "SEVERITY_NUMBER_INFO3");
  public static final TaggedValue INFO4 = TaggedValue.create(12, "SEVERITY_NUMBER_INFO4");
  public static final TaggedValue WARN = TaggedValue.create(13, "SEVERITY_NUMBER_WARN");
  public static final TaggedValue WARN2 = TaggedValue.create(14, "SEVERITY_NUMBER_WARN2");
  public static final TaggedValue WARN3 = TaggedValue.create(15, "SEVERITY_NUMBER_WARN3");
  public static final TaggedValue WARN4 = TaggedValue.create(16, "SEVERITY_NUMBER_WARN4");
  /**
   * ERROR through FATAL4 are codes 17 to 24, so a threshold of 17 selects errors and anything
   * worse.
   */
  public static final TaggedValue ERROR = TaggedValue.create(17, "SEVERITY_NUMBER_ERROR");
  public static final TaggedValue ERROR2 = TaggedValue.create(18, "SEVERITY_NUMBER_ERROR2");
  public static final TaggedValue ERROR3 = TaggedValue.create(19, "SEVERITY_NUMBER_ERROR3");
  public static final TaggedValue ERROR4 = TaggedValue.create(20, "SEVERITY_NUMBER_ERROR4");
  public static final TaggedValue FATAL = TaggedValue.create(21, "SEVERITY_NUMBER_FATAL");
  public static final TaggedValue FATAL2 = TaggedValue.create(22, "SEVERITY_NUMBER_FATAL2");
  public static final TaggedValue FATAL3 = TaggedValue.create(23, "SEVERITY_NUMBER_FATAL3");
  /**
   * FATAL4 is the highest code: 6 levels × 4 codes per level = 24.
   */
  public static final TaggedValue FATAL4 = TaggedValue.create(24, "SEVERITY_NUMBER_FATAL4");
}
