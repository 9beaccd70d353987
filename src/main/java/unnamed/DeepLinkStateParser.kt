package unnamed

import android.os.Bundle
import com.belrelor.android.app.deeplinking.DeepLinkState

/** A push message's extras to the link it opens: its text fields read as a message centre message's are. */
object DeepLinkStateParser {
    @Suppress("DEPRECATION")
    fun parse(extras: Bundle): DeepLinkState =
        extras.keySet().mapNotNull { key -> (extras.get(key) as? String)?.let { key to it } }.toMap().toDeepLinkState()
}
