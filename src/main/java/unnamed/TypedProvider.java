package unnamed;

import javax.inject.Provider;

/**
 * Adds nothing to javax.inject.Provider; it only names the same contract.
 */
public interface TypedProvider<T> extends Provider<T> {}
