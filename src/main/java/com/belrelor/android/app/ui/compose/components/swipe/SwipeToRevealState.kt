package com.belrelor.android.app.ui.compose.components.swipe

/**
 * Describes the coordinated states of the swipe actions container and the main item container.
 *
 * @param [COVERED] The main item content is not swiped and the actions container is concealed.
 * @param [REVEALED] The main item content is swiped to its max value and the actions container is
 * fully revealed.
 */
enum class SwipeToRevealState {
    /**
     * Only the two resting states exist; partial swipe offsets are not represented.
     */
    COVERED,
    REVEALED,
}
