/*
 * Builds a Component from a ContextHolder and a cache created for that Context.
 */
package unnamed

import android.content.Context

object ComponentFactory {
    @JvmStatic
    fun createComponent(context: Context): BaseWrapper.Component {
        return ComponentImpl(ContextHolder(context), CacheFactory2.createCache(context))
    }
}
