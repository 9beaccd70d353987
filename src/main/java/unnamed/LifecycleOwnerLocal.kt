package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

object LifecycleOwnerLocal {
    // Reuses the Compose UI local when it is present and not deprecated, otherwise falls back to a local without a default.
    val localLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> =
            runCatching {
                // A deprecated getter, a missing class or method, or a result of another type all
                // end at the fallback below.
                val clazz = LifecycleOwner::class.java.classLoader!!.loadClass(
                        "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt"
                )
                val getLocalLifecycleOwner = clazz.getMethod("getLocalLifecycleOwner")

                if (!getLocalLifecycleOwner
                                .annotations
                                .any { it is Deprecated }
                ) @Suppress("UNCHECKED_CAST") getLocalLifecycleOwner(null) as? ProvidableCompositionLocal<LifecycleOwner>
                else null
            }
                    .getOrNull()
                    ?: staticCompositionLocalOf(LocalLifecycleOwnerDefault.instance)
}
