/*
 * Jackson serializer for List values that writes elements by index. serialize decides whether a
 * one-element list is written bare or inside an array. serializeContents then takes one of three
 * element paths: the fixed serializer in r, the type serializer in g, or a per-class lookup in the
 * map held by v, which y or z fill on a miss. Both copy methods go through the copying
 * constructor.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.util.List;
import com.fasterxml.jackson.databind.*;
import com.fasterxml.jackson.databind.jsontype.*;

@L71
public final class ListSerializer extends Lj<List<?>> {
    public ListSerializer(TypeBase typeBase, boolean z, TypeSerializer typeSerializer, W91<Object> w91) {
        super(List.class, typeBase, z, typeSerializer, w91);
    }

    @Override
    public boolean isEmpty(SerializerProvider serializerProvider, List<?> list) {
        return list.isEmpty();
    }

    @Override
    public final void serialize(List<?> list, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        int size = list.size();
        // Unwrapping needs exactly one element and either f set to TRUE, or f null with
        // WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED enabled on the provider; f set to FALSE always keeps
        // the array.
        if (size == 1 && ((this.f == null && serializerProvider.b0(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)) || this.f == Boolean.TRUE)) {
            serializeContents(list, jsonGenerator, serializerProvider);
            return;
        }
        // Every other list, including an empty one, is written between the generator's p3 and M2
        // calls, with the size passed to p3.
        jsonGenerator.p3(list, size);
        serializeContents(list, jsonGenerator, serializerProvider);
        jsonGenerator.M2();
    }

    @Override
    public void serializeContents(List<?> list, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // Field r takes precedence over g, so a list with both set goes through serializeWithType,
        // which then applies g to each element.
        W91<Object> w91 = this.r;
        if (w91 != null) {
            serializeWithType(list, jsonGenerator, serializerProvider, w91);
            return;
        }
        if (this.g != null) {
            serializeUsingCustom(list, jsonGenerator, serializerProvider);
            return;
        }
        int size = list.size();
        if (size == 0) {
            return;
        }
        int i = 0;
        try {
            Pe2 pe2 = this.v;
            while (i < size) {
                Object obj = list.get(i);
                if (obj == null) {
                    // Null elements go to the provider's v method rather than to any looked-up
                    // serializer.
                    serializerProvider.v(jsonGenerator);
                } else {
                    Class<?> cls = obj.getClass();
                    // Lookup is keyed by each element's runtime class, not the declared element
                    // type, so a mixed list can use a different serializer per element.
                    W91<Object> serializer = pe2.j(cls);
                    if (serializer == null) {
                        // When c.v() holds, the provider's r combines c with the element class and
                        // y receives that result; otherwise z receives the raw class.
                        if (this.c.v()) {
                            serializer = y(pe2, serializerProvider.r(this.c, cls), serializerProvider);
                        } else {
                            serializer = z(pe2, cls, serializerProvider);
                        }
                        // The map field is re-read after y or z, so later elements look in
                        // whatever map is stored at that point.
                        pe2 = this.v;
                    }
                    serializer.f(obj, jsonGenerator, serializerProvider);
                }
                i++;
            }
        } catch (Exception e) {
            // One try wraps the whole loop, so the first failure skips the remaining elements and
            // u receives the failing index; an error on the third element passes i = 2.
            u(serializerProvider, e, list, i);
        }
    }

    public void serializeWithType(List<?> list, JsonGenerator jsonGenerator, SerializerProvider serializerProvider, W91<Object> w91) throws IOException {
        int size = list.size();
        if (size == 0) {
            return;
        }
        TypeSerializer typeSerializer = this.g;
        for (int i = 0; i < size; i++) {
            Object obj = list.get(i);
            try {
                if (obj == null) {
                    serializerProvider.v(jsonGenerator);
                } else if (typeSerializer == null) {
                    w91.f(obj, jsonGenerator, serializerProvider);
                } else {
                    w91.g(obj, jsonGenerator, serializerProvider, typeSerializer);
                }
            } catch (Exception e) {
                // Here the try sits inside the loop, so if u returns normally the next element is
                // still written.
                u(serializerProvider, e, list, i);
            }
        }
    }

    public void serializeUsingCustom(List<?> list, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        int size = list.size();
        if (size == 0) {
            return;
        }
        int i = 0;
        try {
            TypeSerializer typeSerializer = this.g;
            Pe2 pe2 = this.v;
            while (i < size) {
                Object obj = list.get(i);
                if (obj == null) {
                    serializerProvider.v(jsonGenerator);
                } else {
                    Class<?> cls = obj.getClass();
                    W91<Object> serializer = pe2.j(cls);
                    if (serializer == null) {
                        if (this.c.v()) {
                            serializer = y(pe2, serializerProvider.r(this.c, cls), serializerProvider);
                        } else {
                            serializer = z(pe2, cls, serializerProvider);
                        }
                        pe2 = this.v;
                    }
                    serializer.g(obj, jsonGenerator, serializerProvider, typeSerializer);
                }
                i++;
            }
        } catch (Exception e) {
            u(serializerProvider, e, list, i);
        }
    }

    @Override
    public ListSerializer createContextual(qv qvVar, TypeSerializer typeSerializer, W91<?> w91, Boolean bool) {
        return new ListSerializer(this, qvVar, typeSerializer, w91, bool);
    }

    @Override
    public c10<?> unwrappingSerializer(TypeSerializer typeSerializer) {
        // Keeps the current d, r and f and replaces only the type serializer with the given one.
        return new ListSerializer(this, this.d, typeSerializer, this.r, this.f);
    }

    public ListSerializer(ListSerializer listSerializer, qv qvVar, TypeSerializer typeSerializer, W91<?> w91, Boolean bool) {
        super(listSerializer, qvVar, typeSerializer, w91, bool);
    }
}
