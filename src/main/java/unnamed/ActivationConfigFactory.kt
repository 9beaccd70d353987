package unnamed

class ActivationConfigFactory {
    fun createActivationConfig(
        moduleActivationTimeProvider: ExpirationResolver,
        clock: Clock,
    ): QuestionSubmission.QuestionSubmissionFactory {
        // Configs built here always have module activation switched off.
        return QuestionSubmission.QuestionSubmissionFactory(
            shouldActivateModule = false,
            moduleActivationTimeProvider = moduleActivationTimeProvider,
            clock = clock,
        )
    }
}
