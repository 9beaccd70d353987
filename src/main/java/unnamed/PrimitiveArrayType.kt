/*
 * An array type whose name is the primitive's type name followed by "Array", worked out once at
 * construction.
 */
package unnamed

class PrimitiveArrayType(primitive: PrimitiveType) : ListLikeType(primitive, null) {
    private val typeName = "${primitive.typeName()}Array"

    override fun getName(): String = typeName
}
