/*
 * Holds three ProtoEnum constants that pair the numbers 0, 1 and 2 with their aggregation
 * temporality names.
 */
package unnamed;

public final class AggregationTemporalities {
    public static final ProtoEnum UNSPECIFIED = ProtoEnum.create(0, "AGGREGATION_TEMPORALITY_UNSPECIFIED");
    public static final ProtoEnum DELTA = ProtoEnum.create(1, "AGGREGATION_TEMPORALITY_DELTA");
    public static final ProtoEnum CUMULATIVE = ProtoEnum.create(2, "AGGREGATION_TEMPORALITY_CUMULATIVE");
}
