package unnamed

import com.belrelor.android.app.deeplinking.DeepLinkState
import kotlinx.coroutines.flow.StateFlow

interface DeepLinkStateStore {
    fun setDeepLinkState(linkState: DeepLinkState?)
    fun setPageDeepLinkState(pageDeepLinkState: PageDeepLinkState?)
    fun setSlideDeepLinkState(slideDeepLinkState: SlideDeepLinkState?)
    fun setResult(result: DeepLinkResult)
    /** The join code of a linked course the student is not in, while it is being joined (null: none). */
    fun selectId(joinCode: String?)
    /** The link state, under the name the link handlers set it by. */
    fun updateDeepLinkState(linkState: DeepLinkState?) = setDeepLinkState(linkState)
    /**
     * These state streams may hold null; results is a separate event stream.
     */
    val deepLinkState: StateFlow<DeepLinkState?>
    val pageDeepLinkState: StateFlow<PageDeepLinkState?>
    val slideDeepLinkState: StateFlow<SlideDeepLinkState?>
    val deepLinkResults: kotlinx.coroutines.flow.Flow<DeepLinkResult>
    val selectedId: StateFlow<String?>
}

/** How joining a linked course ended: cancelled, or the course joined (null: the join failed). */
data class DeepLinkResult(val isCancelled: Boolean, val course: com.belrelor.android.app.courses.models.Course?)

/** The link state in the call form the join-a-course screen reads it (THConfirmCourse.checkDeepLink). */
fun DeepLinkStateStore.getDeepLinkState(): StateFlow<DeepLinkState?> = deepLinkState
