/*
 * A ViewModel base class that keeps the Application it was constructed with.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel

open class AppViewModel(
    private val application: Application
) : ViewModel()
