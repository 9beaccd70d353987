/*
 * Connects item clicks to the click handler and passes the handler's navigation callbacks straight
 * to the view. start registers the presenter as the handler's listener. Then, for each clicked
 * item id, it waits for the first tree state with a non-empty item map and hands that map to the
 * handler.
 */
package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class ModuleItemPresenter(
    private val moduleItemClickHandler: ModuleItemClickHandler,
    private val view : ModuleItemView,
    private val onItemClicked : MutableSharedFlow<String>,
    private val treeState : StateFlow<ModuleItemState>
) : SuspendingStartable, ModuleItemClickHandler.Listener {
    override fun onBack() {
        view.onBack()
    }

    override fun onItemSelected(id: String) {
        view.onItemSelected(id)
    }

    override fun onOpenUri(itemId: String, uriString: String) {
        view.onOpenUri(itemId, uriString)
    }

    override fun onOpenCourseItem(
        courseId: String,
        itemTitle: String,
        itemId: String,
        courseName: String
    ) {
        view.onOpenCourseItem(courseId, itemTitle, itemId, courseName)
    }

    override fun onMetaItemSelected(metaItem: MetaItem) {
        view.onMetaItemSelected(metaItem)
    }

    override fun onPreviewItem(
        courseId: String,
        itemTitle: String,
        itemId: String

    ) {
        view.onPreviewItem(courseId, itemTitle, itemId)
    }

    override fun onSlideSelected(metaItem: MetaItem, selectedSlideNumber: Int) {
        view.onSlideSelected(metaItem, selectedSlideNumber)
    }

    override suspend fun start() {
       moduleItemClickHandler.listener = this@ModuleItemPresenter

       // If the click flow fails, the handler's listener is cleared and the failure is swallowed,
       // so start returns normally.
       onItemClicked.catch {
           moduleItemClickHandler.listener = null
       }.collectLatest {itemContentId ->
           val moduleItems = ModuleItemMapFlow(ModuleTreeMapFlow(treeState)).first() ?: return@collectLatest

           moduleItemClickHandler.handleItemClick(itemContentId, moduleItems)

       }



    }
}
