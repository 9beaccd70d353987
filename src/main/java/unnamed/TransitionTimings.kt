/*
 * Gathers named timing constants, each taken from a Palette getter when the object is first
 * accessed. Many names are aliases of one getter, so changing what that getter returns moves every
 * alias together.
 */
package unnamed

import androidx.compose.material3.ripple

/**
 * Long values read once from [Palette]; only some of them have public getters.
 */
object TransitionTimings {
    val ShortTransition = Palette.shortTransition()
    val MediumTransition = Palette.mediumTransition()
    val LongTransition = Palette.longTransition()

    val QuickFade = Palette.quickFade()
    val SlowFade = Palette.slowFade()

    val MinimalDelay = Palette.minimalDelay()
    val StandardDelay = Palette.standardDelay()
    val ShortDelay = Palette.shortDelay()
    val MediumDelay = Palette.mediumDelay()
    val LongDelay = Palette.longDelay()

    /**
     * FastPulse and SlowPulse call the same getter, so they hold equal values whenever pulse()
     * returns the same result.
     */
    val FastPulse = Palette.pulse()
    private val SlowPulse = Palette.pulse()

    private val SheetEnter = Palette.sheetEnter()
    val SheetExit = Palette.sheetExit()
    /**
     * DialogEnter and DialogExit both read dialogTransition(), so dialogs open and close with one
     * timing.
     */
    val DialogEnter = Palette.dialogTransition()
    private val DialogExit = Palette.dialogTransition()

    private val ToastDisplay = Palette.toastDisplay()
    /**
     * SnackbarDisplay takes standardDelay(), the same source as StandardDelay, not a display
     * getter of its own.
     */
    val SnackbarDisplay = Palette.standardDelay()

    val RippleDuration = Palette.ripple()
    val ScrollDuration = Palette.scroll()
    val SwipeDuration = Palette.swipe()
    private val FlingDuration = Palette.swipe()
    private val PageTurnDuration = Palette.pageTurn()

    val TooltipDelay = Palette.tooltipDelay()
    val CardFlip = Palette.cardFlip()

    /**
     * IdleTimeoutCopy at the end of this object copies this field. Initializers run in declaration
     * order, so this field must stay above the copy or the copy would read an unset value.
     */
    val IdleTimeout = Palette.idleTimeout()
    val PressHold = Palette.pressHold()
    private val DoubleTap = Palette.pressHold()
    private val HintDelay = Palette.slowFade()

    val RetryBackoff = Palette.retryBackoff()
    val PollInterval = Palette.pollInterval()
    val SyncInterval = Palette.syncInterval()
    private val RefreshInterval = Palette.syncInterval()

    private val CacheExpiry = Palette.cacheExpiry()
    /**
     * LoadingDelay and LoadingTimeout share shortTransition() with ShortTransition.
     */
    val LoadingDelay = Palette.shortTransition()
    val LoadingTimeout = Palette.shortTransition()

    val ErrorDisplay = Palette.errorDisplay()
    val SuccessDisplay = Palette.successDisplay()
    val WarningDisplay = Palette.warningDisplay()
    val InfoDisplay = Palette.infoDisplay()

    val AutoHide = Palette.autoHide()
    val Debounce = Palette.debounce()

    val ReflowDuration = Palette.reflow()
    val SpinDuration = Palette.spin()
    val ResizeDuration = Palette.resize()

    private val Throttle = Palette.resize()

    private val Rebound = Palette.rebound()

    // Same value as IdleTimeout
    private val IdleTimeoutCopy = IdleTimeout
}
