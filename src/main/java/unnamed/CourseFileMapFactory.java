package unnamed;

import java.util.Map;

public final class CourseFileMapFactory implements BindingFactory<Resource<Map<String, CourseFile>>> {
    private final CourseFileModule module;
    private final BindingProvider<PresentationMapper> settingsProvider;

    public CourseFileMapFactory(CourseFileModule module, BindingProvider<PresentationMapper> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    public static CourseFileMapFactory create(CourseFileModule module, BindingProvider<PresentationMapper> settingsProvider) {
        return new CourseFileMapFactory(module, settingsProvider);
    }

    public static Resource<Map<String, CourseFile>> provideSettingsMap(CourseFileModule module, PresentationMapper presentationMapper) {
        return ProvisionChecks.checkNotNull(module.provideCourseFilesDeserializer(presentationMapper));
    }

    @Override
    public Resource<Map<String, CourseFile>> get() {
        return provideSettingsMap(this.module, this.settingsProvider.get());
    }
}
