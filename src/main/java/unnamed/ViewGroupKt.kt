/*
 * Extensions that iterate a ViewGroup's children lazily. getChildViews wraps childViewIterator in
 * a Sequence. getAllDescendants feeds that into DepthFirstIterator, which descends only into
 * children that are ViewGroups and gets null for other views.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * Get the child view at [index] or throw an [IndexOutOfBoundsException].
 */
public fun ViewGroup.getChildOrThrow(index: Int): View {
    return getChildAt(index)
        ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")
}

/**
 * A fresh iterator is created per iteration, so the sequence can be traversed repeatedly.
 */
public fun ViewGroup.getChildViews(): Sequence<View> = Sequence { childViewIterator() }

public fun ViewGroup.getAllDescendants(): Sequence<View> =
    Sequence {
        DepthFirstIterator(
            getChildViews().iterator(),
            getChildIterator = { view -> (view as? ViewGroup)?.getChildViews()?.iterator() }
        )
    }

/**
 * Get [MutableIterator] over the children of this [ViewGroup].
 */
public fun ViewGroup.childViewIterator(): Iterator<View> = object : MutableIterator<View> {
    private var index = 0
    // childCount is read live, so children added during iteration are visited.
    override fun hasNext() = index < childCount
    override fun next(): View {
        return getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    // The index steps back before removal. For example, after next returned child 0, remove
    // deletes it and the next call returns the child that shifted into slot 0.
    override fun remove() = removeViewAt(--index)
}
