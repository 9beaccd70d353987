package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.courses.models.Course;

import java.util.Map;
import javax.inject.Provider;

public final class ViewModelMapFactory implements Factory<Map<Class, Resource>> {
    private final ViewModelModule module;
    private final Provider<Map<Class, Resource>> mapProvider;
    private final Provider<Resource<ReportProvider>> reportProvider;
    private final Provider<Resource<Course>> courseProvider;
    private final Provider<Resource<CourseHolder>> courseHolderProvider;
    private final Provider<Resource<ViewModelFactoryItem>> factoryItemProvider;

    public ViewModelMapFactory(ViewModelModule module,
                               Provider<Map<Class, Resource>> mapProvider,
                               Provider<Resource<ReportProvider>> reportProvider,
                               Provider<Resource<Course>> courseProvider,
                               Provider<Resource<CourseHolder>> courseHolderProvider,
                               Provider<Resource<ViewModelFactoryItem>> factoryItemProvider) {
        this.module = module;
        this.mapProvider = mapProvider;
        this.reportProvider = reportProvider;
        this.courseProvider = courseProvider;
        this.courseHolderProvider = courseHolderProvider;
        this.factoryItemProvider = factoryItemProvider;
    }

    public static ViewModelMapFactory create(ViewModelModule module,
                                             Provider<Map<Class, Resource>> mapProvider,
                                             Provider<Resource<ReportProvider>> reportProvider,
                                             Provider<Resource<Course>> courseProvider,
                                             Provider<Resource<CourseHolder>> courseHolderProvider,
                                             Provider<Resource<ViewModelFactoryItem>> factoryItemProvider) {
        return new ViewModelMapFactory(module, mapProvider, reportProvider, courseProvider, courseHolderProvider, factoryItemProvider);
    }

    public static Map<Class, Resource> provideViewModelMap(ViewModelModule module,
                                                                           Map<Class, Resource> map,
                                                                           Resource<ReportProvider> reportResource,
                                                                           Resource<Course> courseResource,
                                                                           Resource<CourseHolder> courseHolderResource,
                                                                           Resource<ViewModelFactoryItem> factoryItemResource) {
        return Preconditions.checkNotNullFromProvides(module.provideViewModelMap(map, reportResource, courseResource, courseHolderResource, factoryItemResource));
    }

    @Override
    public Map<Class, Resource> get() {
        return provideViewModelMap(module, mapProvider.get(), reportProvider.get(), courseProvider.get(), courseHolderProvider.get(), factoryItemProvider.get());
    }
}
