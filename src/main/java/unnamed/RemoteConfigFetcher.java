package unnamed;

import io.reactivex.Scheduler;
import com.belrelor.android.app.metrics.periodic_metrics.TimedEvent;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;
import com.belrelor.android.app.util.metrics.MetricEvent;
import com.belrelor.android.app.logging.LogDispatcher;

import io.reactivex.disposables.Disposable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RemoteConfigFetcher implements ExpirationConfig {
   private final TimedEventStore usageTracker;
   private final MetricManager metricsProvider;
   private final ConnectionStateMonitor connectionMonitor;
   private CourseSessionController idProvider;
   private RemoteConfigService fetcher;
   private ConfigStore configRepository;
   private Scheduler executor;
   private ExponentialBackoff retryPolicy;
   private com.google.firebase.crashlytics.b crashlytics;
   private String logTag;
   private boolean started;
   /**
    * Stays true until a schedule happens while connected, so each start gets one immediate fetch
    * once online.
    */
   private boolean firstFetch = true;
   /**
    * Set while a request is in flight so overlapping fetchConfigs calls are dropped. Both
    * callbacks and stop clear it.
    */
   private boolean fetching;
   private final Object lock;
   private Set<Listener> listeners;
   /**
    * The last fetched map. It is replaced wholesale on success and edited in place by the store
    * listener.
    */
   private Map<String, CourseDetails> configValues;
   /**
    * Disposable of the request in flight, captured in onSubscribe.
    */
   private Disposable subscription;
   /**
    * Disposable of the pending timed fetch.
    */
   private Disposable fetchTask;
   private ConfigStore.ChangeListener configListener;

   public RemoteConfigFetcher(CourseSessionController idProvider, RemoteConfigService fetcher, ConfigStore configRepository, Scheduler executor, ExponentialBackoff retryPolicy, com.google.firebase.crashlytics.b crashlytics, String logTag, TimedEventStore usageTracker, MetricManager metricsProvider, ConnectionStateMonitor connectionMonitor) {
      this.idProvider = idProvider;
      this.fetcher = fetcher;
      this.configRepository = configRepository;
      this.executor = executor;
      this.retryPolicy = retryPolicy;
      this.crashlytics = crashlytics;
      this.logTag = logTag;
      this.usageTracker = usageTracker;
      this.metricsProvider = metricsProvider;
      this.connectionMonitor = connectionMonitor;
      this.lock = new Object();
      this.listeners = new HashSet();
      this.configValues = new HashMap();
      this.configListener = new ConfigStore.ChangeListener() {
         @Override
         public void onRemoved(String courseName) {
            // Notifies only when the course was actually cached.
            if (RemoteConfigFetcher.this.configValues.remove(courseName) != null) {
               RemoteConfigFetcher.this.dispatchConfigs(RemoteConfigFetcher.this.configValues);
            }

         }

         @Override
         public void onChanged(CourseDetails config) {
            String courseName = config.getName();
            // Skips dispatch when an equal config is already cached under that name, so an
            // identical change causes no notification.
            if (RemoteConfigFetcher.this.configValues.containsKey(courseName) && ((CourseDetails)RemoteConfigFetcher.this.configValues.get(courseName)).equals(config)) {
               return;
            }

            RemoteConfigFetcher.this.configValues.put(courseName, config);
            RemoteConfigFetcher.this.dispatchConfigs(RemoteConfigFetcher.this.configValues);
         }
      };
      // Registered at construction, so store changes update the cache and reach listeners even
      // before start.
      configRepository.addListener(this.configListener);
   }

   private void fetchConfigs() {
      String installationId = this.getInstallationId();
      // Fetches only when started, not already fetching, and a session id exists. Otherwise it
      // returns without scheduling another attempt.
      if (!this.fetching && !installationId.isEmpty() && this.started) {
         this.fetching = true;
         // Disposing the old request and timer first keeps at most one of each alive.
         DisposableUtils.dispose(this.subscription);
         DisposableUtils.dispose(this.fetchTask);
         this.fetcher.fetch(installationId).runOn(this.executor).subscribe(new ResultObserver<Map<String, CourseDetails>>() {
            @Override
            public void onSuccess(Map<String, CourseDetails> result) {
               RemoteConfigFetcher.this.fetching = false;
               // The whole cache is replaced by the fetched map, dropping entries the store
               // listener had added.
               RemoteConfigFetcher.this.configValues = result;
               RemoteConfigFetcher.this.dispatchConfigs(result);
               // reset's return value becomes the delay until the next refresh.
               long nextFetch = RemoteConfigFetcher.this.retryPolicy.reset();
               LogDispatcher.debug(RemoteConfigFetcher.this.logTag, "scheduleFetch:onSuccess: " + nextFetch);
               RemoteConfigFetcher.this.scheduleFetch(nextFetch);
            }

            @Override
            public void onError(Throwable e) {
               RemoteConfigFetcher.this.fetching = false;
               // NoNetworkException is not passed to crashlytics.f; every other error is wrapped
               // and passed.
               if (!(e instanceof NoNetworkException)) {
                  RemoteConfigFetcher.this.crashlytics.f(new CauseWrapperException(e));
               }

               RemoteConfigFetcher.this.dispatchError(e);
               // nextPeriod supplies the retry delay from the backoff.
               long nextFetch = RemoteConfigFetcher.this.retryPolicy.nextPeriod();
               LogDispatcher.debug(RemoteConfigFetcher.this.logTag, "scheduleFetch:onError: " + nextFetch);
               RemoteConfigFetcher.this.scheduleFetch(nextFetch);
            }

            @Override
            public void onSubscribe(Disposable s) {
               RemoteConfigFetcher.this.subscription = s;
            }
         });
      }
   }

   private String getInstallationId() {
      String installationId = this.idProvider.getSessionId();
      // Null maps to an empty string, which fetchConfigs treats as no session.
      return installationId == null ? "" : installationId;
   }

   private void dispatchError(Throwable error) {
      HashSet<Listener> listenersCopy;
      synchronized(this.lock) {
         // Copying under the lock lets listeners be added or removed while dispatch runs, without
         // concurrent modification of the set.
         listenersCopy = new HashSet(this.listeners);
      }

      Iterator<Listener> iterator = listenersCopy.iterator();

      while(iterator.hasNext()) {
         Listener listener = iterator.next();
         // Each listener is notified in its own task on the executor.
         this.executor.execute(new Runnable() {
            @Override
            public void run() {
               if (listener != null) {
                  listener.onError(error);
               }

            }
         });
      }

   }

   private void dispatchConfigs(Map<String, CourseDetails> results) {
      // Later edits to the cache do not reach the map listeners receive. All listeners in one
      // dispatch share this one copy.
      final HashMap<String, CourseDetails> resultsCopy = new HashMap(results);
      HashSet<Listener> listenersCopy;
      synchronized(this.lock) {
         listenersCopy = new HashSet(this.listeners);
      }

      Iterator<Listener> iterator = listenersCopy.iterator();

      while(iterator.hasNext()) {
         Listener listener = iterator.next();
         this.executor.execute(new Runnable() {
            @Override
            public void run() {
               if (listener != null) {
                  listener.onValuesChanged(resultsCopy, false);
               }

            }
         });
      }

   }

   private void scheduleFetch(long delay) {
      // A negative delay, or a call after stop, schedules nothing.
      if (this.started && delay >= 0L) {
         // The first fetch runs immediately when connected, otherwise it waits one backoff period.
         if (this.firstFetch) {
            if (this.connectionMonitor.isConnectedNow()) {
               this.firstFetch = false;
               delay = 0L;
            } else {
               delay = this.retryPolicy.getCurrentPeriod();
            }
         }

         // Replaces any pending timer so only the latest schedule fires.
         DisposableUtils.dispose(this.fetchTask);
         // Once the backoff reports too many errors, no further fetch is scheduled and an
         // exception is passed to crashlytics.f instead.
         if (!this.retryPolicy.hasExceededMaxErrors()) {
            this.fetchTask = this.executor.schedule(() -> {
               this.fetchConfigs();
            }, delay, TimeUnit.MILLISECONDS);
         } else {
            LogDispatcher.error(this.logTag, "scheduleFetch: Max retry count reached");
            this.crashlytics.f(new FetchRetryExceededException());
         }

      }
   }

   @Override
   public void addListener(Listener listener) {
      synchronized(this.lock) {
         this.listeners.add(listener);
      }
   }

   @Override
   public void removeListener(Listener listener) {
      synchronized(this.lock) {
         this.listeners.remove(listener);
      }
   }

   @Override
   public Map<String, CourseDetails> getValues() {
      // Returns the live cache map, not a copy.
      return this.configValues;
   }

   public void start() {
      // Stopping first cancels any request and timer left from an earlier start.
      this.stop();
      this.started = true;
      this.firstFetch = true;
      // Resets before reading the current period so the first delay comes from a fresh backoff.
      this.retryPolicy.reset();
      this.scheduleFetch(this.retryPolicy.getCurrentPeriod());
      // The usage metric is reported only for this one log tag, and only when the tracker says it
      // should be recorded; it is then marked recorded.
      if (this.logTag.equals("smm_custom_viewable_status") && this.usageTracker.shouldRecord(TimedEvent.UseStatusGroups)) {
         this.metricsProvider.getReporter().report(MetricEvent.UseStatusGroups, null, null, null);
         this.usageTracker.markRecorded(TimedEvent.UseStatusGroups);
      }

   }

   public void stop() {
      // With started cleared, later scheduleFetch and fetchConfigs calls do nothing.
      this.started = false;
      DisposableUtils.dispose(this.subscription);
      DisposableUtils.dispose(this.fetchTask);
      // Cleared here because the disposed request will not call back to clear it.
      this.fetching = false;
   }

   /**
    * Passed to crashlytics.f when the backoff's error limit is reached.
    */
   private static class FetchRetryExceededException extends Exception {
      private FetchRetryExceededException() {
      }
   }
}
