/*
 * Emits the assigned screen's empty state, the no-items-assigned title with the check-back-soon
 * message, through EmptyScreen; invoke casts its untyped arguments to Composer and Int and
 * forwards them.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

internal object EmptyScreenLambda : Function2<Any?, Any?, Any?> {
  override fun invoke(composer: Any?, changed: Any?): Any? {
    renderEmptyScreen(composer as Composer, (changed as Number).toInt())
    return Unit
  }

  fun renderEmptyScreen(
    composer: Composer,
    changed: Int,
  ) {
    // Only composer.J() runs, with no EmptyScreen, when the low two bits of changed equal 2 and
    // composer.j() returns true; for example, changed = 6 gives 6 and 3 = 2.
    if ((changed and 3) != 2 || !composer.j()) {
      if (ComposerKt.I()) {
         ComposerKt.R(1207337665, changed, -1, "com.belrelor.android.app.assigned_screenv2.ComposableSingletons\$AssignedFragmentEmptyScreenKt.lambda\$1207337665.<anonymous> (AssignedFragmentEmptyScreen.kt:26)");
      }

      EmptyScreen(StringIds.no_items_assigned, StringIds.check_back_soon);
      if (ComposerKt.I()) {
         ComposerKt.Q();
      }

   } else {
      composer.J();
   }
  }
}
