/*
 * Watches one timer document in Firestore for the current user, course and item, and reports
 * changes to a single TimerListener. start records the item and listener, releases any earlier
 * registration and auth subscription, and then follows the sign-in state: signing in attaches the
 * snapshot listener and signing out removes it. Each snapshot is converted to a TimerState and an
 * UnModifiedTimerState, which are compared with the ones last stored here to decide which
 * callbacks fire. stop ends the subscription, detaches the listener and clears the callback
 * target.
 */
package unnamed;

import io.reactivex.Scheduler;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.belrelor.android.app.learning_tools.advanced_question_update.models.entity.UnModifiedTimerState;
import com.belrelor.android.app.logging.LogDispatcher;

import java.util.Locale;
import java.util.Map;

public class TimerManager {
   private static final String TAG = "Xe3";

   private final CourseSessionController userSession;

   private final FirebaseAppManager firestoreSource;
   private final ThrowingFunction<DocumentSnapshot, TimerState> timerConverter;
   private final ThrowingFunction<DocumentSnapshot, UnModifiedTimerState> stateConverter;

   private Scheduler scheduler;

   private io.reactivex.disposables.Disposable authSubscription;

   private final com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics;
   /**
    * Registration from the latest attachListener, kept so that detachListener can remove it.
    */
   private ListenerRegistration listenerRegistration;
   private String itemId;
   /**
    * Last TimerState taken from a snapshot. start sets it to null, so the first converted state
    * afterwards counts as a status change.
    */
   private TimerState timerState;

   private UnModifiedTimerState unmodifiedState;
   private TimerListener listener;

   /**
    * A null snapshot or an error is passed to crashlytics.recordException and the event is then dropped, leaving
    * stored state unchanged.
    */
   public final EventListener<DocumentSnapshot> documentListener = new EventListener<DocumentSnapshot>() {
      @Override
      public void onEvent(DocumentSnapshot snapshot,
                    FirebaseFirestoreException error) {
         if (snapshot == null || error != null) {
            String msg = "Question timer document is null, or a Firestore exception occurred. " + error + ". " + snapshot;
            LogDispatcher.debug(TAG, "setListener : " + msg);
            if (error == null) {
               crashlytics.recordException(new ConfigException(msg));
            } else {
               crashlytics.recordException(new ConfigException(msg, error));
            }
            return;
         }

         // An empty or null field map is skipped without logging and without changing stored
         // state.
         Map<String, Object> data = snapshot.getData();
         if (data == null || data.isEmpty()) {
            return;
         }

         TimerState timerState;
         UnModifiedTimerState unModifiedTimerState;
         // Both conversions must succeed before anything is stored; if either one fails, both
         // previous states stay in place.
         try {
            timerState = timerConverter.apply(snapshot);
            unModifiedTimerState = stateConverter.apply(snapshot);
         } catch (DocumentConversionException e) {
            String msg = "Could not convert Firestore question timer document to TimerState. " + e + ". " + snapshot;
            LogDispatcher.debug(TAG, "setListener : " + msg);
            crashlytics.recordException(new ConfigException(msg, e));
            return;
         }

         // Only logged; the converted states are still stored below, so later comparisons stay
         // current.
         if (listener == null) {
            LogDispatcher.debug(TAG, "timer state listener not set");

         }
         if (!timerState.equals(TimerManager.this.timerState)) {
            // onTimerUpdated fires only for the first state or a different status; a change in
            // other fields, such as elapsed time alone, does not trigger it.
            if (TimerManager.this.timerState == null || timerState.getStatus() != TimerManager.this.timerState.getStatus()) {
               if (listener != null) {
                  listener.onTimerUpdated(timerState);
               }
            }

            if (TimerManager.this.timerState != null) {
               // Example: stored elapsed 1200 and new elapsed 1500 give diff 300 and call
               // onElapsed(new, 300); no change or a drop calls nothing.
               long diff = timerState.getElapsedTime() - TimerManager.this.timerState.getElapsedTime();
               if (diff > 0 && listener != null) {
                  listener.onElapsed(timerState, diff);
               }
            }
            TimerManager.this.timerState = timerState;
         }

         // Compared by reference: any object other than the stored one, even an equal one,
         // triggers onStateChanged and replaces the stored value.
         if (unModifiedTimerState != unmodifiedState) {
            if (listener != null) {
               listener.onStateChanged(unModifiedTimerState);
            }
            unmodifiedState = unModifiedTimerState;
         }
      }
   };

