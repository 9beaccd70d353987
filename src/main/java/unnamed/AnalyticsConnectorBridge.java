/*
 * Connects the app's event logging and listener registration to an analytics connector that
 * becomes available later through a Deferred. Until then, a no-op listener and a no-op logger are
 * in place, and callbacks added in the meantime are also kept in a pending list. When the Deferred
 * delivers the connector, the bridge registers a listener holder with it, replays the pending
 * callbacks into a live listener, and swaps in that listener and a batching logger under the
 * object's lock. The lambdas returned by createEventLogger and createListener read the current
 * listener and logger at each call.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A bridge between Firebase Analytics and the app's event logging.
 *
 * Listeners added before the analytics connector is available are kept and registered once it
 * becomes available.
 */
public class AnalyticsConnectorBridge {

  private final Deferred<AnalyticsConnector> connectorHolder;

  /**
   * Volatile so that the swap in onConnectorAvailable is seen by threads calling addListener;
   * while it is still the no-op type, addListener treats the connector as not yet available.
   */
  private volatile ConnectorListener connectorListener;

  /**
   * Guarded by synchronized(this), both when addListener appends and when onConnectorAvailable
   * replays it.
   */
  private final List<StringCallback> pendingListeners;

  /**
   * Volatile for the same reason as connectorListener; logEvent reads it fresh on every event.
   */
  private volatile BundleListener eventLogger;

  public AnalyticsConnectorBridge(Deferred<AnalyticsConnector> connectorHolder) {
    this(connectorHolder, new NoOpConnectorListener(), new NoOpBundleListener());
  }

  public AnalyticsConnectorBridge(Deferred<AnalyticsConnector> connectorHolder,
                                  ConnectorListener connectorListener,
                                  BundleListener eventLogger) {
    this.connectorHolder = connectorHolder;
    this.connectorListener = connectorListener;
    this.pendingListeners = new ArrayList<>();
    this.eventLogger = eventLogger;

    // Runs last, after every field is assigned, so a callback that fires at once still finds the
    // pending list and the no-op defaults.
    registerWithConnector();
  }

  private void registerWithConnector() {
    connectorHolder.whenAvailable(this::onConnectorAvailable);
  }

  private void logEvent(String name, Bundle bundle) {
    // Events sent before the connector is available go to the no-op logger; after the swap they go
    // to the BatchingLogger.
    eventLogger.onBundleResult(name, bundle);
  }

  private void addListener(StringCallback callback) {
    // The check, the add and the register share the lock with the replay-and-swap block, so a
    // callback can't be added to the pending list after the replay and then be missed.
    synchronized (this) {
      if (connectorListener instanceof NoOpConnectorListener) {
        // Connector is not available yet. Save this listener to register once the connector is available.
        pendingListeners.add(callback);
      }
      // Before availability this is the no-op listener; after the swap it is the live
      // ConnectorListenerImpl.
      connectorListener.register(callback);
    }
  }

  private void onConnectorAvailable(DeferredValue<AnalyticsConnector> connectorProvider) {
    Logger.getInstance().info("AnalyticsConnector now available.");
    AnalyticsConnector analyticsConnector = connectorProvider.get();
    ConnectorWrapper connectorWrapper = new ConnectorWrapper(analyticsConnector);
    AnalyticsListenerHolder listenerHolder = new AnalyticsListenerHolder();
    // A null registration means both origins were refused; the bridge then keeps its no-op
    // listener and logger.
    AnalyticsConnector.Registration registration = registerAnalyticsListener(analyticsConnector, listenerHolder);
    if (registration != null) {
      Logger.getInstance().info("Registered Firebase Analytics listener.");
      ConnectorListenerImpl connectorListener = new ConnectorListenerImpl();
      // The logger is built over the wrapped connector with a 500 millisecond interval.
      BatchingLogger eventLogger = new BatchingLogger(connectorWrapper, 500, TimeUnit.MILLISECONDS);
      synchronized (this) {
        for (StringCallback listener : pendingListeners) {
          connectorListener.register(listener);
        }
        listenerHolder.setListener(connectorListener);
        listenerHolder.setBatchingLogger(eventLogger);
        this.connectorListener = connectorListener;
        this.eventLogger = eventLogger;
      }
    } else {
      Logger.getInstance().warn("Could not register Firebase Analytics listener; a listener is already registered.");
    }

  }

  private static AnalyticsConnector.Registration registerAnalyticsListener(AnalyticsConnector analyticsConnector,
                                                                           AnalyticsListenerHolder listenerHolder) {
    // Tries one origin first and retries with "crash" only when that returns null; null comes back
    // only if both attempts fail.
    AnalyticsConnector.Registration registration = analyticsConnector.registerListener("", listenerHolder);
    if (registration == null) {
      Logger.getInstance()
          .info("Could not register AnalyticsConnectorListener with Crashlytics origin.");
      // Retry with the "crash" origin.
      registration = analyticsConnector.registerListener("crash", listenerHolder);
      if (registration != null) {
        Logger.getInstance().warn("A new version of the Google Analytics for Firebase SDK is now "
                        + "available. For improved performance and compatibility with "
                        + "Crashlytics, please update to the latest version.");
      }
    }
    return registration;
  }

  /**
   * The bound method reference can be handed out before the connector exists, because logEvent
   * looks up the current logger on each call.
   */
  public BundleListener createEventLogger() {
    return this::logEvent;
  }

  public ConnectorListener createListener() {
    return this::addListener;
  }
}
