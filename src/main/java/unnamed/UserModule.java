/*
 * Supplies JSON converters for User: three methods each return a new deserializer for one part of
 * the user object, and provideUserConverter combines three given part converters into a
 * UserDeserializer.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.belrelor.android.app.session.user.models.User;
import com.belrelor.android.app.session.user.models.UserBaseDetails;
import com.belrelor.android.app.session.user.models.UserOrganizationDetails;
import com.belrelor.android.app.session.user.models.UserSubscriptionDetails;

public class UserModule {
  public Converter2<JsonObject, UserBaseDetails> provideBaseDetailsConverter() {
    return new UserBaseDetailsDeserializer();
  }

  public Converter2<JsonObject, UserOrganizationDetails> provideOrganizationDetailsConverter() {
    return new UserOrganizationDetailsDeserializer();
  }

  public Converter2<JsonObject, UserSubscriptionDetails> provideSubscriptionDetailsConverter() {
    return new UserSubscriptionDetailsDeserializer();
  }

  /**
   * Uses the converters passed in rather than calling the methods above, so the caller decides
   * which instances are combined.
   */
  public Converter2<JsonObject, User> provideUserConverter(
      Converter2<JsonObject, UserBaseDetails> baseDetailsConverter,
      Converter2<JsonObject, UserOrganizationDetails> orgDetailsConverter,
      Converter2<JsonObject, UserSubscriptionDetails> subscriptionDetailsConverter) {
    return new UserDeserializer(baseDetailsConverter, orgDetailsConverter, subscriptionDetailsConverter);
  }
}