   public interface TimerListener {

      void onElapsed(TimerState timerState, long timeElapsed);

      void onTimerUpdated(TimerState timerState);

      void onStateChanged(UnModifiedTimerState newState);
   }

   public TimerManager(CourseSessionController userSession,
                       FirebaseAppManager firestoreSource,
                       ThrowingFunction<DocumentSnapshot, TimerState> timerConverter,
                       ThrowingFunction<DocumentSnapshot, UnModifiedTimerState> stateConverter,
                       com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics,
                       Scheduler scheduler) {
      this.userSession = userSession;
      this.firestoreSource = firestoreSource;
      this.timerConverter = timerConverter;
      this.stateConverter = stateConverter;
      this.crashlytics = crashlytics;
      this.scheduler = scheduler;
   }

   /**
    * Needs a session id, an item id and a listener; if any is missing it returns without recording
    * anything. The current user id serves as the namespace in the document path.
    */
   private void attachListener() {
      String courseId = userSession.getSessionId();
      if (courseId == null || itemId == null || listener == null) {
         return;
      }
      String dataNamespace = firestoreSource.getCurrentUserId();
      String path = buildDocumentPath(courseId, itemId, dataNamespace);
      com.google.firebase.firestore.DocumentReference docRef = firestoreSource.getDocument(path);
      if (docRef != null) {
         listenerRegistration = docRef.addSnapshotListener(documentListener);
      } else {
         String msg = "TimerManager: cannot attach listener to doc path, '" + path + "'";
         LogDispatcher.debug(TAG, msg);
         IllegalStateException exc = new IllegalStateException(msg);
         crashlytics.recordException(exc);
      }
   }

   private void detachListener() {
      if (listenerRegistration != null) {
         listenerRegistration.remove();
         listenerRegistration = null;
      }
   }

   /**
    * Example: namespace u1, course c2 and item i3 give content-timers/u1/course/c2/item/i3.
    */
   private String buildDocumentPath(String courseId, String itemId, String dataNamespace) {
      return String.format(Locale.CANADA, "content-timers/%s/course/%s/item/%s", dataNamespace, courseId, itemId);
   }

   /**
    * Stored states are reset first, so the first snapshot for the new item is reported as fresh.
    * The old registration and auth subscription are released before the new subscription starts.
    */
   public void start(String itemId, TimerListener listener) {
      timerState = null;
      unmodifiedState = null;
      this.itemId = itemId;
      this.listener = listener;
      detachListener();
      DisposableUtils.dispose(authSubscription);

      // Sign-in events arrive on the injected scheduler; true attaches the document listener and
      // false detaches it.
      firestoreSource.observeSignInState()
            .observeOn(scheduler)
            .subscribe(new NoOpSubscriber<Boolean>() {
               @Override
               public void onNext(Boolean authStateChangeNotification) {
                  if (authStateChangeNotification) {
                     attachListener();
                  } else {
                     detachListener();
                  }
               }

               @Override
               public void onError(Throwable t) {
                  // Falls back to an empty course id so that the error message can always be
                  // built.
                  String courseId = userSession.getSessionId() != null
                        ? userSession.getSessionId()
                        : "";
                  String dataNamespace = firestoreSource.getCurrentUserId();
                  String msg = "Error subscribing to firebase auth state updates from TimerManager: "
                        + t.getLocalizedMessage()
                        + ", courseId: "
                        + courseId
                        + " dataNamespace: "
                        + dataNamespace;
                  LogDispatcher.debug(TAG, msg);
                  IllegalStateException exc = new IllegalStateException(msg, t);
                  crashlytics.recordException(exc);
               }

               @Override
               public void onSubscribe(io.reactivex.disposables.Disposable d) {
                  // Kept so that stop or a later start can cancel this subscription.
                  authSubscription = d;
               }
            });
   }

   /**
    * The listener is cleared last; stored states remain until the next start resets them.
    */
   public void stop() {
      DisposableUtils.dispose(authSubscription);
      detachListener();
      listener = null;
   }
}
