/*
 * Checks that Glide, asked for a PictureDrawable, decodes a small SVG file written to the app's
 * cache directory. The load finishes asynchronously, so the test polls and idles the main looper
 * until the target receives a picture. It then compares the picture's width with the width the SVG
 * declares.
 */
package com.belrelor.android.app.glide

import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.os.Looper
import com.belrelor.android.app.AppStart
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopHatGlideModuleTest {

    /** Glide loads the app's module from the manifest; its SVG decoder makes an SVG image a picture. */
    @Test
    fun anSvgImageLoadsAsAPictureThroughTheAppsModule() {
        val app = AppStart.app
        val svg = File(app.cacheDir, "figure.svg")
        // The root element declares a width of 40, which is the value the final assertion expects
        // from the decoded picture.
        svg.writeText("""<svg xmlns="http://www.w3.org/2000/svg" width="40" height="20"><rect width="40" height="20" fill="#1565C0"/></svg>""")
        var loaded: PictureDrawable? = null
        // As the app's LaTeX loader asks for it: a picture.
        Glide.with(app).`as`(PictureDrawable::class.java).load(svg).into(object : CustomTarget<PictureDrawable>() {
            override fun onResourceReady(resource: PictureDrawable, transition: Transition<in PictureDrawable>?) {
                loaded = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        // This allows up to 200 rounds of a 10 ms sleep plus a main-looper idle, about two
        // seconds, because Glide posts results to the main thread.
        for (i in 0 until 200) {
            if (loaded != null) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // If no picture arrived within those rounds, the !! throws and the test fails.
        assertEquals(40, loaded!!.picture.width)
    }
}
