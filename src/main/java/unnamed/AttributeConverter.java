/*
 * Converts attribute maps to and from lists of lb1 entries, each pairing a name with an
 * AttributeValue that has at most one of its string, boolean, long, double or array fields set.
 * toAttributes reads each entry's value and chooses the typed key and setter from the first
 * non-null field, in that fixed order, filling one ConfigBuilder that is built once at the end.
 * fromAttributes goes the other way: it walks the map and uses each key's OpenTelemetry
 * AttributeType to cast the stored object and wrap it in a new AttributeValue. Arrays are typed by
 * their first element on the way in and by the key's array type on the way out. The class holds no
 * fields, so one shared instance serves every caller.
 */
package unnamed;

import io.opentelemetry.api.common.AttributeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between {@link AttributeMap Attributes} and lists of {@link lb1} key-value entries.
 */
public final class AttributeConverter {
    /**
     * Created once when the class initializes and handed out by getInstance; since the class has
     * no state, sharing it needs no coordination.
     */
    private static final AttributeConverter INSTANCE = new AttributeConverter();

    public static AttributeConverter getInstance() {
        return INSTANCE;
    }

    /**
     * Entries are put in list order into one builder, and an empty list builds an empty map. If
     * any entry's value has none of its five fields set, UnsupportedOperationException escapes and
     * the partly filled builder is discarded.
     */
    public AttributeMap toAttributes(List<lb1> attributes) {
        ConfigBuilder attributeMapBuilder = AttributeMap.builder();
        for (lb1 attribute : attributes) {
            // The entry's a field is passed as the attribute name and its b field as the value.
            putAttribute(attributeMapBuilder, attribute.a, attribute.b);
        }
        return attributeMapBuilder.build();
    }

    /**
     * Returns a new list on each call, filled in the order the map's forEach visits its entries;
     * an empty map gives an empty list.
     */
    public List<lb1> fromAttributes(AttributeMap attributes) {
        List<lb1> attributeList = new ArrayList<>();
        attributes.forEach((key, value) -> addAttribute(attributeList, key, value));
        return attributeList;
    }

    private static void addAttribute(List<lb1> attributeList, Bm<?> key, Object value) {
        attributeList.add(toAttribute(key, value));
    }

