package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import io.reactivex.disposables.Disposable

/**
 * The question-loading screen's presenter: takes the question of one meta item from the prefetch
 * cache, or from the server when no fresh copy is cached, and hands it to the screen; a failed load
 * shows the failure view, whose retry loads again.
 */
open class QuestionLoadingPresenter(
    private val view: QuestionLoadingView,
    private val metaItem: MetaItem,
    private val prefetcher: QuestionPrefetcher
) {
    private var loading: Disposable? = null

    init {
        view.setPresenter(this)
    }

    /** Loads the question unless a load is under way (the screen calls it on every start). */
    open fun start() {
        if (loading == null) load()
    }

    /** Drops the load under way; its result no longer reaches the screen. */
    open fun stop() {
        loading?.dispose()
        loading = null
    }

    open fun retry() {
        stop()
        load()
    }

    private fun load() {
        view.showLoading()
        loading = prefetcher.getQuestion(metaItem.id)
            .observeOn(MainScheduler.mainThread())
            .subscribe(
                { view.showQuestion(it.question, metaItem) },
                { view.showLoadFailure() }
            )
    }
}
