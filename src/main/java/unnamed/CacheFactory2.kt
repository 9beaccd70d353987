/*
 * Builds a Logger from the color that DynamicColorProvider returns for the given context.
 */
package unnamed

import android.content.Context

object CacheFactory2 {

    @JvmStatic
    fun createCache(context: Context): Logger {
        val color: Int = DynamicColorProvider.getDynamicColor(context)
        return Logger(color)
    }
}