    /**
     * The first non-null field decides the branch, so a value with both stringValue and longValue
     * set becomes a string attribute and the long is ignored.
     */
    private static void putAttribute(ConfigBuilder attributeMapBuilder, String name, AttributeValue value) {
        if (value.stringValue != null) {
            attributeMapBuilder.put(Bm.b(name), value.stringValue);
        } else if (value.booleanValue != null) {
            attributeMapBuilder.put(Bm.d(name), value.booleanValue);
        } else if (value.longValue != null) {
            attributeMapBuilder.put(Bm.h(name), value.longValue);
        } else if (value.doubleValue != null) {
            attributeMapBuilder.put(Bm.c(name), value.doubleValue);
        } else if (value.arrayValue != null) {
            putAttributeList(attributeMapBuilder, name, value.arrayValue);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * The element type comes from the first element only. An empty list becomes an empty string
     * array. Elements of another type become null, e.g. [string
     * "a", long 1] gives ["a", null].
     */
    private static void putAttributeList(ConfigBuilder attributeMapBuilder, String name, Dj arrayValue) {
        // The element list is read from the array wrapper's a field.
        List<AttributeValue> valueList = arrayValue.a;
        // An empty list leaves startValue null, which sends it into the string branch below.
        AttributeValue startValue = valueList.isEmpty() ? null : valueList.get(0);
        if (startValue == null || startValue.stringValue != null) {
            attributeMapBuilder.put(Bm.a(name), stringValues(valueList));
        } else if (startValue.booleanValue != null) {
            attributeMapBuilder.put(Bm.e(name), booleanValues(valueList));
        } else if (startValue.longValue != null) {
            attributeMapBuilder.put(Bm.g(name), longValues(valueList));
        } else if (startValue.doubleValue != null) {
            attributeMapBuilder.put(Bm.f(name), doubleValues(valueList));
        } else {
            // Thrown when the first element has none of the four scalar fields set; later elements
            // are never inspected for this check.
            throw new UnsupportedOperationException();
        }
    }

    /**
     * This and the next three helpers copy one field from each element into a list presized to the
     * input, keeping input order and length, so [long 1, long 2] becomes [1, 2].
     */
    private static List<Boolean> booleanValues(List<AttributeValue> valueList) {
        List<Boolean> booleanList = new ArrayList<>(valueList.size());
        for (AttributeValue item : valueList) {
            booleanList.add(booleanValueOf(item));
        }
        return booleanList;
    }

    private static List<Double> doubleValues(List<AttributeValue> valueList) {
        List<Double> doubleList = new ArrayList<>(valueList.size());
        for (AttributeValue item : valueList) {
            doubleList.add(doubleValueOf(item));
        }
        return doubleList;
    }

    private static List<Long> longValues(List<AttributeValue> valueList) {
        List<Long> longList = new ArrayList<>(valueList.size());
        for (AttributeValue item : valueList) {
            longList.add(longValueOf(item));
        }
        return longList;
    }

    private static List<String> stringValues(List<AttributeValue> valueList) {
        List<String> stringList = new ArrayList<>(valueList.size());
        for (AttributeValue item : valueList) {
            stringList.add(stringValueOf(item));
        }
        return stringList;
    }

    private static Double doubleValueOf(AttributeValue value) {
        return value.doubleValue;
    }

    private static Long longValueOf(AttributeValue value) {
        return value.longValue;
    }

    private static Boolean booleanValueOf(AttributeValue value) {
        return value.booleanValue;
    }

    private static String stringValueOf(AttributeValue value) {
        return value.stringValue;
    }

    /**
     * The key's text is passed to the builder's b method and the converted value to its c method
     * before build().
     */
    private static lb1 toAttribute(Bm<?> attributeKey, Object value) {
        lb1.a attributeBuilder = new lb1.a();
        attributeBuilder.b(attributeKey.getKey());
        attributeBuilder.c(toValue(attributeKey.getType(), value));
        return attributeBuilder.build();
    }

    /**
     * The key's type drives each cast, so a stored object of another class throws
     * ClassCastException here. The list casts are unchecked; a wrong element type surfaces only
     * when the matching array helper loops over the list, as in a LONG_ARRAY holding a String,
     * which fails at that loop's element cast.
     */
    private static AttributeValue toValue(AttributeType type, Object value) {
        switch (type) {
            case BOOLEAN:
                return toBooleanValue((Boolean) value);
            case DOUBLE:
                return toDoubleValue((Double) value);
            case LONG:
                return toLongValue((Long) value);
            case STRING:
                return toStringValue((String) value);
            case BOOLEAN_ARRAY:
                return toArrayValue(toBooleanArrayValues((List<Boolean>) value));
            case DOUBLE_ARRAY:
                return toArrayValue(toDoubleArrayValues((List<Double>) value));
            case LONG_ARRAY:
                return toArrayValue(toLongArrayValues((List<Long>) value));
            case STRING_ARRAY:
                return toArrayValue(toStringArrayValues((List<String>) value));
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * The converted elements are wrapped by the array builder, and the result becomes an
     * AttributeValue with only its array field set.
     */
    private static AttributeValue toArrayValue(List<AttributeValue> arrays) {
        Dj.a arrayBuilder = new Dj.a().b(arrays);
        AttributeValue.Builder valueBuilder = new AttributeValue.Builder().setArrayValue(arrayBuilder.build());
        return valueBuilder.build();
    }

    /**
     * The four array helpers keep input order and size; a null element still produces an
     * AttributeValue entry rather than being skipped.
     */
    private static List<AttributeValue> toStringArrayValues(List<String> arrays) {
        List<AttributeValue> stringArray = new ArrayList<>(arrays.size());
        for (String item : arrays) {
            stringArray.add(toStringValue(item));
        }
        return stringArray;
    }

    private static List<AttributeValue> toLongArrayValues(List<Long> arrays) {
        List<AttributeValue> longArray = new ArrayList<>(arrays.size());
        for (Long item : arrays) {
            longArray.add(toLongValue(item));
        }
        return longArray;
    }

    private static List<AttributeValue> toDoubleArrayValues(List<Double> arrays) {
        List<AttributeValue> doubleArray = new ArrayList<>(arrays.size());
        for (Double item : arrays) {
            doubleArray.add(toDoubleValue(item));
        }
        return doubleArray;
    }

    private static List<AttributeValue> toBooleanArrayValues(List<Boolean> arrays) {
        List<AttributeValue> booleanArray = new ArrayList<>(arrays.size());
        for (Boolean item : arrays) {
            booleanArray.add(toBooleanValue(item));
        }
        return booleanArray;
    }

    /**
     * A null input builds a value with no field set. Inside an array past the first element that
     * reads back as null through the list helpers, while as a top-level value putAttribute would
     * throw UnsupportedOperationException on it.
     */
    private static AttributeValue toDoubleValue(Double value) {
        AttributeValue.Builder valueBuilder = new AttributeValue.Builder();
        if (value != null) {
            valueBuilder.setDoubleValue(value);
        }
        return valueBuilder.build();
    }

    private static AttributeValue toLongValue(Long value) {
        AttributeValue.Builder valueBuilder = new AttributeValue.Builder();
        if (value != null) {
            valueBuilder.setLongValue(value);
        }
        return valueBuilder.build();
    }

    private static AttributeValue toBooleanValue(Boolean value) {
        AttributeValue.Builder valueBuilder = new AttributeValue.Builder();
        if (value != null) {
            valueBuilder.setBooleanValue(value);
        }
        return valueBuilder.build();
    }

    /**
     * Unlike the other three scalar helpers, this passes the value to the setter even when it is
     * null.
     */
    private static AttributeValue toStringValue(String value) {
        AttributeValue.Builder valueBuilder = new AttributeValue.Builder();
        valueBuilder.setStringValue(value);
        return valueBuilder.build();
    }
}
