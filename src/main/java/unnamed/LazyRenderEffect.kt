/*
 * Creates its RenderEffect through the subclass on first access, then returns the cached instance
 * afterwards.
 */
package unnamed

import android.graphics.RenderEffect

sealed class LazyRenderEffect {

    private var cachedRenderEffect: RenderEffect? = null

    val renderEffect: RenderEffect
        get() {
            return cachedRenderEffect ?: createRenderEffect().also { cachedRenderEffect = it }
        }

    protected abstract fun createRenderEffect(): RenderEffect
}
