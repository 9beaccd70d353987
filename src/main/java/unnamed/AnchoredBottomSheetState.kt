/*
 * Tracks a bottom sheet with two separate values: a swipe position from SwipeableState, where 1
 * counts as fully expanded and 0 as fully collapsed, and a visibility progress that fades the
 * sheet in and out. animateTo first raises progress to 1 and then moves the position, while hide
 * lowers progress to 0. The showingAnimating and hidingAnimating flags block overlapping calls and
 * turn swiping off while either one runs.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * A hidden start forces the position to 0 whatever initialValue says. For example,
 * initialVisibility=false with initialValue=0.5 starts at currentValue 0 and progress 0, while a
 * visible start keeps 0.5 with progress 1.
 */
class AnchoredBottomSheetState(
    initialVisibility: Boolean,
    initialValue: Float,
    private val animationSpec: AnimationSpec<Float> = SheetDefaults.defaultAnimationSpec(),
    confirmStateChange: (Float) -> Boolean = { true },
    private val disableSwipe: Boolean = false
) : SwipeableState<Float>(
    initialValue = if (initialVisibility.not()) 0f else initialValue,
    animationSpec = animationSpec,
    confirmStateChange = confirmStateChange
) {

    val anchorState = AnchorState.create(this)

    private val progress: ProgressAnimatable = FloatAnimatable.create(initialValue = if (initialVisibility) 1f else 0f)
    var showingAnimating by mutableStateOf(false)
    private var hidingAnimating by mutableStateOf(false)

    val progressValue: Float
        get() = progress.value

    val isFullyExpanded: Boolean
        get() = currentValue == 1f

    val isFullyCollapsed: Boolean
        get() = currentValue == 0f

    // Visibility follows progress, not the position, so a sheet at position 0 with progress 1
    // still counts as visible.
    val isVisible: Boolean
        get() = progressValue != 0f

    val isSwipeable: Boolean
        get() = disableSwipe.not() && showingAnimating.not() && hidingAnimating.not() && isVisible

    suspend fun hide() {
        // A hide on a sheet that is already hidden, or one made while another hide runs, returns
        // at once.
        if (isVisible.not() || hidingAnimating) return
        try {
            hidingAnimating = true
            animateTo(0f)
            // Progress starts from its present value, so a hide that cuts a reveal short carries
            // on from there, and each frame is snapped into progress.
            Animatable(progressValue).animateTo(0f, animationSpec) {
                updateProgress(value)
            }
        } finally {
            // The finally block also runs on cancellation, so an interrupted hide does not leave
            // swiping turned off.
            hidingAnimating = false
        }
    }

    suspend fun animateTo(targetValue: Float?) {
        // A call made while another show is running is dropped rather than queued.
        if (showingAnimating) return
        try {
            showingAnimating = true
            if (isVisible.not()) Animatable(progressValue).animateTo(1f, animationSpec) {
                updateProgress(value)
            }
            if (targetValue == null || targetValue == currentValue) return
            animateTo(targetValue = targetValue)
        } finally {
            showingAnimating = false
        }
    }

    private fun updateProgress(value: Float) {
        progress.snapTo(value)
    }

    override fun toString(): String {
        return "AnchoredBottomSheetState(isFullyExpanded=${isFullyExpanded}, " +
                "isFullyCollapsed=${isFullyCollapsed}, " +
                "isVisible=${isVisible}, " +
                "peekFraction=${progressValue}, " +
                "isSwipeable=${isSwipeable}, " +
                "currentValue=${currentValue}, " +
                "isShowingAnimating=${showingAnimating}" +
                "isHidingAnimating=${hidingAnimating})"
    }

    companion object {
        /**
         * Only currentValue and isVisible are stored, so a restored sheet uses disableSwipe=false
         * and starts with both animation flags cleared.
         */
        fun stateSaver(
            animationSpec: AnimationSpec<Float>,
            confirmStateChange: (Float) -> Boolean
        ): StateSaver<AnchoredBottomSheetState, *> = Saver(
            save = {
                bundleOf(
                    KEY_CURRENT_VALUE to it.currentValue,
                    KEY_CURRENT_VISIBILITY to it.isVisible
                )
            },
            restore = {
                AnchoredBottomSheetState(
                    initialVisibility = it.getBoolean(KEY_CURRENT_VISIBILITY),
                    initialValue = it.getFloat(KEY_CURRENT_VALUE),
                    animationSpec = animationSpec,
                    confirmStateChange = confirmStateChange
                )
            }
        )

        private const val KEY_CURRENT_VALUE = "currentValue"
        private const val KEY_CURRENT_VISIBILITY = "currentVisibility"
    }
}
