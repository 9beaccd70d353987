/*
 * Lazily builds navigation arguments by reflectively calling the args class's static fromBundle on
 * a Bundle from argumentProducer. It caches the result per instance and the Method per class.
 */
package unnamed

import android.os.Bundle
import java.lang.reflect.Method
import kotlin.reflect.KClass

/** A lazily-initialized property containing the [NavArgs] read from the bundle of [argumentProducer] */
class NavArgsLazy<Args : NavArgs>(
    private val navArgsClass: KClass<Args>,
    private val argumentProducer: () -> Bundle
) : Lazy<Args> {

    /**
     * Stays null until the first read of value, and isInitialized checks it.
     */
    private var cachedArgs: Args? = null

    override val value: Args
        get() {
            var args = cachedArgs
            if (args == null) {
                val arguments = argumentProducer()
                val method: Method = methodCache[navArgsClass]
                    ?: navArgsClass.java.getMethod("fromBundle", *fromBundleParameterTypes).also {
                        methodCache[navArgsClass] = it
                    }
                // A null receiver invokes fromBundle as a static method, and the cast to Args is
                // unchecked.
                @Suppress("UNCHECKED_CAST")
                args = method.invoke(null, arguments) as Args
                cachedArgs = args
            }
            return args
        }

    override fun isInitialized() = cachedArgs != null
}
