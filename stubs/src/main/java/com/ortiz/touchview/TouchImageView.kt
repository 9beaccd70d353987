/*
 * Stand-in for TouchImageView (com.ortiz.touchview), the pinch-zoom image view, which the registry
 * doesn't serve. Only what the app calls: an image view to subclass, built from its three-argument
 * constructor. It shows its image at the view's scale type and does not zoom or pan.
 */
package com.ortiz.touchview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle)
