package unnamed

import android.os.Bundle

/** A navigation action with its arguments: the destination action's id (a) and the bundle it carries. */
interface lI1 {
    fun a(): Int

    fun getArguments(): Bundle
}
