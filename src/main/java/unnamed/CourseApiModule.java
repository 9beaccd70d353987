/*
 * Provider method that turns a Retrofit client into a CourseModulesApi through client.create, so
 * requests use that client's setup.
 */
package unnamed;

/**
 * MODULE
 * ---------------------------------------------------------------
 * Provides the course modules api.
 * ---------------------------------------------------------------
 */
public class CourseApiModule {

    public CourseModulesApi provideCourseModulesApi(Retrofit client) {
        return client.create(CourseModulesApi.class);
    }
}
