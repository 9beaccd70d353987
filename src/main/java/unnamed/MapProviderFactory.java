/*
 * Supplies a deserializer map for injection. Each get call reads all three providers in order and
 * hands the maps to the static provideMaps. provideMaps has the module merge them and throws
 * NullPointerException if the merge yields null. create is equivalent to calling the constructor.
 */
package unnamed;

import com.google.gson.JsonDeserializer;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

/**
 * Produces one Map<Class, JsonDeserializer> from three injected maps via the module.
 */
public final class MapProviderFactory implements Factory<Map<Class, JsonDeserializer>> {
    private final QuestionsModule module;
    private final Provider<Map<Class, JsonDeserializer>> firstMap;
    private final Provider<Map<Class, JsonDeserializer>> secondMap;
    private final Provider<Map<Class, JsonDeserializer>> thirdMap;

    public MapProviderFactory(
            QuestionsModule module,
            Provider<Map<Class, JsonDeserializer>> firstMap,
            Provider<Map<Class, JsonDeserializer>> secondMap,
            Provider<Map<Class, JsonDeserializer>> thirdMap) {
        this.module = module;
        this.firstMap = firstMap;
        this.secondMap = secondMap;
        this.thirdMap = thirdMap;
    }

    public static MapProviderFactory create(
            QuestionsModule module,
            Provider<Map<Class, JsonDeserializer>> firstMap,
            Provider<Map<Class, JsonDeserializer>> secondMap,
            Provider<Map<Class, JsonDeserializer>> thirdMap) {
        return new MapProviderFactory(module, firstMap, secondMap, thirdMap);
    }

    /**
     * mergeResourceMaps decides how maps with overlapping Class keys combine. This method only
     * forwards the three maps in the order given and checks the result for null.
     */
    public static Map<Class, JsonDeserializer> provideMaps(
            QuestionsModule module,
            Map<Class, JsonDeserializer> firstMap,
            Map<Class, JsonDeserializer> secondMap,
            Map<Class, JsonDeserializer> thirdMap) {
        return Preconditions.checkNotNullFromProvides(module.mergeResourceMaps(firstMap, secondMap, thirdMap));
    }

    /**
     * Providers are queried first, second, then third, matching the parameter order of
     * provideMaps; swapping them changes the order the module receives.
     */
    @Override
    public Map<Class, JsonDeserializer> get() {
        return provideMaps(
                this.module,
                this.firstMap.get(),
                this.secondMap.get(),
                this.thirdMap.get());
    }
}
