package unnamed

import com.belrelor.android.app.deeplinking.DeepLinkState
import kotlinx.coroutines.flow.StateFlow

interface DeepLinkHandler3 {
    fun setDeepLinkState(linkState: DeepLinkState?)
    fun setPageDeepLinkState(pageDeepLinkState: PageDeepLinkState)
    fun setSlideDeepLinkState(slideDeepLinkState: SlideDeepLinkState)
//staged:     fun setResult(result: DeepLinkResult)
    fun setTargetId(id: String)
    /**
     * These state streams may hold null; results is a separate event stream.
     */
    val deepLinkState: StateFlow<DeepLinkState?>
    val pageDeepLinkState: StateFlow<PageDeepLinkState?>
    val slideDeepLinkState: StateFlow<SlideDeepLinkState?>
//staged:     val results: EventStream<DeepLinkResult>
    val targetId: StateFlow<String?>
}
