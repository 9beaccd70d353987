/*
 * When started, this combines the results flag with the keyboard state and switches the view
 * between two layouts.
 */
package unnamed

import com.belrelor.android.app.ui.compose.utils.Keyboard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ResultsKeyboardSync(
    private val showingResults: MutableStateFlow<Boolean>,
    private val keyboard: StateFlow<Keyboard>,
    private val view: ResultsKeyboardView
) : LifecycleStartable {

    override suspend fun start() {
        // The two flags are complements, so exactly one layout is enabled. For example, results
        // showing with the keyboard closed keeps the standard layout.
        FlowOps.collect(FlowOps.combine(showingResults, keyboard) { showing, kb ->
            view.setStandardLayoutEnabled(!showing || kb != Keyboard.Opened)
            view.setKeyboardResultsLayoutEnabled(showing && kb == Keyboard.Opened)
        })
    }
}
