/*
 * Builds a QuestionSubmissionFactory with its first argument fixed to false, passing the given
 * resolver and clock through unchanged.
 */
package unnamed

class ActivationConfigFactory {
    fun createActivationConfig(
        moduleActivationTimeProvider: ExpirationResolver,
        clock: Clock4,
    ): QuestionSubmission.QuestionSubmissionFactory {
        return QuestionSubmission.QuestionSubmissionFactory(
            false,
            moduleActivationTimeProvider,
            clock,
        )
    }
}
