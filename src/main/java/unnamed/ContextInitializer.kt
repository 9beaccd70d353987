/*
 * Declares one setup step that receives an Android Context.
 */
package unnamed

import android.content.Context

interface ContextInitializer {
    fun initialize(context: Context)
}
