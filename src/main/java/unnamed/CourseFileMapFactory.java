/*
 * Supplies the JSON deserializer for a string-keyed map of CourseFile, which CourseFileModule
 * builds from a PresentationMapper. get takes a mapper from settingsProvider on each call and
 * passes it to the static provideSettingsMap. That method passes the module's result through
 * ProvisionChecks.checkNotNull.
 */
package unnamed;

import com.google.gson.JsonDeserializer;
import java.util.Map;
import javax.inject.Provider;

public final class CourseFileMapFactory implements Factory<JsonDeserializer<Map<String, CourseFile>>> {
    private final CourseFileModule module;
    private final Provider<PresentationMapper> settingsProvider;

    public CourseFileMapFactory(CourseFileModule module, Provider<PresentationMapper> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    public static CourseFileMapFactory create(CourseFileModule module, Provider<PresentationMapper> settingsProvider) {
        return new CourseFileMapFactory(module, settingsProvider);
    }

    public static JsonDeserializer<Map<String, CourseFile>> provideSettingsMap(CourseFileModule module, PresentationMapper presentationMapper) {
        return ProvisionChecks.checkNotNull(module.provideCourseFilesDeserializer(presentationMapper));
    }

    @Override
    public JsonDeserializer<Map<String, CourseFile>> get() {
        // Nothing is cached here, so each call asks the module again.
        return provideSettingsMap(this.module, this.settingsProvider.get());
    }
}
