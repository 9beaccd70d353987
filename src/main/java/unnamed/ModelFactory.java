/*
 * Builds a ScoringModelValue from scoring inputs, deriving one extra timestamp on the way.
 */
package unnamed;

import java.util.List;

public abstract class ModelFactory implements ScoringModel {

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  ModelFactory() {
  }

  public static ScoringModel create(int seenCount, double currentTime, long firstSeen, boolean isFirstUpdate,
                            double deliveryTimeDecay, boolean disableExperienceSampling, double nextScore,
                            SessionInfo initialSessionInfo, SessionInfo lastSessionInfo, long initialInferredEventCount,
                            long lastInferredEventCount, AnalyticsParams analyticsParams, List<Policy> eligiblePolicies) {
    // Sum of firstSeen and both session timestamps, e.g. 1000 + 200 + 300 = 1500; very large
    // values can wrap the long.
    long latestSeen = firstSeen + initialSessionInfo.getTimestamp() + lastSessionInfo.getTimestamp();
    // Order differs from create's: the two event counts and analyticsParams come first, and
    // latestSeen goes between currentTime and firstSeen.
    return new ScoringModelValue(initialInferredEventCount, lastInferredEventCount, analyticsParams, seenCount, currentTime,
            latestSeen, firstSeen, isFirstUpdate, deliveryTimeDecay, disableExperienceSampling, nextScore,
            initialSessionInfo, lastSessionInfo, eligiblePolicies);
  }
}
