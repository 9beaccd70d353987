package unnamed

import com.belrelor.android.app.deeplinking.DeepLinkState

interface DeepLinkHandler3 {
    fun setDeepLinkState(linkState: DeepLinkState?)
    fun setPageDeepLinkState(pageDeepLinkState: PageDeepLinkState)
    fun setSlideDeepLinkState(slideDeepLinkState: SlideDeepLinkState)
//staged:     fun setResult(result: DeepLinkResult)
    fun setTargetId(id: String)
    /**
     * These state streams may hold null; results is a separate event stream.
     */
    val deepLinkState: StateStream<DeepLinkState?>
    val pageDeepLinkState: StateStream<PageDeepLinkState?>
    val slideDeepLinkState: StateStream<SlideDeepLinkState?>
//staged:     val results: EventStream<DeepLinkResult>
    val targetId: StateStream<String?>
}

/** The link state in the call form the join-a-course screen reads it (THConfirmCourse.checkDeepLink). */
fun DeepLinkHandler3.getDeepLinkState(): StateStream<DeepLinkState?> = deepLinkState
