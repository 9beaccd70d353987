/*
 * Wraps a composable body of any arity so that it runs inside a restart group keyed by key. Each
 * call finds the composer among the arguments, records the active scope when tracked, and runs the
 * stored block with merged changed flags. setBlock swaps the body, and when an earlier body
 * existed it invalidates every recorded scope. The restart hook calls invoke again with a new
 * composer and updated flags.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaN
import androidx.compose.runtime.internal.b
import androidx.compose.runtime.internal.d
import androidx.compose.runtime.internal.e
import kotlin.jvm.functions.FunctionN

class RestartableComposableLambda(
    private val key: Int,
    private val tracked: Boolean,
    override val arity: Int
) : ComposableLambdaN {

    /**
     * Stays null until setBlock runs, and invoke casts it with no null check, so setBlock must be
     * called before the first invoke.
     */
    private var block: FunctionN<*>? = null

    /** Index of the composer among the invoke arguments; the changed flags take one slot per ten parameters. */
    private fun reduceSlotIndex(params: Int): Int {
        // For 14 arguments, argSize starts at 12. One loop pass makes it 11 and iterator 2, then
        // 20 < 11 ends the loop, giving 11.
        var argSize = params - 2
        var iterator = 1
        while (iterator * 10 < argSize) {
            argSize--
            iterator++
        }

        return argSize
    }

    private var scopes: MutableList<RestartScope>? = null
    private var currentScope: RestartScope? = null

    /**
     * Runs only when tracked. A scope that matches currentScope under d replaces it. Otherwise it
     * replaces the first matching entry in scopes or is appended, and the list is created on first
     * use.
     */
    private fun recordScope(c: Composer) {
        if (this.tracked) {
            c.z()?.let { scope ->
                c.H(scope)
                if (this.currentScope.d(scope)) {
                    this.currentScope = scope
                } else {
                    val localScopes = scopes
                    if (localScopes == null) {
                        scopes = mutableListOf<RestartScope>().also { it.add(scope) }
                    } else {
                        var foundOverwrite = false
                        val size = localScopes.size
                        var index = 0
                        while (index < size) {
                            if (localScopes[index].d(scope)) {
                                localScopes[index] = scope
                                foundOverwrite = true
                                break
                            }
                            index++
                        }

                        if (!foundOverwrite) {
                            localScopes.add(scope)
                        }
                    }
                }
            }
        }
    }

    private fun invalidateScopes() {
        if (this.tracked) {
            this.currentScope?.let {
                it.invalidate()
                this.currentScope = null
            }
            this.scopes?.let { scopes ->
                scopes.forEach { it.invalidate() }
                scopes.clear()
            }
        }
    }

    fun setBlock(block: Any?) {
        if (block != this.block) {
            // Invalidation happens only when a previous body existed, so the first assignment
            // leaves all scopes untouched.
            var invalidate = this.block != null
            this.block = block as FunctionN<*>
            if (invalidate) invalidateScopes()
        }
    }

    override fun invoke(vararg args: Any?): Any? {
        val slotIndex = reduceSlotIndex(args.size)
        val composer = args[slotIndex] as Composer
        // every argument except the last changed flags
        val realArgs = args.copyOfRange(fromIndex = 0, toIndex = args.size - 1)
        val changed = args[args.size - 1] as Int

        val c = composer.startRestartGroup(key)
        recordScope(c)

        val dirty = changed or if (c.R(this)) b(slotIndex) else e(slotIndex)

        @Suppress("UNCHECKED_CAST")
        val block = this.block as FunctionN<*>
        val result = block.invoke(*realArgs, dirty)

        // When the group yields a restart hook, it runs invoke again with the leading arguments
        // and the new composer. The first flags word is updated and always has bit 1 set, and the
        // remaining flags words are updated too.
        c.l()?.setContent { nextComposition: Composer, _: Int ->
            this.invoke(
                *args.copyOfRange(fromIndex = 0, toIndex = slotIndex),
                nextComposition,
                updateChangedFlags(args[slotIndex + 1] as Int) or 1,
                *Array(args.size - slotIndex - 2) {
                    updateChangedFlags(args[slotIndex + 2 + it] as Int)
                }
            )
            Unit
        }
        return result
    }
}
