/*
 * Wraps an Android Context as a ContextOwner.Binding, adding no members.
 */
package unnamed

import android.content.Context

class ContextHolder(private val context: Context) : ContextOwner.Binding
