package com.belrelor.android.app.ui.load_failure

import android.content.Context
import android.util.AttributeSet
import com.belrelor.android.app.R

/** The failure view of a module item (a discussion, its comments) that could not be loaded. */
class ModuleItemLoadFailureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseItemLoadFailureView(context, attrs, defStyleAttr) {
    override fun getErrorStringRes(): Int = R.string.module_item_load_failed
}
