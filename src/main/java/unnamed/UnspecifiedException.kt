package unnamed

/**
 * Has no message or cause, so only its type identifies the failure.
 */
public class UnspecifiedException : Exception()
