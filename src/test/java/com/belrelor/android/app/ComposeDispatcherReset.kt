package com.belrelor.android.app

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Why this exists: Compose's process-wide AndroidUiDispatcher.Main keeps `scheduledTrampolineDispatch` /
 * `scheduledFrameDispatch` set while it has a post pending on the main looper or choreographer. A test that
 * ends with Compose work queued (one that failed mid-way, or was slowed down by load) leaves them set when
 * Robolectric's reset drops the posts, so the dispatcher never posts again and no later Compose screen in
 * that JVM updates: one timeout became 20 failures. Before each test (run inside the sandbox, registered in
 * META-INF/services) this clears both flags, by reflection through the sandbox's class loader, once a test has
 * created Main. Its queues stay: they hold live work, such as the resumption of GlobalSnapshotManager's
 * process-wide loop, which runs at the next dispatch.
 */
class ComposeDispatcherReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val loader = Thread.currentThread().contextClassLoader
        val dispatcherClass = try {
            Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher", true, loader)
        } catch (e: ClassNotFoundException) {
            return
        }
        val main = dispatcherClass.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
        val lazy = Class.forName("kotlin.Lazy", false, loader)
        if (lazy.getMethod("isInitialized").invoke(main) != true) return
        val context = lazy.getMethod("getValue").invoke(main)
        val key = Class.forName("kotlin.coroutines.ContinuationInterceptor", false, loader).getField("Key").get(null)
        val contextClass = Class.forName("kotlin.coroutines.CoroutineContext", false, loader)
        val keyClass = Class.forName("kotlin.coroutines.CoroutineContext\$Key", false, loader)
        val dispatcher = contextClass.getMethod("get", keyClass).invoke(context, key)
        fun field(name: String) = dispatcherClass.getDeclaredField(name).apply { isAccessible = true }
        synchronized(field("lock").get(dispatcher)) {
            field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
            field("scheduledFrameDispatch").setBoolean(dispatcher, false)
        }
    }
}
