package unnamed

/** True when the whole string is a decimal number that BigDecimal can parse, such as "-2.50" or "1e3". */
fun String.isNumeric(): Boolean = toBigDecimalOrNull() != null
