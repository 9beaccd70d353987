/*
 * Supplies the Class-keyed TypeAdapterEntry map on demand: get() pulls one value from each
 * injected provider and passes both maps to QuestionsModule.provideClassMap, whose result must be
 * non-null. The static create and provideClassMap let callers build the factory or call the module
 * step directly.
 */
package unnamed;

import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

public final class ClassKeyMapProvider implements Factory<Map<Class, TypeAdapterEntry>> {
  private final QuestionsModule module;

  private final Provider<Map<Class, TypeAdapterEntry>> classMapProvider;

  /**
   * This second map uses wildcard generics, while the first map and the result use raw Class keys.
   */
  private final Provider<Map<Class<?>, TypeAdapterEntry<?>>> interfaceMapProvider;

  public ClassKeyMapProvider(QuestionsModule module,
      Provider<Map<Class, TypeAdapterEntry>> classMapProvider,
      Provider<Map<Class<?>, TypeAdapterEntry<?>>> interfaceMapProvider) {
    this.module = module;
    this.classMapProvider = classMapProvider;
    this.interfaceMapProvider = interfaceMapProvider;
  }

  public static ClassKeyMapProvider create(QuestionsModule module,
      Provider<Map<Class, TypeAdapterEntry>> classMapProvider,
      Provider<Map<Class<?>, TypeAdapterEntry<?>>> interfaceMapProvider) {
    return new ClassKeyMapProvider(module, classMapProvider, interfaceMapProvider);
  }

  public static Map<Class, TypeAdapterEntry> provideClassMap(QuestionsModule instance,
      Map<Class, TypeAdapterEntry> classMap, Map<Class<?>, TypeAdapterEntry<?>> interfaceMap) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // map never leaves this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideClassMap(classMap, interfaceMap));
  }

  @Override
  public Map<Class, TypeAdapterEntry> get() {
    return provideClassMap(module, classMapProvider.get(), interfaceMapProvider.get());
  }
}
