/*
 * Sets tabViewVisible to true on each emission of onCollapseQuestionSheet. Collecting a shared
 * flow never completes, so start() suspends until its coroutine is cancelled.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

class CollapseSheetStarter(
    private val onCollapseQuestionSheet: MutableSharedFlow<Any>,
    private val tabViewVisible: MutableStateFlow<Boolean>
) : SuspendingStartable {
    override suspend fun start() {
        onCollapseQuestionSheet.collectLatest {
            tabViewVisible.value = true
        }
    }
}
