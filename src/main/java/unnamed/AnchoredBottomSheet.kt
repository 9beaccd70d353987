package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberAnchoredBottomSheetState(
    disableSwipe: Boolean,
    initialProgress: Float = 0f,
    animationSpec: AnimationSpec<Float> = SheetDefaults.defaultAnimationSpec(),
    confirmValueChange: (Float) -> Boolean = { true },
    skipHiddenState: Boolean = false
): BottomSheetState {
    val saver =
        BottomSheetState.saver(animationSpec, confirmValueChange)
    // Only animationSpec is a key; a later change to disableSwipe or skipHiddenState does not
    // rebuild the state.
    return rememberSaveable(animationSpec, saver = saver) {
        BottomSheetState(
            disableSwipe,
            initialProgress,
            animationSpec,
            confirmValueChange,
            skipHiddenState
        )
    }
}
