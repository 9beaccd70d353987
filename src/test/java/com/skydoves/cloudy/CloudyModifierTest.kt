/*
 * Composes a 20 dp box with the cloudy blur modifier in a Robolectric activity, then draws the
 * window into a bitmap until the state callback fires. It then swaps in a new lambda and draws
 * again. The listener is held in Compose state, so the swap recomposes the content, and the test
 * passes only if later states reach the second lambda.
 */
package com.skydoves.cloudy

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.AppStart
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The blur modifier reports its states to the callback of the latest composition. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CloudyModifierTest {

    @Test
    fun aNewCallbackHearsTheBlurStates() {
        val heard = mutableListOf<String>()
        // This is Compose state, so assigning a new lambda recomposes setContent with it.
        var listener by mutableStateOf<(CloudyState) -> Unit>({ heard += "first" })
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        try {
            screen.get().setContent { Box(Modifier.size(20.dp).cloudy(radius = 2, onStateChanged = listener)) }
            val root = screen.get().window.decorView
            // Each call renders the decor view into a new ARGB bitmap of its measured size, so the
            // modifier draws again on every wait iteration.
            fun drawn() = root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
            AppStart.waitUntil(state = { heard.toSet() }) { drawn(); "first" in heard }
            listener = { heard += "second" }
            AppStart.waitUntil(state = { heard.toSet() }) { drawn(); "second" in heard }
        } finally {
            // The activity is torn down even when a wait fails.
            screen.close()
        }
    }
}
