package unnamed

import android.os.Bundle

/** Builds fragment arguments from key/value pairs. */
object BundleFactory {
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
