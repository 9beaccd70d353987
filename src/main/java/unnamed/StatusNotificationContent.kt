package unnamed

import androidx.annotation.DrawableRes

/** The title, text and (optional) large icon of a status notification. */
data class StatusNotificationContent(
    val title: String,
    val description: String,
    @DrawableRes val iconRes: Int? = null,
)
