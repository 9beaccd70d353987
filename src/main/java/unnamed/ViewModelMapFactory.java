/*
 * Supplies a map from Class to JsonDeserializer by pulling a base map and four typed deserializers
 * from providers and passing them to the module's provideViewModelMap method. Each get call
 * fetches fresh values from all five providers, so any sharing depends on how they are scoped. The
 * static provideViewModelMap can be called directly with values already in hand, and create is
 * equivalent to the public constructor.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.courses.models.Course;
import com.google.gson.JsonDeserializer;

import java.util.Map;
import javax.inject.Provider;

public final class ViewModelMapFactory implements Factory<Map<Class, JsonDeserializer>> {
    private final ViewModelModule module;
    /**
     * Base map passed to the module along with the four deserializers; what ends up in the result
     * is decided by the module.
     */
    private final Provider<Map<Class, JsonDeserializer>> mapProvider;
    private final Provider<JsonDeserializer<ReportProvider>> reportProvider;
    private final Provider<JsonDeserializer<Course>> courseProvider;
    private final Provider<JsonDeserializer<CourseHolder>> courseHolderProvider;
    /**
     * Each of these four providers yields a deserializer for one type, and each is passed to the
     * module in declaration order.
     */
    private final Provider<JsonDeserializer<ViewModelFactoryItem>> factoryItemProvider;

    public ViewModelMapFactory(ViewModelModule module,
                               Provider<Map<Class, JsonDeserializer>> mapProvider,
                               Provider<JsonDeserializer<ReportProvider>> reportProvider,
                               Provider<JsonDeserializer<Course>> courseProvider,
                               Provider<JsonDeserializer<CourseHolder>> courseHolderProvider,
                               Provider<JsonDeserializer<ViewModelFactoryItem>> factoryItemProvider) {
        this.module = module;
        this.mapProvider = mapProvider;
        this.reportProvider = reportProvider;
        this.courseProvider = courseProvider;
        this.courseHolderProvider = courseHolderProvider;
        this.factoryItemProvider = factoryItemProvider;
    }

    public static ViewModelMapFactory create(ViewModelModule module,
                                             Provider<Map<Class, JsonDeserializer>> mapProvider,
                                             Provider<JsonDeserializer<ReportProvider>> reportProvider,
                                             Provider<JsonDeserializer<Course>> courseProvider,
                                             Provider<JsonDeserializer<CourseHolder>> courseHolderProvider,
                                             Provider<JsonDeserializer<ViewModelFactoryItem>> factoryItemProvider) {
        return new ViewModelMapFactory(module, mapProvider, reportProvider, courseProvider, courseHolderProvider, factoryItemProvider);
    }

    public static Map<Class, JsonDeserializer> provideViewModelMap(ViewModelModule module,
                                                                           Map<Class, JsonDeserializer> map,
                                                                           JsonDeserializer<ReportProvider> reportResource,
                                                                           JsonDeserializer<Course> courseResource,
                                                                           JsonDeserializer<CourseHolder> courseHolderResource,
                                                                           JsonDeserializer<ViewModelFactoryItem> factoryItemResource) {
        // A null map from the module fails here with an exception rather than being injected.
        return Preconditions.checkNotNullFromProvides(module.provideViewModelMap(map, reportResource, courseResource, courseHolderResource, factoryItemResource));
    }

    @Override
    public Map<Class, JsonDeserializer> get() {
        // Providers are read in parameter order; swapping two would not compile, because each
        // deserializer has its own type argument.
        return provideViewModelMap(module, mapProvider.get(), reportProvider.get(), courseProvider.get(), courseHolderProvider.get(), factoryItemProvider.get());
    }
}
