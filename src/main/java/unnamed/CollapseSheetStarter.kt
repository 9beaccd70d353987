package unnamed

import kotlinx.coroutines.flow.collectLatest

class CollapseSheetStarter(
    private val onCollapseQuestionSheet: MutableEventFlow<Any>,
    private val tabViewVisible: MutableValue2<Boolean>
) : Startable2 {
    override suspend fun start() {
        // Every collapse event shows the tab view; nothing here ever hides it.
        onCollapseQuestionSheet.collectLatest {
            tabViewVisible.value = true
        }
    }
}
