/*
 * Lets Gson read and write union wrappers whose JSON is just the wrapped value, with no field
 * naming the variant. Reading parses the JSON once and tries each registered subtype in
 * registration order: it deserializes the tree as that subtype's getValue return type, then builds
 * the wrapper through a one-argument constructor. The first subtype that does this without an
 * exception wins. Writing unwraps the value and writes it with the delegate for its declared type,
 * so which wrapper comes back on read depends only on registration order and on which types accept
 * the JSON.
 */
package com.belrelor.android.app.util.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import unnamed.UnionData

/**
 * Serializes and deserializes [UnionData] types by trying each registered subtype in turn.
 */
class UnionTypeAdapterFactory<T : UnionData<*>>(private val baseTypeToken: TypeToken<T>) : TypeAdapterFactory {

    /**
     * Registration order is the order in which read tries the subtypes.
     */
    private val subtypes = mutableListOf<TypeToken<out T>>()

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Compared with equals on the full token, generic arguments included, rather than by raw
        // class.
        if (type != baseTypeToken) {
            return null
        }

        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<Any>() {
            override fun read(reader: JsonReader): Any {
                val jsonElement = gson.getAdapter(JsonElement::class.java).read(reader)
                return subtypes.firstNotNullOfOrNull { subtypeToken ->
                    try {
                        // getValue is the JVM getter of the wrapped value; its generic return type
                        // picks the delegate used for this attempt.
                        val valueField = subtypeToken.getRawType().getMethod("getValue")

                        val valueTypeToken = TypeToken.get(valueField.genericReturnType)
                        val deserialized = gson.getDelegateAdapter(this@UnionTypeAdapterFactory, valueTypeToken).fromJsonTree(jsonElement)

                        // find a constructor that takes our deserialized value, accounting for subtypes in values
                        val unionInstance = subtypeToken.getRawType().run {
                            var clazz : Class<*>? = valueTypeToken.getRawType()
                            var maybeInstance : Any? = null
                            // Tries a constructor taking the value's class, then each superclass:
                            // for an ArrayList value, ArrayList, AbstractList, AbstractCollection
                            // and Object in turn. Interfaces are not tried.
                            while (clazz != null && maybeInstance == null) {
                                maybeInstance = try {
                                    getConstructor(clazz).newInstance(deserialized)
                                } catch (e: Exception) {
                                    null
                                }
                                clazz = clazz.superclass
                            }
                            maybeInstance
                        }

                        unionInstance
                    } catch (e: Exception) {
                        // Any failure, from reflection or from the delegate, moves on to the next
                        // subtype.
                        null
                    }
                } ?: throw JsonParseException(
                    "Could not deserialize ${baseTypeToken.getRawType().simpleName}; did you forget to register a type?",
                    NoSuchElementException("No element of the collection was transformed to a non-null value."))
            }

            override fun write(writer: JsonWriter, value: Any?) {
                value as UnionData<*>

                // The runtime class's getValue type picks the delegate, and only the wrapped value
                // is written, with no wrapper around it.
                val valueTypeToken = TypeToken.get((value::class.java.getMethod("getValue")).genericReturnType)
                val delegate = gson.getDelegateAdapter(this@UnionTypeAdapterFactory, valueTypeToken) as TypeAdapter<Any>
                delegate.write(writer, value.value)
            }
        }.nullSafe() as TypeAdapter<R>
    }

    fun registerSubtype(type: TypeToken<out T>) {
        subtypes.add(type)
    }

    companion object {
        const val maxUnionTypes = 8
    }
}
