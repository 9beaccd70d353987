package unnamed

import android.os.Bundle
import androidx.navigation.NavOptions

/**
 * Holds the destination, navigation options and default arguments of a navigation request.
 */
class NavRequest @JvmOverloads constructor(
    val destinationId: Int,
    var navOptions: NavOptions? = null,
    var defaultArguments: Bundle? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavRequest) return false
        // Arguments match when both are the same bundle or both are null. Otherwise both bundles
        // must hold the same number of keys and every key of this request's bundle must map to an
        // equal value in the other one.
        return destinationId == other.destinationId &&
            navOptions == other.navOptions &&
            defaultArguments?.size() == other.defaultArguments?.size() &&
            (defaultArguments == other.defaultArguments ||
                defaultArguments?.keySet()?.all {
                    defaultArguments?.get(it) == other.defaultArguments?.get(it)
                } == true)
    }

    override fun hashCode(): Int {
        var result = destinationId
        result = 31 * result + navOptions.hashCode()
        // Values are mixed in the order the keys are iterated. A null navOptions adds 0.
        defaultArguments?.keySet()?.forEach { key ->
            result = 31 * result + defaultArguments?.get(key).hashCode()
        }
        return result
    }

    /**
     * Prints the destination in hex, for example 255 becomes "NavRequest(0xff)". Arguments are
     * left out.
     */
    override fun toString(): String {
        return buildString {
            append(NavRequest::class.java.simpleName)
            append("(0x")
            append(Integer.toHexString(destinationId))
            append(")")
            if (navOptions != null) {
                append(" navOptions=")
                append(navOptions)
            }
        }
    }
}
