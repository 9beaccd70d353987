package unnamed;

import io.reactivex.Scheduler;

/**
 * The course properties tracker under the name most of its callers inject it by. The app builds
 * one and hands it out under both names.
 */
public class CoursePropertiesManager extends HoudiniModulesTracker {

    public CoursePropertiesManager(
            CoursePropertiesRepository api,
            Scheduler mainThreadScheduler,
            Scheduler ioScheduler,
            CourseSessionController courseSessionController
    ) {
        super(api, mainThreadScheduler, ioScheduler, courseSessionController);
    }
}
