package unnamed

import android.view.InputEvent

internal interface InputEventPredicate {

    /**
     * A member extension, so it is callable only with an InputEventPredicate in scope, e.g. inside
     * with(predicate).
     */
    fun InputEvent.matches(): Boolean
}
