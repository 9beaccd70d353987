package com.belrelor.android.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not one of the tests; the build runs it only when asked by name):
 * starts the stand-in server, points the app at it, starts the app from its launcher, prints what
 * the screen shows and saves a screenshot to target/start/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val server = AppStart.startServer()
        println("stand-in server: ${server.baseUrl}")
        val activity = AppStart.launch()
        val root = activity.window.decorView
        println("screen: ${activity.javaClass.name}")
        dump(root, "")
        // The bitmap takes the decor view's size as launch() left it; the class's NATIVE graphics
        // mode is what lets draw() paint real pixels into it.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/screen.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
        server.shutdown()
    }

    private fun dump(view: View, indent: String) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for an id that has no resource entry, and runCatching turns
        // that into no label; R.id.title would print " #title".
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text")
        // A Compose view's unmerged semantics are printed nested under it, before any of its
        // Android child views.
        if (view is ViewRootForTest) dump(view.semanticsOwner.unmergedRootSemanticsNode, "$indent  ")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }

    private fun dump(node: SemanticsNode, indent: String) {
        val config = node.config
        val text = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") ?: ""
        val description = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") ?: ""
        val role = config.getOrNull(SemanticsProperties.Role)?.toString() ?: ""
        // A node with no text, description or role prints nothing, but its children are still
        // visited.
        if (text.isNotEmpty() || description.isNotEmpty() || role.isNotEmpty()) {
            // The replace collapses the double space that an empty field leaves, so an empty role
            // and the text Cells print as [compose] "Cells".
            println("$indent[compose] $role \"$text\" $description".replace("  ", " "))
        }
        node.children.forEach { dump(it, "$indent  ") }
    }
}
