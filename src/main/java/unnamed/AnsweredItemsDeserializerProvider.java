/*
 * Supplies the answered-items deserializer by asking a TypeAdapterModule for it. The static
 * provideDeserializer can be used without a factory instance.
 */
package unnamed;

import com.belrelor.android.app.course.answers.deserializers.ContentServiceAnsweredItemsDeserializer;

public final class AnsweredItemsDeserializerProvider implements Factory<ContentServiceAnsweredItemsDeserializer> {
    private final TypeAdapterModule source;

    public AnsweredItemsDeserializerProvider(TypeAdapterModule source) {
        this.source = source;
    }

    public static AnsweredItemsDeserializerProvider create(TypeAdapterModule source) {
        return new AnsweredItemsDeserializerProvider(source);
    }

    public static ContentServiceAnsweredItemsDeserializer provideDeserializer(TypeAdapterModule source) {
        return ProvisionChecks.checkNotNull(source.provideAnsweredItemsDeserializer());
    }

    @Override
    public ContentServiceAnsweredItemsDeserializer get() {
        // Nothing is cached, so each call asks the module again; any reuse is up to the module.
        return provideDeserializer(source);
    }

}
