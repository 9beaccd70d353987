package com.belrelor.android.app.ui.classroom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.TextView
import unnamed.LifecycleCallbacks

/**
 * The collapsed side of the class screen's slide preview: the presentation's title. A tap asks the
 * preview around it to expand (the preview reports that request to its listener as onResume).
 */
class SlidePlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context).also { addView(it) }

    init {
        isClickable = true
        setOnClickListener { enclosingPreview()?.onResume() }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    private fun enclosingPreview(): LifecycleCallbacks? {
        var view: ViewParent? = parent
        while (view != null && view !is LifecycleCallbacks) view = view.parent
        return view as LifecycleCallbacks?
    }
}
