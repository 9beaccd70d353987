/*
 * Wraps a list of typed values, booleans, doubles, longs or strings as an encodable array message.
 * Each factory converts every element to an Encodable field, puts them in an ArrayValue and wraps
 * that in a ListValue. Both layers compute their encoded size once, in the constructor. Writing
 * emits the ARRAY field, whose ArrayValue emits each element under valuesSpec.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.function.Function;

final class ListValue extends BinaryEncodable {
    private final Encodable value;

    private static int sizeOf(Encodable value) {
        return MessageSizes.sizeMessage(ValueFields.ARRAY, value);
    }

    static BinaryEncodable ofValues(List<TypedValue<?>> values) {
        return wrap(values, TypedValueField::of);
    }

    static BinaryEncodable ofBooleans(List<Boolean> flags) {
        return wrap(flags, BooleanField::of);
    }

    static BinaryEncodable ofDoubles(List<Double> values) {
        return wrap(values, DoubleField::of);
    }

    static BinaryEncodable ofLongs(List<Long> values) {
        return wrap(values, LongField::of);
    }

    private static <T, M extends BinaryEncodable> BinaryEncodable wrap(
            List<T> items, Function<T, M> converter) {
        // The array matches the list length, so an empty list gives an ArrayValue with no
        // elements.
        int len = items.size();
        Encodable[] converted = new Encodable[len];
        for (int i = 0; i < len; i++) {
            converted[i] = converter.apply(items.get(i));
        }

        return new ListValue(new ArrayValue(converted));
    }

    static BinaryEncodable ofStrings(List<String> strings) {
        return wrap(strings, StringField::of);
    }

    private ListValue(ArrayValue value) {
        // The size is taken from the ArrayValue before the field is set, because super must run
        // first. It measures the ArrayValue as an ARRAY message.
        super(sizeOf(value));
        this.value = value;
    }

    @Override
    public void writeTo(ProtoWriter writer) throws IOException {
        writer.writeMessage(ValueFields.ARRAY, value);
    }

    /**
     * Holds the converted elements, sized from all of them as one repeated valuesSpec field.
     */
    private static class ArrayValue extends BinaryEncodable {
        private final Encodable[] values;

        private static int sizeOf(Encodable[] values) {
            return MessageSizes.sizeRepeatedMessage(Constants.valuesSpec, values);
        }

        @Override
        public void writeTo(ProtoWriter writer) throws IOException {
            // Writes every element under the same valuesSpec field, in list order.
            writer.writeRepeatedMessageArray(Constants.valuesSpec, values);
        }

        private ArrayValue(Encodable[] values) {
            super(sizeOf(values));
            this.values = values;
        }
    }
}
