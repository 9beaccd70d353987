package unnamed

import io.sentry.android.core.SentryLogcatAdapter
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.jvm.JvmStatic
import kotlin.jvm.java
import kotlin.reflect.KClass

/**
 * Utility class for safely performing reflection operations with error handling.
 */
object ReflectionGuard {
    /**
     * Safely execute a reflection operation, catching ClassNotFoundException and
     * NoSuchMethodException.
     *
     * @param errorMessage Optional message to log on failure
     * @param block The reflection operation to execute
     * @return true if the reflection succeeded, false otherwise
     */
    @JvmStatic
    inline fun safeReflectionCall(
        errorMessage: String?,
        block: () -> Boolean,
    ): Boolean {
        // Only ClassNotFoundException and NoSuchMethodException are caught; anything else,
        // including NoClassDefFoundError, propagates to the caller.
        return try {
            val result = block()
            // A false result is logged only when errorMessage is non-null.
            if (!result && errorMessage != null) {
                SentryLogcatAdapter.d("ReflectionGuard", errorMessage)
            }
            result
        } catch (e: ClassNotFoundException) {
            SentryLogcatAdapter.d("ReflectionGuard", "ClassNotFound: ${errorMessage ?: ""}")
            false
        } catch (e: NoSuchMethodException) {
            SentryLogcatAdapter.d("ReflectionGuard", "NoSuchMethod: ${errorMessage ?: ""}")
            false
        }
    }

    /**
     * Check if a class is available at runtime.
     *
     * @param classLoader Block that loads the class
     * @return true if the class was found, false otherwise
     */
    inline fun isClassAvailable(crossinline classLoader: () -> Class<*>): Boolean {
        // Unlike safeReflectionCall, this also treats NoClassDefFoundError as unavailable.
        return try {
            classLoader()
            true
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: NoClassDefFoundError) {
            false
        }
    }

    /**
     * Extension to check if a method has a specific return type.
     *
     * @param clazz The expected return type
     * @return true if the return type matches
     */
    fun Method.hasReturnType(clazz: Class<*>): Boolean = this.returnType == clazz

    /**
     * The KClass goes through .java, so Int::class matches a primitive int return type but not
     * Integer.
     */
    fun Method.hasReturnType(clazz: KClass<*>): Boolean =
        this.hasReturnType(clazz.java)

    /**
     * Extension to check if a method is public.
     *
     * @return true if the method has public access
     */
    fun Method.isPublic(): Boolean = Modifier.isPublic(modifiers)
}
