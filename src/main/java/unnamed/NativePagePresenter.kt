package unnamed

/** What a native page's view tells its presenter about its life and the reader's scrolling. */
interface NativePagePresenter {
    fun start()
    fun stop()
    fun onViewReady()
    fun onViewDestroyed()
    /** The page's list has been laid out with its real height. */
    fun onGlobalLayout()
    fun onScrolledToEnd()
}
