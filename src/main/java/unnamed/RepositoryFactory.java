/*
 * Supplies a Converter2 from JsonPayload to CourseSubscription by calling createDeserializer on
 * the stored StoreSerializerFactory each time get runs.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<Converter2<JsonPayload, CourseSubscription>> {
    private final StoreSerializerFactory factory;

    public RepositoryFactory(StoreSerializerFactory factory) {
        this.factory = factory;
    }

    public static RepositoryFactory create(StoreSerializerFactory factory) {
        return new RepositoryFactory(factory);
    }

    public static Converter2<JsonPayload, CourseSubscription> provide(StoreSerializerFactory factory) {
        // A null deserializer fails here with an exception rather than being injected.
        return Preconditions.checkNotNullFromProvides(factory.createDeserializer());
    }

    @Override
    public Converter2<JsonPayload, CourseSubscription> get() {
        return provide(factory);
    }
}
