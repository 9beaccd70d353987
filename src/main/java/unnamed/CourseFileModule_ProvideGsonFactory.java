/*
 * Supplies the Gson that the course file module builds from two JSON deserializers: one for a
 * single CourseFile and one for a map of strings to CourseFile. The constructor and create only
 * store the module and the two providers. get pulls one value from each provider and delegates to
 * the static provideGson.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;

import java.util.Map;
import javax.inject.Provider;

public final class CourseFileModule_ProvideGsonFactory implements Factory<Gson> {
  private final CourseFileModule module;

  private final Provider<JsonDeserializer<Map<String, CourseFile>>> typeAdaptersProvider;

  private final Provider<JsonDeserializer<CourseFile>> typeAdapterProvider;

  public CourseFileModule_ProvideGsonFactory(
      CourseFileModule module,
      Provider<JsonDeserializer<Map<String, CourseFile>>> typeAdaptersProvider,
      Provider<JsonDeserializer<CourseFile>> typeAdapterProvider) {
    this.module = module;
    this.typeAdaptersProvider = typeAdaptersProvider;
    this.typeAdapterProvider = typeAdapterProvider;
  }

  @Override
  public Gson get() {
    // Argument order matters: the map deserializer goes first and the single-file deserializer
    // second, matching provideGson's parameters.
    return provideGson(module, typeAdaptersProvider.get(), typeAdapterProvider.get());
  }

  public static CourseFileModule_ProvideGsonFactory create(
      CourseFileModule module,
      Provider<JsonDeserializer<Map<String, CourseFile>>> typeAdaptersProvider,
      Provider<JsonDeserializer<CourseFile>> typeAdapterProvider) {
    return new CourseFileModule_ProvideGsonFactory(module, typeAdaptersProvider, typeAdapterProvider);
  }

  public static Gson provideGson(
      CourseFileModule instance,
      JsonDeserializer<Map<String, CourseFile>> typeAdapters,
      JsonDeserializer<CourseFile> typeAdapter) {
    // Rejects a null Gson from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGson(typeAdapters, typeAdapter));
  }
}
