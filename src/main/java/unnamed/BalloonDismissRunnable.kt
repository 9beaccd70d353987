/*
 * Dismisses the wrapped balloon when run, so it can be posted as a Runnable.
 */
package unnamed

import com.skydoves.balloon.Balloon

class BalloonDismissRunnable(private val balloon: Balloon) : Runnable {
    override fun run() {
        balloon.dismiss()
    }
}
