package unnamed

import android.view.ViewGroup

public object LayerFactory {
    /**
     * Creates a layer holder backed by [layerContainer].
     */
    @JvmStatic
    public fun createLayerManager(layerContainer: ViewGroup): GraphicsLayerHolder {
        // A new LayerLayout is created on every call; nothing is cached.
        return LayerLayout(layerContainer)
    }
}
