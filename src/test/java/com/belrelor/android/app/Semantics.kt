package com.belrelor.android.app

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.shadows.ShadowDialog

/**
 * What the Compose screens of a test show, read from their semantics as Compose's test rule reads
 * them. [nodes] walks the views under its roots (a screen's decorView, [dialog]'s, or every window
 * of [windows]) and gives every Compose view's semantics nodes in order: merged as a user meets them
 * (a button one node with its texts), or unmerged (every text its own node). Robolectric draws no
 * frames, so each Compose view is first laid out as a frame would ([layOut]): its lists compose
 * their new rows and its Android views take their places. A test keeps its own waits around these.
 */
object Semantics {
    /** Lays out the Compose views under [roots] (views not shown are skipped where [visibleOnly]), and gives them in order. */
    fun layOut(vararg roots: View?, visibleOnly: Boolean = false): List<ViewRootForTest> {
        val found = mutableListOf<ViewRootForTest>()
        fun find(view: View) {
            if (visibleOnly && view.visibility != View.VISIBLE) return
            if (view is ViewRootForTest) found += view.also { it.measureAndLayoutForTest() }
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        roots.forEach { it?.let(::find) }
        return found
    }

    fun nodes(vararg roots: View?, merged: Boolean = true, visibleOnly: Boolean = false): List<SemanticsNode> {
        fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::flatten)
        return layOut(*roots, visibleOnly = visibleOnly).flatMap {
            flatten(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode)
        }
    }

    /** The root views of all of the app's windows: its screens, dialogs, sheets and menus. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): Array<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).toTypedArray()
    }

    /** The window of the dialog that shows last, if it still shows. */
    fun dialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    fun SemanticsNode.text(separator: String = " ") = config.getOrNull(SemanticsProperties.Text)?.joinToString(separator)

    fun SemanticsNode.description() = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")

    /** Every text that [nodes] show, one a string. */
    fun texts(nodes: List<SemanticsNode>) = nodes.flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Whether the node, or one under it, shows [label]. */
    fun SemanticsNode.holds(label: String): Boolean = text() == label || children.any { it.holds(label) }

    fun SemanticsNode.clickable() = SemanticsActions.OnClick in config

    fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Clicks the first of [nodes] that takes a click and that [which] picks. */
    fun click(nodes: List<SemanticsNode>, which: (SemanticsNode) -> Boolean) {
        nodes.first { which(it) && it.clickable() }.click()
    }
}
