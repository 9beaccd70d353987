/*
 * Supplies a GradebookFeature JSON deserializer from a held module. get() passes the module to the
 * static provide(), which calls the module's c() and fails through checkNotNullFromProvides on a
 * null result; each get() calls the module again.
 */
package unnamed;

import com.google.gson.JsonDeserializer;
import dagger.internal.Preconditions;

public final class ModuleObservableFactory implements Factory<JsonDeserializer<GradebookFeature>> {

    private final GsonModule3 module;

    public ModuleObservableFactory(GsonModule3 module) {
        this.module = module;
    }

    public static ModuleObservableFactory create(GsonModule3 module) {
        return new ModuleObservableFactory(module);
    }

    public static JsonDeserializer<GradebookFeature> provide(GsonModule3 instance) {
        return Preconditions.checkNotNullFromProvides(instance.c());
    }

    @Override
    public JsonDeserializer<GradebookFeature> get() {
        return provide(module);
    }
}
