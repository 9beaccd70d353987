/*
 * Caps how many entries an attribute map keeps and how long its string values may be, and returns
 * the input map itself when nothing needs cutting. truncateMap first decides whether a rebuild is
 * needed, using allMatch and fitsLimit to scan the values. Only then does it copy the leading
 * entries through truncateValue into a new map, and truncateValue also recurses into lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Limits the number of attributes in a map and the length of their values.
 */
public final class AttributeLimiter {

    /**
     * When valueLengthLimit equals this value, values are never inspected or cut.
     */
    private static final int INTENDED_MAX_LIMIT = Integer.MAX_VALUE;

    /**
     * @param attributes           total map to truncate
     * @param totalAttributesLimit total limit of attributes for the entire map
     * @param valueLengthLimit     limit to truncate values (String values length, each String
     *                             value inside every Lists) [Integer.MAX_VALUE means no limit]
     * @return truncated map
     */
    public static AttributeMap truncateMap(AttributeMap attributes, int totalAttributesLimit, int valueLengthLimit
     ) {
        // Empty maps and maps at or under the count limit skip count trimming; a count limit of
        // zero or below on a non-empty map makes the rebuild below yield an empty map.
        boolean shouldInspectTotalLimit = !attributes.isEmpty()
                && attributes.size() > totalAttributesLimit;
        boolean isWithinLimits;
        if (!shouldInspectTotalLimit) {
            if (valueLengthLimit == INTENDED_MAX_LIMIT) {
                return attributes;
            }
            // fitsLimit uses a strict less-than while truncateValue cuts at greater-or-equal, so
            // with limit 5 the value "hello" fails here and forces a rebuild, in which
            // substring(0, 5) yields the same text.
            isWithinLimits = allMatch(attributes.asMap().values(), value -> fitsLimitFor(valueLengthLimit,value));
            if (isWithinLimits) {
                return attributes;
            }
        }
        int totalAttributesCount = 0;
        ConfigBuilder attributeMapBuilder = AttributeMap.builder();
        // Keeps the first totalAttributesLimit entries in the iteration order of asMap() and drops
        // the rest.
        for (Map.Entry runner : attributes.asMap().entrySet()) {
            if (totalAttributesCount >= totalAttributesLimit) {
                break;
            }

            attributeMapBuilder.put((AttributeKey) runner.getKey(),
                    truncateValue(runner.getValue(), valueLengthLimit));
            totalAttributesCount++;
        }
        return attributeMapBuilder.build();
    }

    private static <T> boolean allMatch(Iterable<T> values, Predicate<T> predicate) {
        for (T t : values) {
            if (!predicate.test(t)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Returns a new list with each element handled recursively, a string cut to its first
     * valueLengthLimit characters, or any other value unchanged; with limit 3, ["abcd", 7] becomes
     * ["abc", 7].
     */
    public static Object truncateValue(Object attributeValue, int valueLengthLimit) {
        if (valueLengthLimit == INTENDED_MAX_LIMIT) {
            return attributeValue;
        }
        if (attributeValue instanceof List) {
            List<Object> valueList = (List<Object>) attributeValue;
            List<Object> truncatedValueList = new ArrayList<>(valueList.size());

            for (Object object : valueList) {
                truncatedValueList.add(truncateValue(object, valueLengthLimit));
            }
            return truncatedValueList;
        } else {
            if ((attributeValue instanceof String) && ((String) attributeValue).length() >= valueLengthLimit) {
                String truncatedString = ((String) attributeValue).substring(0, valueLengthLimit);
                return (Object) truncatedString;
            }
        }
        return attributeValue;
    }

    private static boolean fitsLimit(Object attributeValue, int valueLengthLimit) {
        if (attributeValue instanceof List) {
            return allMatch((List<Object>) attributeValue, object -> fitsLimitOf(valueLengthLimit, object));
        } else if (attributeValue instanceof String) {
            return ((String) attributeValue).length() < valueLengthLimit;
        }
        return true;
    }

    private static boolean fitsLimitFor(int valueLengthLimit, Object s) {
        return fitsLimit(s, valueLengthLimit);
    }

    private static boolean fitsLimitOf(int valueLengthLimit, Object object) {
        return fitsLimit(object, valueLengthLimit);
    }

}
