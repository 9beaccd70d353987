/*
 * Tracks camera capture sessions in three insertion-ordered sets (pending, open and releasing),
 * all guarded by one lock. A session is added as pending and moves to open once configured.
 * Configuring or cancelling a session closes the sessions ahead of it in open-then-pending order.
 * When the camera closes, disconnects or errors, the CameraDevice.StateCallback notifies pending
 * and open sessions on the executor, then clears every set and closes the unreleased sessions
 * directly.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

class CaptureSessionTracker {
  final Object lock = new Object();
  final Set<TrackedCaptureSession> openSessions = new LinkedHashSet<>();
  final Set<TrackedCaptureSession> releasingSessions = new LinkedHashSet<>();
  final Set<TrackedCaptureSession> pendingSessions = new LinkedHashSet<>();
  final Executor executor;

  CaptureSessionTracker(Executor executor) {
    this.executor = executor;
  }

  private final CameraDevice.StateCallback stateCallback =
      new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {}

        @Override
        public void onClosed(CameraDevice cameraDevice) {
          // The snapshots for the executor must be taken before closeAllSessions clears the sets;
          // in the other order the executor would get an empty set.
          dispatchClosedToSessions();
          closeAllSessions();
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
          dispatchClosedToSessions();
          closeAllSessions();
        }

        @Override
        public void onError(CameraDevice cameraDevice, int i) {
          dispatchClosedToSessions();
          dispatchErrorToSessions(i);
          closeAllSessions();
        }

        private void closeAllSessions() {
          List<TrackedCaptureSession> unreleasedSessions;
          // The sets are copied and cleared under the lock, while close() runs only after the lock
          // is released.
          synchronized (lock) {
            unreleasedSessions = getAllSessions();
            pendingSessions.clear();
            openSessions.clear();
            releasingSessions.clear();
          }
          for (TrackedCaptureSession session : unreleasedSessions) {
            session.close();
          }
        }

        private void dispatchClosedToSessions() {
          LinkedHashSet<TrackedCaptureSession> allSessions = new LinkedHashSet<>();
          synchronized (lock) {
            allSessions.addAll(pendingSessions);
            allSessions.addAll(openSessions);
          }
          executor.execute(() -> releaseSessions(allSessions));
        }

        private void dispatchErrorToSessions(final int error) {
          LinkedHashSet<TrackedCaptureSession> allSessions = new LinkedHashSet<>();
          synchronized (lock) {
            allSessions.addAll(pendingSessions);
            allSessions.addAll(openSessions);
          }
          executor.execute(() -> notifySessionError(allSessions, error));
        }

        private static void notifySessionError(
            LinkedHashSet<TrackedCaptureSession> allSessions, int error) {
          for (TrackedCaptureSession session : allSessions) {
            session.onCameraError(error);
          }
        }

        private static void releaseSessions(LinkedHashSet<TrackedCaptureSession> allSessions) {
          CaptureSessionTracker.notifySessionsClosed(allSessions);
        }
      };

  static void notifySessionsClosed(Set<TrackedCaptureSession> sessions) {
    for (TrackedCaptureSession session : sessions) {
      session.getStateCallback().onClosed(session);
    }
  }

  CameraDevice.StateCallback getStateCallback() {
    return stateCallback;
  }

  List<TrackedCaptureSession> getOpenSessions() {
    synchronized (lock) {
      return new ArrayList<>(openSessions);
    }
  }

  List<TrackedCaptureSession> getPendingSessions() {
    synchronized (lock) {
      return new ArrayList<>(pendingSessions);
    }
  }

  /**
   * Open sessions come first, then pending ones, which is the order closePreviousSessions walks;
   * the nested getters re-enter the same lock, which Java monitors allow.
   */
  List<TrackedCaptureSession> getAllSessions() {
    synchronized (lock) {
      List<TrackedCaptureSession> unreleasedSessions = new ArrayList<>();
      unreleasedSessions.addAll(getOpenSessions());
      unreleasedSessions.addAll(getPendingSessions());
      return unreleasedSessions;
    }
  }

  void onSessionReleased(TrackedCaptureSession session) {
    synchronized (lock) {
      openSessions.remove(session);
      releasingSessions.remove(session);
    }
  }

  void onSessionReleasing(TrackedCaptureSession session) {
    synchronized (lock) {
      releasingSessions.add(session);
    }
  }

  void onSessionCancelled(TrackedCaptureSession session) {
    // This runs while the session is still pending, so it is found as the stop point; if it were
    // removed first, it would be missing and every tracked session would be closed.
    closePreviousSessions(session);

    synchronized (lock) {
      pendingSessions.remove(session);
    }
  }

  /**
   * Closes each listed session ahead of the given one and stops there; if the session is absent,
   * all are closed. Example: open {A}, pending {B, C}; once C is configured the list is [A, C, B],
   * so only A closes.
   */
  private void closePreviousSessions(TrackedCaptureSession session) {
    for (TrackedCaptureSession it : getAllSessions()) {
      if (it == session) {
        break;
      }
      it.close();
    }
  }

  void onSessionConfigured(TrackedCaptureSession session) {
    synchronized (lock) {
      openSessions.add(session);
      pendingSessions.remove(session);
    }

    // The session was appended to the open set first, so it marks where closing stops.
    closePreviousSessions(session);
  }

  void addPendingSession(TrackedCaptureSession session) {
    synchronized (lock) {
      pendingSessions.add(session);
    }
  }
}
