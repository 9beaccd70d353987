/*
 * Supplies the Gson deserializer for User by fetching four part deserializers, for base details,
 * organization details, subscription details and trial subscription details. It passes them to
 * UserMerger.merge and routes the result through ProvisionChecks.checkProvided. The constructor
 * and create take the same five arguments in the same order, and get and provide forward them
 * unchanged.
 */
package unnamed;

import com.belrelor.android.app.session.user.models.User;
import com.belrelor.android.app.session.user.models.UserBaseDetails;
import com.belrelor.android.app.session.user.models.UserOrganizationDetails;
import com.belrelor.android.app.session.user.models.UserSubscriptionDetails;
import com.google.gson.JsonDeserializer;
import javax.inject.Provider;

public final class UserFactory implements Factory<JsonDeserializer<User>> {
  private final UserMerger module;
  private final Provider<JsonDeserializer<UserBaseDetails>> baseDetailsSupplier;
  private final Provider<JsonDeserializer<UserOrganizationDetails>> organizationSupplier;
  /**
   * This field and the next share the type Provider<JsonDeserializer<UserSubscriptionDetails>>, so
   * the compiler cannot catch the two being swapped; only argument position separates regular
   * subscription from trial.
   */
  private final Provider<JsonDeserializer<UserSubscriptionDetails>> subscriptionSupplier;
  private final Provider<JsonDeserializer<UserSubscriptionDetails>> trialSubscriptionSupplier;

  public UserFactory(UserMerger module,
      Provider<JsonDeserializer<UserBaseDetails>> baseDetailsSupplier,
                     Provider<JsonDeserializer<UserOrganizationDetails>> organizationSupplier,
                     Provider<JsonDeserializer<UserSubscriptionDetails>> subscriptionSupplier,
                     Provider<JsonDeserializer<UserSubscriptionDetails>> trialSubscriptionSupplier) {
    this.module = module;
    this.baseDetailsSupplier = baseDetailsSupplier;
    this.organizationSupplier = organizationSupplier;
    this.subscriptionSupplier = subscriptionSupplier;
    this.trialSubscriptionSupplier = trialSubscriptionSupplier;
  }

  public static UserFactory create(UserMerger module,
                                   Provider<JsonDeserializer<UserBaseDetails>> baseDetailsSupplier,
                                   Provider<JsonDeserializer<UserOrganizationDetails>> organizationSupplier,
                                   Provider<JsonDeserializer<UserSubscriptionDetails>> subscriptionSupplier,
                                   Provider<JsonDeserializer<UserSubscriptionDetails>> trialSubscriptionSupplier) {
    return new UserFactory(module, baseDetailsSupplier, organizationSupplier, subscriptionSupplier, trialSubscriptionSupplier);
  }

  public static JsonDeserializer<User> provide(UserMerger module, JsonDeserializer<UserBaseDetails> base,
      JsonDeserializer<UserOrganizationDetails> org, JsonDeserializer<UserSubscriptionDetails> source,
      JsonDeserializer<UserSubscriptionDetails> inTrial) {
      // merge receives the regular subscription deserializer third and the trial one fourth; keep
      // this order when editing either call site.
      return ProvisionChecks.checkProvided(module.merge(base, org, source, inTrial));
  }

  @Override
  public JsonDeserializer<User> get() {
      // All four providers are queried on every call, in the order base, organization,
      // subscription, trial.
      return provide(module, baseDetailsSupplier.get(), organizationSupplier.get(), subscriptionSupplier.get(), trialSubscriptionSupplier.get());
  }
}
