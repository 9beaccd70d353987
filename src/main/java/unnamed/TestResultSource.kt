package unnamed

interface TestResultSource {
    /**
     * Looks up one test's details by its id, wrapped in dN2.
     */
    fun getTestResult(testId: String): dN2<TestDetails>
}
