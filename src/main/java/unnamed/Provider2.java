package unnamed;

/**
 * The DI factory contract: get() builds or returns the bound instance. A factory is itself a
 * provider, so it can be handed to the factories that depend on its type.
 */
public interface Provider2<T> extends Factory<T> {
}
