/*
 * Lets Gson read and write values declared as one base class but holding one of several registered
 * subclasses, chosen by a string label in a type field of the JSON object. Reading parses the
 * whole object, takes the label from the first configured field name present, and passes the
 * object to the delegate adapter of the subtype registered under that label. Writing serializes
 * with the delegate for the value's runtime class; if none of the type fields came out, it puts
 * every type field with the registered label in front of the other fields. The label-to-adapter
 * map for reading is built when create runs, so subtypes must be registered before Gson asks for
 * the adapter.
 */
package com.belrelor.android.app.util.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import unnamed.registry

/**
 * Serializes and deserializes polymorphic types.
 *
 * The subtype is picked by the label found in one of the type fields.
 */
class RuntimeTypeAdapterFactory<T>(
    private val baseType: Class<T>,
    vararg typeFieldNames: String
) : TypeAdapterFactory {
    private val typeFieldNames: Array<out String> = typeFieldNames
    private val subtypesByLabel: MutableMap<String, TypeToken<out T>> = mutableMapOf()
    /**
     * Reverse of subtypesByLabel, used on write; if one type is registered under two labels, both
     * are read but only the later one is written.
     */
    private val labelsBySubtype: MutableMap<TypeToken<out T>, String> = mutableMapOf()

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Exact raw-class match only: subclasses of baseType get null here and fall through to
        // other factories, which also keeps the subtype delegates below from looping back.
        if (type.getRawType() != baseType) {
            return null
        }

        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        // getDelegateAdapter skips this factory, so each subtype gets the adapter Gson would have
        // used without it.
        val labelToDelegate = subtypesByLabel.mapValues { gson.getDelegateAdapter(this, it.value) }

        // nullSafe writes a null value as JSON null and reads JSON null as null, so the adapter
        // body never sees null.
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<Any>() {

            override fun read(reader: JsonReader): Any {
                val jsonElement = elementAdapter.read(reader)
                var labelJsonElement = null as JsonElement?
                for (fieldName in typeFieldNames) {
                    // Field names are tried in the order given; with names ("type", "kind") and an
                    // object holding both, "type" decides.
                    labelJsonElement = jsonElement.getAsJsonObject().get(fieldName)
                    if (labelJsonElement != null) {
                        break
                    }
                }

                return when {
                    labelJsonElement == null -> {
                        throw JsonParseException("cannot deserialize $baseType " +
                                "because it does not define a field having any of these names: ${typeFieldNames.joinToString()}")
                    }
                    else -> {
                        val label = labelJsonElement.getAsString()
                        val delegate = labelToDelegate[label]
                        when {
                            delegate == null -> {
                                throw JsonParseException("cannot deserialize $baseType " +
                                        "subtype named $label; did you forget to register a subtype?")
                            }
                            else -> delegate.fromJsonTree(jsonElement)
                        }
                    }
                }
            }

            override fun write(writer: JsonWriter, value: Any) {
                val subtype: Class<Any> = value.javaClass
                val subtypeToken = TypeToken.get(subtype) as TypeToken<out T>
                val delegate = gson.getDelegateAdapter(this@RuntimeTypeAdapterFactory, subtypeToken) as TypeAdapter<Any>
                val clone = delegate.toJsonTree(value).getAsJsonObject()
                // Non-empty when the delegate already wrote a type field, in which case the object
                // is written unchanged.
                val fieldsPresent = typeFieldNames.filterTo(mutableListOf()) { clone.has(it) }

                if (fieldsPresent.isEmpty()) {
                    val nonNullTypeLabel = labelsBySubtype[subtype.registry as TypeToken<out T>]
                        ?: throw JsonParseException("cannot serialize ${subtype.name}" +
                                "; no type is registered, and value does not retain type field")
                    // Example: fields ("type", "kind"), label "circle" and delegate output {"r":2}
                    // give {"type":"circle","kind":"circle","r":2}.
                    val typeLabelObject = JsonObject()
                    typeFieldNames.forEach { typeFieldName ->
                        typeLabelObject.add(typeFieldName, JsonPrimitive(nonNullTypeLabel))
                    }
                    clone.entrySet().forEach { (key, value) ->
                        typeLabelObject.add(key, value)
                    }
                    elementAdapter.write(writer, typeLabelObject)
                } else {
                    elementAdapter.write(writer, clone)
                }
            }
        }.nullSafe() as TypeAdapter<R>
    }

    /**
     * @param type the type to register
     * @param label the label that identifies the type
     */
    fun registerSubtype(type: TypeToken<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        // A duplicate label throws IllegalArgumentException; the same type under a new label is
        // accepted.
        require(label !in subtypesByLabel) { "labels must be unique" }
        labelsBySubtype[type] = label
        subtypesByLabel[label] = type

        return this
    }
}
