/*
 * Formats an object's name and identity hash as name@hex.
 */
package unnamed

fun describeObject(obj: Any, name: String?): String {
    val objName = name ?: when {
        obj::class.java.isAnonymousClass -> obj::class.java.name
        else -> obj::class.java.simpleName
    }

    val addr = System.identityHashCode(obj)

    // Pads to seven hex digits, so a hash of 255 gives 00000ff.
    val hex = "%07x".format(addr)

    return "$objName@$hex"
}
