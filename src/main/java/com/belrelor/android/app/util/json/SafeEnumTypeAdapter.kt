package com.belrelor.android.app.util.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.annotations.SerializedName

/**
 * Returns the corresponding value if the serialized value is in the enum, else default in deserialization.
 * Honors the [SerializedName] annotations, if any.
 */
class SafeEnumTypeAdapter<T : Enum<T>>(
    clazz: Class<T>,
    private val default: T
) : TypeAdapter<T>() {
    /* Serialized names, alternate names included, to constants */
    private val nameToValue: Map<String, T>
    /* Constants to their primary serialized names */
    private val valueToName: Map<T, String>

    /**
     * The primary label is the SerializedName value, or else the constant's name, and alternates
     * serve only for reading. A constant's primary label is stored after its alternates and wins a
     * clash. A later constant overwrites an earlier one sharing a label.
     */
    init {
        val labelToConstant = mutableMapOf<String, T>()
        val constantToLabel = mutableMapOf<T, String>()
        try {
            // With no enum constants, both maps stay empty and every read returns default.
            for (constant in clazz.enumConstants ?: emptyArray()) {
                var name = constant.name
                (clazz.getField(name).getAnnotation(SerializedName::class.java))?.let { annotation ->
                    name = annotation.value
                    annotation.alternate.forEach { alternate ->
                        labelToConstant[alternate] = constant
                    }
                }
                labelToConstant[name] = constant
                constantToLabel[constant] = name
            }
        } catch (e: NoSuchFieldException) {
            throw AssertionError(e)
        }
        nameToValue = labelToConstant
        valueToName = constantToLabel
    }

    override fun read(reader: JsonReader): T {
        // An unknown label yields default instead of throwing.
        return nameToValue[reader.nextString()] ?: default
    }

    override fun write(writer: JsonWriter, value: T) {
        writer.value(valueToName[value])
    }
}
