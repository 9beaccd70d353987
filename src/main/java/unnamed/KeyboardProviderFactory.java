/*
 * Supplies the keyboard StateFlow from KeyboardModule, passing the coroutine context through, and
 * throws a null-pointer exception if the module returns null.
 */
package unnamed;

import kotlinx.coroutines.flow.StateFlow;
import dagger.internal.Preconditions;
import com.belrelor.android.app.ui.compose.utils.Keyboard;

import kotlin.coroutines.CoroutineContext;

public final class KeyboardProviderFactory implements Factory<StateFlow<Keyboard>> {

  public static StateFlow<Keyboard> provideKeyboard(KeyboardModule instance,
      CoroutineContext testDispatcher) {
    return Preconditions.checkNotNull(
        instance.createKeyboard(testDispatcher));
  }


}
