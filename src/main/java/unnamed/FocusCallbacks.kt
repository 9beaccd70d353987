package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** Told when a screen's text input takes the focus (onStart) and when it is done with it (onStop). */
interface FocusCallbacks {
    fun onStart()
    fun onStop()
}

/** The focus callbacks of the screen that hosts the composition; none unless it provides them. */
val LocalFocusCallbacks = staticCompositionLocalOf<FocusCallbacks?> { null }
