/*
 * Holds whether the window is in multi-window mode, plus the configuration given to the secondary
 * constructor.
 */
package unnamed

import android.content.res.Configuration

class MultiWindowState(
    val isInMultiWindowMode: Boolean
) {
    constructor(
        isInMultiWindowMode: Boolean,
        newConfig: Configuration
    ): this(isInMultiWindowMode) {
        configuration = newConfig
    }

    private var configuration: Configuration? = null
}
