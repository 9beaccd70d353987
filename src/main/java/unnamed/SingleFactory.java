/*
 * Provides a JsonValue2-to-CourseProperties deserializer obtained from the held StoreFactory. Each
 * get() calls createDeserializer again and passes the result through ProvisionChecks.checkNotNull.
 */
package unnamed;

public final class SingleFactory implements Factory<Deserializer<JsonValue2, CourseProperties>> {
    private final StoreFactory source;

    public SingleFactory(StoreFactory storeFactory) {
        this.source = storeFactory;
    }

    public static SingleFactory create(StoreFactory storeFactory) {
        return new SingleFactory(storeFactory);
    }

    public static Deserializer<JsonValue2, CourseProperties> provide(StoreFactory storeFactory) {
        return ProvisionChecks.checkNotNull(storeFactory.createDeserializer());
    }

    @Override
    public Deserializer<JsonValue2, CourseProperties> get() {
        return provide(this.source);
    }
}
