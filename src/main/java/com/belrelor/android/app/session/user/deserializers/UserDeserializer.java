/*
 * Assembles a User by reading its role and then running three part deserializers over the same
 * flat JSON object: base details, organization details and subscription details. The role decides
 * which subscription deserializer runs: teachers use the owner variant and students the member
 * variant. Any failure in a part propagates as JsonParseException, so a user is either complete or
 * not built.
 */
package com.belrelor.android.app.session.user.deserializers;

import com.belrelor.android.app.session.user.models.Role;
import com.belrelor.android.app.session.user.models.User;
import com.belrelor.android.app.session.user.models.UserBaseDetails;
import com.belrelor.android.app.session.user.models.UserOrganizationDetails;
import com.belrelor.android.app.session.user.models.UserSubscriptionDetails;

import java.lang.reflect.Type;

import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class UserDeserializer implements JsonDeserializer<User> {
    private JsonDeserializer<UserBaseDetails> baseDetailsDeserializer;
    private JsonDeserializer<UserOrganizationDetails> organizationDeserializer;
    /**
     * Both subscription fields produce the same type; the parsed role alone decides which one is
     * used.
     */
    private JsonDeserializer<UserSubscriptionDetails> memberSubscriptionDeserializer;
    private JsonDeserializer<UserSubscriptionDetails> ownerSubscriptionDeserializer;

    public UserDeserializer(JsonDeserializer<UserBaseDetails> baseDetailsDeserializer,
                            JsonDeserializer<UserOrganizationDetails> organizationDeserializer,
                            JsonDeserializer<UserSubscriptionDetails> memberSubscriptionDeserializer,
                            JsonDeserializer<UserSubscriptionDetails> ownerSubscriptionDeserializer) {
        this.baseDetailsDeserializer = baseDetailsDeserializer;
        this.organizationDeserializer = organizationDeserializer;
        this.memberSubscriptionDeserializer = memberSubscriptionDeserializer;
        this.ownerSubscriptionDeserializer = ownerSubscriptionDeserializer;
    }

    @Override
    public User deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      JsonObject object = json.getAsJsonObject();
      if (object == null) {
        throw new JsonParseException("Unable to retrieve user object: " + json);
      }

      String roleServerName = JsonAccessors.getString(object, "role", null);
      if (roleServerName == null) {
        throw new JsonParseException("User object missing role: " + json);
      }

      // Any role name that Role.fromServerName does not map to STUDENT or TEACHER is rejected
      // below, so other roles cannot produce a User.
      Role role = Role.fromServerName(roleServerName);

      if (role != Role.STUDENT && role != Role.TEACHER) {
        throw new JsonParseException("User object missing valid role: " + json);
      }

      // Each part receives the whole user object, not a nested field, so all parts read keys from
      // the same level. Because the role check runs first, an invalid role fails before any part
      // is parsed.
      UserBaseDetails baseDetails = baseDetailsDeserializer.deserialize(object, UserBaseDetails.class, context);

      UserOrganizationDetails organizationDetails = organizationDeserializer.deserialize(object, UserOrganizationDetails.class, context);

      UserSubscriptionDetails subscriptionDetails =
              role == Role.TEACHER ?
                      ownerSubscriptionDeserializer.deserialize(object, UserSubscriptionDetails.class, context) :
                      memberSubscriptionDeserializer.deserialize(object, UserSubscriptionDetails.class, context);

      return new User(baseDetails, organizationDetails, subscriptionDetails, role);
    }
}
