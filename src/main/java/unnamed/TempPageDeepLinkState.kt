package unnamed

/**
 * State that holds info on deep linking into a page, along with its scroll state.
 */
data class TempPageDeepLinkState(
    val deepLink: PageDeepLinkState?,
    val scroll: PageScrollState?,
)
