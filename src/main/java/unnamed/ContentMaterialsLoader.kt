/*
 * Builds MaterialEntity rows for one module from the content service's material list.
 * loadMaterials switches to the IO dispatcher and runs its body inside runCatchingState. It gets
 * the session id, waits for a settled content id list from the shared flow, fetches that module's
 * materials, and maps each item to an entity. The result comes back as a ContentIdList.
 */
package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.repository.content.model.AdvancedQuestionItemDetails
import com.belrelor.android.app.repository.content.model.DiscussionItemDetails
import com.belrelor.android.app.repository.content.model.ExternalServiceItemDetails.LongAnswerItemDetails
import com.belrelor.android.app.repository.content.model.ItemDetails
import com.belrelor.android.app.repository.content.model.LearningToolItemDetails
import com.belrelor.android.app.repository.content.model.QuestionItemDetails
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import unnamed.MaterialsResponse.MaterialContent
import unnamed.MaterialsResponse.MaterialItem

/**
 * mappedStateStatefulFlow is read both for its current value and by suspending until it leaves
 * Loading.
 */
class ContentMaterialsLoader(
    private val courseSessionManager: CourseSessionManager,
    private val contentService: ContentService,
    private val mappedStateStatefulFlow: YB1<ContentIdList<ContentId>>,
    private val ioDispatcher: z40,
) {

    // Uses the current state if it is settled, otherwise waits for the first non-loading state.
    private suspend fun loadContentId(): ContentId = when (val currentValue = mappedStateStatefulFlow.value) {
        is ContentIdList.Failure -> throw currentValue.exception
        is ContentIdList.Success -> currentValue.contentId
        else -> mappedStateStatefulFlow.first { it !is ContentIdList.Loading }.let {
            when (it) {
                is ContentIdList.Failure -> throw it.exception
                is ContentIdList.Success -> it.contentId
                // This branch cannot be reached, because the predicate passed to first excludes
                // Loading; it is there only so the when covers every case.
                ContentIdList.Loading -> throw IllegalStateException("Must not be called")
            }
        }
    }

    /**
     * Pairs each content variant with a ModuleItemType server name and a display string. Iframe,
     * Image and Video all become UNSUPPORTED, and a null Image or Video value becomes an empty
     * string.
     */
    private fun getServerNameAndValue(materialData: MaterialItem<*>): Pair<String, String> =
        when (materialData.content) {
            is MaterialContent.Slide -> ModuleItemType.SLIDE.serverName to materialData.content.value
            is MaterialContent.Item -> getItemServerNameAndTitle(materialData.content.details)
            is MaterialContent.File -> ModuleItemType.FILES.serverName to materialData.content.value
            is MaterialContent.Html -> ModuleItemType.PAGE.serverName to materialData.content.value
            is MaterialContent.Iframe -> ModuleItemType.UNSUPPORTED.serverName to materialData.content.value
            is MaterialContent.Image -> ModuleItemType.UNSUPPORTED.serverName to (materialData.content.value ?: "")
            is MaterialContent.Note -> ModuleItemType.PAGE.serverName to materialData.content.value
            is MaterialContent.Presentation -> ModuleItemType.PRESENTATION.serverName to materialData.content.value
            is MaterialContent.Video -> ModuleItemType.UNSUPPORTED.serverName to (materialData.content.value ?: "")
        }

    /**
     * For Item content, the value is the item's title rather than a raw content value, with one
     * server name per details subtype.
     */
    private fun getItemServerNameAndTitle(details: ItemDetails) =
        when (details) {
            is QuestionItemDetails ->
                ModuleItemType.QUESTION.serverName to details.title
            is LearningToolItemDetails ->
                ModuleItemType.LEARNING_TOOL.serverName to details.title
            is AdvancedQuestionItemDetails ->
                ModuleItemType.ADVANCED_QUESTION.serverName to details.title
            is DiscussionItemDetails ->
                ModuleItemType.DISCUSSION.serverName to details.title
            is LongAnswerItemDetails ->
                ModuleItemType.EXTERNAL_SERVICE_ITEM.serverName to details.title
        }

    suspend fun loadMaterials(moduleId: String): ContentIdList<List<MaterialEntity>> =
        withContext(ioDispatcher) {
            runCatchingState {
                // A missing session id is sent as an empty string instead of stopping the load.
                val sessionId = courseSessionManager.getSessionId() ?: ""
                // Suspends while the flow is still Loading, and throws the stored exception on
                // Failure.
                val contentId = loadContentId()
                // A module id missing from the ids map is requested with an empty string as its
                // id.
                val materials = contentService.getMaterials(sessionId, contentId.ids[moduleId] ?: "").data

                // A null items list gives an empty result, and each index becomes orderNum, so
                // entities keep the server's order.
                materials.items?.mapIndexed { index, materialItem ->
                    val (serverName, value) = getServerNameAndValue(materialItem)
                    // Only Slide content carries slide names, so every other type stores null
                    // here.
                    val slideIds = (materialItem.content as? MaterialContent.Slide)?.slides?.map { it.name }
                    // -1 marks an item that has no content id in the list.
                    val contentItemId = contentId.getItemContentId(materialItem.id)?.toLong() ?: -1L

                    // moduleId must be numeric, because toLong throws on any other string.
                    MaterialEntity(
                        id = -1L,
                        slideLevelVersion = moduleId.toLong(),
                        materialId = "",
                        itemId = materialItem.id,
                        type = serverName,
                        itemContentId = contentItemId,
                        value = value,
                        orderNum = index,
                        slideIds = slideIds,
                    )
                } ?: emptyList()
            }
        }
}
