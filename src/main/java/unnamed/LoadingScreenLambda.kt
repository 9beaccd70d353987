/*
 * Emits the assigned screen's loading state straight through Composer calls: a column holding a
 * progress indicator, a bold title and a centred description, with both texts coloured by the
 * theme's onSurface. invoke unpacks its untyped arguments and hands them to renderLoadingScreen.
 * That method prepares the column's measure policy, locals and modifier, sets them on the node,
 * emits the three children and ends with composer.v().
 */
package unnamed

import androidx.compose.foundation.layout.C
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.k
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.b
import androidx.compose.ui.node.c

internal object LoadingScreenLambda : Function2<Any?, Any?, Any?> {
  override fun invoke(composer: Any?, changed: Any?): Any? {
    renderLoadingScreen(composer as Composer, (changed as Number).toInt())
    return Unit
  }

  fun renderLoadingScreen(
    composer: Composer,
    changed: Int,
  ) {
    // The body is left out, and only composer.J() runs, when the low two bits of changed equal 2
    // and composer.j() returns true; for example, changed = 6 gives 6 and 3 = 2.
    if ((changed and 3) != 2 || !composer.j()) {
      if (ComposerKt.I()) {
         ComposerKt.R(355376087, changed, -1, "com.belrelor.android.app.assigned_screenv2.ComposableSingletons\$AssignedFragmentEmptyScreenKt.lambda\$355376087.<anonymous> (AssignedFragmentEmptyScreen.kt:33)");
      }

      val companion = Modifier
      val columnModifier = C.i(companion, Dimensions.dp(16))
      val horizontalAlignment = Alignment.Companion.horizontal()
      val measurePolicy = k.a(d.a.b(), horizontalAlignment, composer, 54)
      val keyHash = ComposeUtils.compositeKeyHash(composer, 0)
      val localMap = composer.q()
      val materializedModifier = b.e(composer, columnModifier)
      val nodeCompanion = c.B
      val factory = nodeCompanion.a()
      // invalidApplier is called when composer.k() returns null, before any node call is made.
      if (composer.k() == null) {
         ComposeUtils.invalidApplier();
      }

      composer.F();
      // The factory from nodeCompanion.a() is passed on only when composer.g() is true; otherwise
      // composer.r() runs instead.
      if (composer.g()) {
         composer.I(factory);
      } else {
         composer.r();
      }

      // Apply the column's measure policy, locals and modifier to the new layout node
      val updater = Updater.wrap(composer)
      Updater.set(updater, measurePolicy, nodeCompanion.e());
      Updater.set(updater, localMap, nodeCompanion.g());
      val setKeyHash = nodeCompanion.b()
      // The key hash is rewritten through s and o only when updater.g() is true or the stored
      // value from B() differs from keyHash.
      if (updater.g() || updater.B() != keyHash) {
         updater.s(keyHash);
         updater.o(keyHash, setKeyHash);
      }

      Updater.set(updater, materializedModifier, nodeCompanion.f());
      val columnScope = ColumnScopeInstance.INSTANCE
      ProgressIndicatorKt.ProgressIndicator(C.i(companion, Dimensions.dp(8)), 0L, 0.0F, 0L, 0, composer, 6, 30);
      val title = ComposeResources.stringResource(StringIds.loading_screen_title, composer, 0)
      val titleWeight = FontWeight.Companion.bold()
      val theme = AppTheme.INSTANCE
      val themeStable = AppTheme.`$stable`
      TextKt.Text(title, null, theme.getColors(composer, themeStable).getOnSurface(), 0L, null,
         titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
         composer, 196608, 0, 131034);
      val description = ComposeResources.stringResource(StringIds.loading_screen_description, composer, 0)
      val descriptionAlign = TextUnit2.Companion.center()
      TextKt.Text(description, null, theme.getColors(composer, themeStable).getOnSurface(), 0L,
         null, null, null, 0L, null, TextUnit2.box(descriptionAlign), 0L, 0, false, 0, 0, null,
         null, composer, 0, 0, 130554);
      // This comes after all three children, so the indicator and both texts are emitted between
      // composer.F() and composer.v().
      composer.v();

      // Q() runs under the same ComposerKt.I() check that guarded the R() call at the start of the
      // body.
      if (ComposerKt.I()) {
         ComposerKt.Q();
      }

   } else {
      composer.J();
   }
  }
}
