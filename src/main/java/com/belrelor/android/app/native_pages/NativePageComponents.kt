package com.belrelor.android.app.native_pages

/**
 * Where a native page fragment gets the factory of its page component. The app's wiring
 * [register]s the factory once; until then there is none.
 */
internal object NativePageComponents {
    private var factory: NativePageComponent.Factory? = null

    fun register(factory: NativePageComponent.Factory) {
        this.factory = factory
    }

    @JvmStatic
    fun createFactory(): NativePageComponent.Factory =
        checkNotNull(factory) { "No native page component factory is registered" }
}
