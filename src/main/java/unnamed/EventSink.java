/*
 * Contract for a closeable recorder of custom, identify and flag-evaluation events for a context,
 * with switches for offline and disabled states.
 */
package unnamed;

import com.launchdarkly.sdk.EvaluationReason;
import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;

import java.io.Closeable;

public interface EventSink extends Closeable
{

  void setOffline(boolean offline);

  /**
   * metricValue is a boxed Double, so it can be passed as null.
   */
  void recordCustom(LDContext user, String eventName, LDValue data, Double metricValue);

  void recordIdentify(LDContext user);


  void setDisabled(boolean newDisabled);


  void recordEvaluation(LDContext user, String flagKey, int flagVersion, int variation, LDValue value, EvaluationReason reason, LDValue defaultVal,  boolean requireExperimentData, Long debugEventsUntil);
}
