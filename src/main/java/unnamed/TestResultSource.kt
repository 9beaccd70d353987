package unnamed

import io.reactivex.Single

interface TestResultSource {
    /**
     * Looks up one test's details by its id, wrapped in Single.
     */
    fun getTestResult(testId: String): Single<TestDetails>
}
