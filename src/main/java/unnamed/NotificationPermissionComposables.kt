/*
 * Wraps each button label and preview object in a Compose lambda instance under a fixed integer
 * key, created once in a singleton. Each key equals the id that its wrapped object passes to
 * traceEventStart, so trace sections and slots line up. Button slots take a RowScope, a composer
 * and a change mask; preview slots take only the composer and the mask.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object NotificationPermissionComposables {
    /**
     * Button label slots receive a RowScope; each delegates to a label object that renders one
     * string resource.
     */
    val primaryButton: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1466291471, false, PrimaryButtonLabel) as Function3<RowScope, Composer, Int, Unit>

    val secondaryButton: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1610774405, false, SecondaryButtonLabel) as Function3<RowScope, Composer, Int, Unit>

    val plainButton: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1736336897, false, PlainButtonLabel) as Function3<RowScope, Composer, Int, Unit>

    val goToSettingsButton: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(2078443174, false, GoToSettingsButtonLabel) as Function3<RowScope, Composer, Int, Unit>

    /**
     * The preview objects differ in the two leading flags they pass to NotificationPermissionMain:
     * both true here and in previewMain, false then true for previewSecondaryOnly, and true then
     * false for previewPrimaryOnly.
     */
    private val previewBoth: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2099987089, false, NotificationPermissionPreviewBoth) as Function2<Composer, Int, Unit>

    private val previewSecondaryOnly: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1281551189, false, NotificationPermissionPreviewSecondaryOnly) as Function2<Composer, Int, Unit>

    private val previewPrimaryOnly: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-619649277, false, NotificationPermissionPreviewPrimaryOnly) as Function2<Composer, Int, Unit>

    private val previewMain: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2049780838, false, NotificationPermissionMainLambda) as Function2<Composer, Int, Unit>
}
