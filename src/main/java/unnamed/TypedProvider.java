package unnamed;

/**
 * Adds nothing to Provider3; it only names the same contract.
 */
public interface TypedProvider<T> extends Provider3<T> {}
