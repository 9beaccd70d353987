/*
 * Small top-level helpers: a shared sentinel object, two factories that build a CompositionImpl
 * from a parent context and an applier and return it as Composition or ReusableComposition, and
 * in-place swaps of two positions in a node list or any mutable list.
 */
package unnamed

import androidx.compose.runtime.Applier
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionImpl
import androidx.compose.runtime.Composition
import androidx.compose.runtime.ReusableComposition

/**
 * A single instance, so callers can compare against it by identity.
 */
private val sentinel = Any()

fun getSentinel(): Any = sentinel

private val compositionTypeToken: TypeReference<CompositionImpl> = object : TypeReference<CompositionImpl>() {}

fun createCompositionImpl(applier: Applier<*>, parent: CompositionContext): Composition =
    CompositionImpl(parent, applier)

fun createReusableComposition(applier: Applier<*>, parent: CompositionContext): ReusableComposition =
    CompositionImpl(parent, applier)

fun MutableNodeList.swapNodes(
    i1: Int,
    i2: Int,
) {
    swapNodesImpl(i1, i2)
}

fun <T> MutableList<T>.swapElements(
    i1: Int,
    i2: Int,
) {
    swapElementsImpl(i1, i2)
}

/**
 * The indices must be valid for this list; when i1 equals i2 the list is left unchanged.
 */
private fun MutableNodeList.swapNodesImpl(i1: Int, i2: Int) {
    val node1 = this[i1]
    this[i1] = this[i2]
    this[i2] = node1
}

private fun <T> MutableList<T>.swapElementsImpl(i1: Int, i2: Int) {
    val temp = this[i1]
    this[i1] = this[i2]
    this[i2] = temp
}
