package unnamed

import io.reactivex.Single
import retrofit2.HttpException

/**
 * A test's details with its schedule as their summary, from [repository]; a refusal by the server
 * comes as an [ApiException] carrying the server's answer (the exam's error code).
 */
class EndpointFetcherImpl(private val repository: TestRepository) : TestResultSource {
    override fun getTestResult(testId: String): Single<TestDetails> =
        repository.observeTestDetails(testId)
            .zipWith(repository.observeTestSummary(testId)) { details, schedule -> details.copy(summary = schedule) }
            .firstOrError()
            .onErrorResumeNext { e: Throwable ->
                Single.error(
                    if (e is HttpException) {
                        val response = e.response()
                        ApiException(e.code(), response?.raw()?.request?.url?.toString(), response?.errorBody()?.string(), e.message())
                    } else e
                )
            }
}
