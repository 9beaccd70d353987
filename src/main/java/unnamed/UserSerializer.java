/*
 * Turns a User into a JsonObject holding its role's server name and three nested objects, each
 * built by a serializer supplied to the constructor. The output keys are role, base_details,
 * organization_details and subscription_details, one for each part of the User.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.belrelor.android.app.session.user.models.User;
import com.belrelor.android.app.session.user.models.UserBaseDetails;
import com.belrelor.android.app.session.user.models.UserOrganizationDetails;
import com.belrelor.android.app.session.user.models.UserSubscriptionDetails;

class UserSerializer implements Serializer<User, JsonObject> {
  private Serializer<UserBaseDetails, JsonObject> baseDetailsSerializer;

  private Serializer<UserOrganizationDetails, JsonObject> organizationDetailsSerializer;

  private Serializer<UserSubscriptionDetails, JsonObject> subscriptionDetailsSerializer;

  public UserSerializer(Serializer<UserBaseDetails, JsonObject> baseDetailsSerializer, Serializer<UserOrganizationDetails, JsonObject> organizationDetailsSerializer,
                        Serializer<UserSubscriptionDetails, JsonObject> subscriptionDetailsSerializer) {
    this.baseDetailsSerializer = baseDetailsSerializer;
    this.organizationDetailsSerializer = organizationDetailsSerializer;
    this.subscriptionDetailsSerializer = subscriptionDetailsSerializer;
  }

  @Override
  public JsonObject serialize(User input) {
    JsonObject serializedUser = new JsonObject();

    // The role is stored by its server name, so the JSON carries the string the server uses for
    // that role.
    serializedUser.addProperty("role", input.getRole().getServerName());
    // Each nested part is shaped by its own serializer, so changing one part's format means
    // changing that serializer, not this class.
    serializedUser.add("base_details", baseDetailsSerializer.serialize(input.getBaseDetails()));
    serializedUser.add("organization_details", organizationDetailsSerializer.serialize(input.getOrganizationDetails()));
    serializedUser.add("subscription_details", subscriptionDetailsSerializer.serialize(input.getSubscriptionDetails()));

    return serializedUser;
  }
}
