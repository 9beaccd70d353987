/*
 * Builds PhoneNumberTapTracker objects from a MetricManager, a MutableSharedFlow and a Requester,
 * each taken from a Provider. create() wraps the three providers. Every get() fetches one value
 * from each provider and hands them, in the same order, to newInstance, which calls the
 * constructor, so each call yields a new tracker.
 */
package unnamed;

import javax.inject.Provider;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlin.Unit;

public final class PhoneNumberTapTrackerFactory implements Factory<PhoneNumberTapTracker> {
  private final Provider<MetricManager> firstProvider;

  private final Provider<MutableSharedFlow<Object>> secondProvider;

  private final Provider<Requester<Unit, Object>> thirdProvider;

  public PhoneNumberTapTrackerFactory(
                                                        Provider<MetricManager> firstProvider,
                                                        Provider<MutableSharedFlow<Object>> secondProvider,
                                                        Provider<Requester<Unit, Object>> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public PhoneNumberTapTracker get() {
    // The providers are queried on each call rather than once at construction, so any values that
    // change between calls reach each new tracker.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static PhoneNumberTapTrackerFactory create(
                                                                    Provider<MetricManager> firstProvider,
                                                                    Provider<MutableSharedFlow<Object>> secondProvider,
                                                                    Provider<Requester<Unit, Object>> thirdProvider) {
    return new PhoneNumberTapTrackerFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Takes values that have already been provided, in the constructor's order, so a tracker can be
   * built without any Provider.
   */
  public static PhoneNumberTapTracker newInstance(
                                                                                     MetricManager firstProvider,
                                                                                     MutableSharedFlow<Object> secondProvider, Requester<Unit, Object> thirdProvider) {
    return new PhoneNumberTapTracker(firstProvider, secondProvider, thirdProvider);
  }
}
