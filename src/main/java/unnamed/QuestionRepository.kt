package unnamed

import io.reactivex.Observable

/**
 * A local store of questions ([T]) kept as cache entries ([E]). [observeQuestion] emits the entry
 * stored for a question id, and fails when there is none.
 */
interface QuestionRepository<T, E : Any> {
    fun observeQuestion(id: String): Observable<E>
}
