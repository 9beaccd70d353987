/*
 * Helpers for reading serial descriptors and for reporting a missing serializer.
 */
package unnamed

import kotlinx.serialization.SerializationException
import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.*

private val EMPTY_DESCRIPTORS: Array<SerialDescriptor> = arrayOf()


/**
 * Key providers return their keys directly. Other descriptors have their names read by index into
 * a new set.
 */
fun SerialDescriptor.getElementNames(): Set<String> = when (this) {
    is KeyProvider -> keys
    else -> (0 until elementsCount).mapTo(HashSet(elementsCount)) { i -> getElementName(i) }
}

/**
 * Null and empty lists share one empty array, so no new array is allocated.
 */
fun List<SerialDescriptor>?.toDescriptorArray(): Array<SerialDescriptor> =
    if (isNullOrEmpty()) EMPTY_DESCRIPTORS else this!!.toTypedArray()


fun serializerNotFoundMessage(className: String): String {
    return "Serializer for class '$className' is not found.\n" +
        "Please ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
}

/**
 * Local and anonymous classes have no simple name, so a fixed placeholder is used.
 */
fun KClass<*>.notFoundMessage(): String =
    serializerNotFoundMessage(simpleName ?: "<local class name not available>")

fun KClass<*>.throwSerializerNotFound(): Nothing =
    throw SerializationException(notFoundMessage())
