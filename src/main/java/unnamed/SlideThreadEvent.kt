package unnamed

/**
 * A slide's class thread to show (ClassThreadSlideCoordinator): the slide's tree item, the
 * presentation that holds it and the thread, as a link to a slide's thread names them.
 */
data class SlideThreadEvent(val nodeId: String?, val parentContentId: String?, val threadId: String?)
