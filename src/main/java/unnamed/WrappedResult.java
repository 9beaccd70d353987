/*
 * Returns the SdkPicker given at construction from getPicker, and also keeps the session provider
 * passed alongside it.
 */
package unnamed;

final class WrappedResult implements PickerSource {
  private final SessionProvider sessionProvider;
  private final SdkPicker sdk;

  WrappedResult(
          SdkPicker sdk, SessionProvider sessionProvider) {

    this.sdk = sdk;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Picker getPicker() {
    return sdk;
  }

}
