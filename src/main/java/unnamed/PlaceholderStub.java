package unnamed;

/**
 * Has no members; being final, it cannot be subclassed, and only the default constructor exists.
 */
public final class PlaceholderStub {}
