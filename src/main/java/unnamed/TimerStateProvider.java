/*
 * Provides a ThrowingFunction from a Firestore DocumentSnapshot to an UnModifiedTimerState by
 * calling ViewModelFactory.createTimerStateMapper on every get(). The field named module holds
 * that ViewModelFactory, and a null mapper throws NullPointerException.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrelor.android.app.learning_tools.advanced_question_update.models.entity.UnModifiedTimerState;

public final class TimerStateProvider implements Factory<ThrowingFunction<DocumentSnapshot, UnModifiedTimerState>> {
  private final ViewModelFactory module;

  public TimerStateProvider(ViewModelFactory module) {
    this.module = module;
  }

  public static TimerStateProvider create(ViewModelFactory module) {
    return new TimerStateProvider(module);
  }

  public static ThrowingFunction<DocumentSnapshot, UnModifiedTimerState> provideTimerState(
      ViewModelFactory instance) {
    return Preconditions.checkNotNullFromProvides(instance.createTimerStateMapper());
  }

  @Override
  public ThrowingFunction<DocumentSnapshot, UnModifiedTimerState> get() {
    return provideTimerState(module);
  }
}
