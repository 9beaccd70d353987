package unnamed;

/**
 * Supplies an instance of T on each get(); the dependency that a DI factory takes for each of its
 * inputs. It is a javax.inject.Provider, so a library that asks for one accepts it.
 */
public interface Provider3<T> extends javax.inject.Provider<T> {
    @Override
    T get();
}
