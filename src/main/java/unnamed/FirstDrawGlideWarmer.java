/*
 * Hooks the decor view of each newly seen activity with a draw listener. On a draw, the listener
 * posts a runnable through TaskPoster that calls b.b().h() from Glide's bitmap package, sets
 * drawn, and clears the set. After that, onActivity returns at once.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

final class FirstDrawGlideWarmer implements ActivityListener {

  /**
   * The set is weak-keyed: an activity that is already hooked makes add() return false and is
   * skipped, and a destroyed activity can be collected without being removed.
   */
  final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());
  /**
   * volatile, so the write made in the posted runnable is seen by later onActivity calls on any
   * thread.
   */
  volatile boolean drawn;

  static void removeDrawListener(
      View decorView, ViewTreeObserver.OnDrawListener onDrawListener) {
    decorView.getViewTreeObserver().removeOnDrawListener(onDrawListener);
  }

  @Override
  public void onActivity(Activity activity) {
    if (drawn) {
      return;
    }
    if (!activities.add(activity)) {
      return;
    }
    final View decorView = activity.getWindow().getDecorView();
    decorView
        .getViewTreeObserver()
        .addOnDrawListener(
            new ViewTreeObserver.OnDrawListener() {
              @Override
              public void onDraw() {
                final ViewTreeObserver.OnDrawListener listener = this;
                // Warm up Glide once a frame has been drawn, then stop listening.
                TaskPoster.post(
                    new Runnable() {
                      @Override
                      public void run() {
                        com.bumptech.glide.load.resource.bitmap.b.b().h();
                        drawn = true;
                        removeDrawListener(decorView, listener);
                        activities.clear();
                      }
                    });
              }
            });
  }
}
