/*
 * Shows a centred vertical panel with a message, an optional image and an optional action button.
 * The layout is inflated once and reused on every call. The resource-id showMessage resolves its
 * text and hands off to the String overload, which sets each child's content and visibility and
 * then shows the panel. hide collapses the panel and detaches the button listener.
 */
package com.belrelor.android.app.util.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fullstory.FS
import unnamed.DrawableIds
import unnamed.LayoutIds
import unnamed.StringIds
import unnamed.ViewIds

/**
 * RetryView
 * A simple component that shows a message, an optional image and an optional action button (retry by default).
 */
class RetryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var imageView: ImageView
    private lateinit var messageView: TextView
    private lateinit var actionButton: Button

    /**
     * The layout must be inflated before the lookups, because the three children only exist once
     * it is attached to this view; requireViewById throws if an id is missing.
     */
    init {
        inflate(context, LayoutIds.retry_view_layout, this)
        imageView = requireViewById(ViewIds.image)
        messageView = requireViewById(ViewIds.text)
        actionButton = requireViewById(ViewIds.button)
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    /**
     * GONE removes the panel from layout space, and clearing the listener drops the caller's
     * callback until showMessage runs again.
     */
    fun hide() {
        visibility = View.GONE
        actionButton.setOnClickListener(null)
    }

    /**
     * By default the retry label and load-failure image are used, but the button only appears when
     * a callback is passed.
     */
    fun showMessage(
        @StringRes message: Int,
        buttonOnClickCallback: OnClickListener? = null,
        @StringRes buttonText: Int? = StringIds.retry,
        @DrawableRes imageDrawableRes: Int? = DrawableIds.ic_load_fail_image,
        @StringRes imageContentDescription: Int? = StringIds.question_load_failure_image_description
    ) {
        val messageText = context.getString(message)
        showMessage(messageText, buttonOnClickCallback, buttonText, imageDrawableRes, imageContentDescription)
    }

    /** showMessage for a string resource, under the name the file screen calls. */
    fun showMessageRes(@StringRes message: Int, buttonOnClickCallback: OnClickListener? = null) =
        showMessage(message, buttonOnClickCallback)

    fun showMessage(
        message: String,
        buttonOnClickCallback: OnClickListener? = null,
        @StringRes buttonText: Int? = StringIds.retry,
        @DrawableRes imageDrawableRes: Int? = DrawableIds.ic_load_fail_image,
        @StringRes imageContentDescription: Int? = StringIds.question_load_failure_image_description
    ) {
        messageView.text = message

        if (buttonOnClickCallback != null) {
            // A null buttonText leaves the label from an earlier call in place.
            if (buttonText != null) {
                actionButton.text = context.getString(buttonText)
            }
            actionButton.setOnClickListener(buttonOnClickCallback)
            actionButton.visibility = View.VISIBLE
        } else {
            actionButton.visibility = View.GONE
        }

        if (imageDrawableRes != null) {
            FS.Resources_setImageResource(imageView, imageDrawableRes)
            // A null description keeps whatever description was set before.
            if (imageContentDescription != null) {
                imageView.contentDescription = context.getString(imageContentDescription)
            }
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }

        // The panel is shown only after every child is set, even when only the message is visible.
        visibility = View.VISIBLE
    }

}
