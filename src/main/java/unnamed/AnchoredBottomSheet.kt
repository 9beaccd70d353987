/*
 * Remembers an AnchoredBottomSheetState across recomposition and saved-state restoration, and
 * builds it from the arguments only when nothing was remembered or saved.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberAnchoredBottomSheetState(
    initialVisibility: Boolean,
    initialValue: Float = 0f,
    animationSpec: AnimationSpec<Float> = SheetDefaults.defaultAnimationSpec(),
    confirmValueChange: (Float) -> Boolean = { true },
    disableSwipe: Boolean = false
): AnchoredBottomSheetState {
    // The saver gets animationSpec and confirmValueChange from this call, so a restore can use the
    // values current at that point.
    val saver =
        AnchoredBottomSheetState.stateSaver(animationSpec, confirmValueChange)
    // Only animationSpec is a key; a later change to initialVisibility or disableSwipe does not
    // rebuild the state.
    return rememberSaveable(animationSpec, saver = saver) {
        // initialVisibility, initialValue and disableSwipe are read only here, on first creation.
        AnchoredBottomSheetState(
            initialVisibility,
            initialValue,
            animationSpec,
            confirmValueChange,
            disableSwipe
        )
    }
}
