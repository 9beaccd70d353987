/*
 * Builds V1Api and CourseApi proxies from the caller's Retrofit, calling create on each request.
 */
package unnamed;

public class ServiceAccessor {

    public V1Api getV1Service(Retrofit retrofit) {
        return retrofit.create(V1Api.class);
    }

    public CourseApi getCourseService(Retrofit retrofit) {
        return retrofit.create(CourseApi.class);
    }

}
