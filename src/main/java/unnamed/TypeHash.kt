/*
 * Hashes a serial descriptor together with its type parameters. It combines the name, the
 * parameters, and the flattened descriptors' names and kinds, using the multiplier 31.
 */
package unnamed

public fun SerialDescriptor.hashTypeWithParams(
    typeParams: Array<out SerialDescriptor>,
): Int {
    var result = serialName.hashCode()
    result = 31 * result + typeParams.contentHashCode()

    val descriptors = flattenDescriptors(this)
    // Each fold starts at 1, so an empty descriptor list still adds 1 at both steps.
    result = 31 * result + descriptors.fold(1) { acc, sd ->
        31 * acc + sd.serialName.hashCode()
    }
    result = 31 * result + descriptors.fold(1) { acc, sd ->
        31 * acc + sd.kind.hashCode()
    }
    return result
}
