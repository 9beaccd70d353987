/*
 * Static helper that returns the builder's submission state after ProvisionChecks.checkNotNull.
 */
package unnamed;

public final class ItemListProvider implements Factory<AcePopupCountState<PasswordChangeController.Submission>> {
  public static AcePopupCountState<PasswordChangeController.Submission> provideItems(StringSource builder) {
    return ProvisionChecks.checkNotNull(builder.provideSubmissionState());
  }
}
