package unnamed

/** The token-giving JavaScript interface under the name the slides screen gives it. */
typealias ApiCredentialsJsInterface = AuthInterface
