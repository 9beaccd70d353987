package unnamed

/**
 * Default value for a feature flag.
 */
fun assessmentInstructionsEnabled(): Boolean = true
