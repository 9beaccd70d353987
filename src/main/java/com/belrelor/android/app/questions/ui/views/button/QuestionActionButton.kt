/*
 * A MaterialButton whose with* calls set colours, size, minimum size, icon and padding, and return
 * the same button so the calls chain. Theme combines a background colour, a text colour and the
 * enabled flag, and withTheme applies all three at once.
 */
package com.belrelor.android.app.questions.ui.views.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.belrelor.android.app.R
import com.google.android.material.button.MaterialButton

/**
 * A question screen's action button (submit, hint, review actions). Each with* call restyles it and
 * returns the button, so the calls chain.
 */
class QuestionActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialButton(context, attrs) {

    /** DARK: white on blue; LIGHT: blue on white; DISABLED: grey on white, and not clickable. */
    enum class Theme(@ColorRes val background: Int, @ColorRes val text: Int, val enabled: Boolean) {
        DARK(R.color.color_palette_th_blue, R.color.white, true),
        LIGHT(R.color.white, R.color.color_palette_th_blue, true),
        DISABLED(R.color.white, R.color.color_palette_bluegray_40, false),
    }

    fun withTheme(theme: Theme): QuestionActionButton {
        // The background is set as a tint over the existing MaterialButton background, not as a
        // new background drawable.
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, theme.background))
        setTextColor(ContextCompat.getColor(context, theme.text))
        isEnabled = theme.enabled
        return this
    }

    fun withSize(height: Int, width: Int): QuestionActionButton {
        // If the button has no layout params yet, plain ViewGroup params are made at the given
        // size. Height comes first: withSize(48, 120) sets height 48 and width 120.
        val params = layoutParams ?: ViewGroup.LayoutParams(width, height)
        params.height = height
        params.width = width
        layoutParams = params
        return this
    }

    fun withMinSize(minHeight: Int, minWidth: Int): QuestionActionButton {
        // Both the TextView minimum (minHeight/minWidth) and the View minimum
        // (minimumHeight/minimumWidth) are set, so neither is left lower than the other.
        this.minHeight = minHeight
        this.minimumHeight = minHeight
        this.minWidth = minWidth
        this.minimumWidth = minWidth
        return this
    }

    /** A null icon removes the icon. */
    fun withIcon(@DrawableRes icon: Int?): QuestionActionButton {
        // The resource id is resolved against the button's context; null sets no drawable.
        this.icon = icon?.let { ContextCompat.getDrawable(context, it) }
        return this
    }

    fun withIconColor(@ColorRes color: Int): QuestionActionButton {
        // The tint uses one colour in every state, so a disabled button's icon looks the same as
        // an enabled one.
        iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        return this
    }

    fun withPadding(left: Int, top: Int, right: Int, bottom: Int): QuestionActionButton {
        setPadding(left, top, right, bottom)
        return this
    }
}
