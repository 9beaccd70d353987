package unnamed

/**
 * Has no message or cause, so only its type identifies the failure.
 */
public class UnspecifiedException : Exception() {
    /** A link refused as coming from a bot rather than a person. */
    class BotIssue : Exception()
}
