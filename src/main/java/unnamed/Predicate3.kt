package unnamed

import android.view.InputEvent

internal interface Predicate3 {

    /**
     * A member extension, so it is callable only with a Predicate3 in scope, e.g. inside
     * with(predicate).
     */
    fun InputEvent.matches(): Boolean
}
