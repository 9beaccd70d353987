package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.activity.OnBackPressedDispatcher

/**
 * A [LifecycleOwner] that exposes an [OnBackPressedDispatcher].
 */
interface OnBackPressedDispatcherOwner : LifecycleOwner {
    /**
     * The dispatcher that handles back presses for this owner.
     */
    val onBackPressedDispatcher: OnBackPressedDispatcher
}
