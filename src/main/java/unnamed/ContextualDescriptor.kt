/*
 * Presents a wrapped serial descriptor under a class-qualified serial name. Element count, kind,
 * the inline flag and every per-element query are forwarded to the wrapped descriptor unchanged.
 * Equality and hashing take the class into account, so wrappers of the same descriptor for
 * different classes are not equal.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlin.reflect.KClass

/**
 * Wraps [original] for the class [kClass]; the serial name carries the class's simple name.
 */
internal class ContextualDescriptor(
    private val original: SerialDescriptor,
    @JvmField
    public val kClass: KClass<*>
) : SerialDescriptor {

    /**
     * Built once at construction. For a wrapped name "Box" and the class String this yields
     * "Box<String>"; a class with no simple name gives "Box<null>".
     */
    private val name = original.serialName + "<" + kClass.simpleName + ">"

    override val serialName: String
        get() = name

    override val elementsCount: Int
        get() = original.elementsCount

    override val kind: SerialKind
        get() = original.kind

    override fun getElementName(index: Int): String {
        return original.getElementName(index)
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return original.getElementDescriptor(index)
    }

    override fun isElementOptional(index: Int): Boolean {
        return original.isElementOptional(index)
    }

    override val isInline: Boolean
        get() = original.isInline

    override fun equals(other: Any?): Boolean {
        val that = other as? ContextualDescriptor ?: return false
        return original == that.original && that.kClass == this.kClass
    }

    override fun hashCode(): Int {
        return kClass.hashCode() * 31 + serialName.hashCode()
    }

    override fun toString(): String {
        return "ContextDescriptor(kClass: $kClass, original: $original)"
    }
}
