/*
 * Adapts the platform Magnifier, which needs API 28 or higher, to PlatformMagnifier by forwarding
 * size, content update and dismissal to it.
 */
package unnamed

import android.os.Build
import android.widget.Magnifier
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.P)
open class MagnifierWrapper(val magnifier: Magnifier) : PlatformMagnifier {

    override val size: IntSize
        @RequiresApi(Build.VERSION_CODES.P)
        get() = IntSize(magnifier.width, magnifier.height)

    override fun updateContent() {
        magnifier.update()
    }

    override fun dismiss() {
        magnifier.dismiss()
    }
}
