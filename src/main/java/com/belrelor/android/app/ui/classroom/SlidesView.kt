package com.belrelor.android.app.ui.classroom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The expanded side of the class screen's slide preview: the space the presented slides show in. */
class SlidesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
