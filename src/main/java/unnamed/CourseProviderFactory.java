/*
 * Supplies the course JSON serializer for dependency injection. get() pulls one serializer each
 * for base, organization and subscription details from its providers, then hands them with the
 * module to provideCourse. provideCourse asks the module to build the course serializer and passes
 * the result through Dagger's checkNotNullFromProvides, which throws rather than returning null.
 * create and the constructor only store their four arguments; no provider is called until get().
 */
package unnamed;

import com.google.gson.JsonObject;
import dagger.internal.Preconditions;
import com.belrelor.android.app.courses.models.Course;
import com.belrelor.android.app.courses.models.CourseBaseDetails;
import com.belrelor.android.app.courses.models.CourseOrganizationDetails;
import com.belrelor.android.app.courses.models.CourseSubscriptionDetails;
import javax.inject.Provider;

public final class CourseProviderFactory implements Factory<Serializer<Course, JsonObject>> {
  /**
   * The module that actually builds the course serializer. It is held directly rather than through
   * a Provider.
   */
  private final CourseSerializerModule repository;

  private final Provider<Serializer<CourseBaseDetails, JsonObject>> baseDetailsProvider;

  private final Provider<Serializer<CourseOrganizationDetails, JsonObject>> organizationDetailsProvider;

  private final Provider<Serializer<CourseSubscriptionDetails, JsonObject>> subscriptionDetailsProvider;

  public CourseProviderFactory(CourseSerializerModule repository,
      Provider<Serializer<CourseBaseDetails, JsonObject>> baseDetailsProvider,
      Provider<Serializer<CourseOrganizationDetails, JsonObject>> organizationDetailsProvider,
      Provider<Serializer<CourseSubscriptionDetails, JsonObject>> subscriptionDetailsProvider) {
    this.repository = repository;
    this.baseDetailsProvider = baseDetailsProvider;
    this.organizationDetailsProvider = organizationDetailsProvider;
    this.subscriptionDetailsProvider = subscriptionDetailsProvider;
  }

  @Override
  public Serializer<Course, JsonObject> get() {
    // Each call invokes all three providers once, in base, organization, subscription order.
    // Whether the parts are fresh or shared between calls depends on how those providers are
    // bound.
    return provideCourse(repository, baseDetailsProvider.get(), organizationDetailsProvider.get(), subscriptionDetailsProvider.get());
  }

  public static CourseProviderFactory create(CourseSerializerModule repository,
      Provider<Serializer<CourseBaseDetails, JsonObject>> baseDetailsProvider,
      Provider<Serializer<CourseOrganizationDetails, JsonObject>> organizationDetailsProvider,
      Provider<Serializer<CourseSubscriptionDetails, JsonObject>> subscriptionDetailsProvider) {
    return new CourseProviderFactory(repository, baseDetailsProvider, organizationDetailsProvider, subscriptionDetailsProvider);
  }

  public static Serializer<Course, JsonObject> provideCourse(CourseSerializerModule repository,
      Serializer<CourseBaseDetails, JsonObject> baseDetails,
      Serializer<CourseOrganizationDetails, JsonObject> organizationDetails,
      Serializer<CourseSubscriptionDetails, JsonObject> subscriptionDetails) {
    return Preconditions.checkNotNullFromProvides(repository.provideCourseSerializer(baseDetails, organizationDetails, subscriptionDetails));
  }
}
