/*
 * Declares one Flow of Boolean values for implementers to supply.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface BooleanStateProvider {

    val enabledFlow: Flow<Boolean>
}
