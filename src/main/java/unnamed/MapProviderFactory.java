package unnamed;

import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

/**
 * Produces one Map<Class, Resource> from three injected maps via the module.
 */
public final class MapProviderFactory implements Factory<Map<Class, Resource>> {
    private final QuestionsModule module;
    private final Provider<Map<Class, Resource>> firstMap;
    private final Provider<Map<Class, Resource>> secondMap;
    private final Provider<Map<Class, Resource>> thirdMap;

    public MapProviderFactory(
            QuestionsModule module,
            Provider<Map<Class, Resource>> firstMap,
            Provider<Map<Class, Resource>> secondMap,
            Provider<Map<Class, Resource>> thirdMap) {
        this.module = module;
        this.firstMap = firstMap;
        this.secondMap = secondMap;
        this.thirdMap = thirdMap;
    }

    public static MapProviderFactory create(
            QuestionsModule module,
            Provider<Map<Class, Resource>> firstMap,
            Provider<Map<Class, Resource>> secondMap,
            Provider<Map<Class, Resource>> thirdMap) {
        return new MapProviderFactory(module, firstMap, secondMap, thirdMap);
    }

    public static Map<Class, Resource> provideMaps(
            QuestionsModule module,
            Map<Class, Resource> firstMap,
            Map<Class, Resource> secondMap,
            Map<Class, Resource> thirdMap) {
        // The argument order is fixed as first, second, third. Keep it, because mergeResourceMaps
        // decides how a key present in more than one map is resolved.
        return Preconditions.checkNotNullFromProvides(module.mergeResourceMaps(firstMap, secondMap, thirdMap));
    }

    @Override
    public Map<Class, Resource> get() {
        return provideMaps(
                this.module,
                this.firstMap.get(),
                this.secondMap.get(),
                this.thirdMap.get());
    }
}
