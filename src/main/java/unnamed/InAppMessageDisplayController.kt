/*
 * Tracks a single display of an in-app message. onDisplayed starts the foreground timer and
 * records a display event, and pauseTimer and resumeTimer stop and restart that timer. Each way of
 * resolving the message goes through dismissWith. It stops the timer and passes the elapsed time
 * to a factory, which records a resolution event and picks a DisplayResult. It then invokes and
 * clears the dismiss callback, so any later resolution only logs an error.
 */
package unnamed

import com.urbanairship.UALog
import com.urbanairship.iam.adapter.DisplayResult
import com.urbanairship.iam.info.InAppMessageButtonInfo

/**
 * Reports display and resolution events for an in-app message and hands the
 * resulting [DisplayResult] to the dismiss callback, at most once.
 */
class InAppMessageDisplayController(
    val analytics: LayoutEventHandler,
    private val timer: ForegroundTimer,
    private var onDismiss: ((DisplayResult) -> Unit)?
) {
    val isActive: Boolean
        get() = onDismiss != null

    fun onDisplayed() {
        timer.start()
        analytics.recordEvent(InAppDisplayEvent(), null)
    }

    fun onButtonTapped(info: InAppMessageButtonInfo) {
        dismissWith { time ->
            analytics.recordEvent(ResolutionEvent.buttonTap(info.f(), info.g().g(), time), null)
            // Only a CANCEL-behavior button yields CANCEL; every other button behavior finishes
            // the message.
            if (info.c() == InAppMessageButtonInfo.Behavior.CANCEL) {
                DisplayResult.CANCEL
            } else {
                DisplayResult.FINISHED
            }
        }
    }

    fun onDismissed() {
        dismissWith { time ->
            analytics.recordEvent(ResolutionEvent.dismissed(time), null)
            DisplayResult.FINISHED
        }
    }

    fun pauseTimer() {
        timer.stop()
    }

    fun resumeTimer() {
        timer.start()
    }

    fun onResolved() {
        dismissWith { time ->
            analytics.recordEvent(ResolutionEvent.resolved(time), null)
            DisplayResult.FINISHED
        }
    }

    fun onTimedOut() {
        dismissWith { time ->
            analytics.recordEvent(ResolutionEvent.timedOut(time), null)
            DisplayResult.FINISHED
        }
    }

    private fun dismissWith(resultFactory: (Long) -> DisplayResult) {
        val listener = this.onDismiss ?: run {
            UALog.e { "Dismissed already called!" }
            return
        }
        // Stopped before reading so the reported time matches the moment of resolution.
        timer.stop()
        val result = resultFactory(timer.elapsedTime())
        listener(result)
        this.onDismiss = null
    }

}
