package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// The resources of the reset-password confirmation, under the names its screen reads them by.
internal val tophat_ic_thumbs_up: Int get() = R.drawable.tophat_ic_thumbs_up
internal val reset_password_request_received: Int get() = R.string.reset_password_request_received
internal val reset_password_request_received_description: Int get() = R.string.reset_password_request_received_description
internal val reset_password_info_label: Int get() = R.string.reset_password_info_label
internal val reset_password_info_p1: Int get() = R.string.reset_password_info_p1
internal val reset_password_info_p2: Int get() = R.string.reset_password_info_p2
internal val reset_password_info_p3: Int get() = R.string.reset_password_info_p3
internal val reset_password_info_p3_link1: Int get() = R.string.reset_password_info_p3_link1
internal val reset_password_info_p3_link2: Int get() = R.string.reset_password_info_p3_link2
internal val reset_password_back_login: Int get() = R.string.reset_password_back_login

/** A string resource's text. */
internal val Int.str: String
    @Composable get() = stringResource(this)

/** A string resource's text with its format arguments. */
@Composable
internal fun Int.str(vararg args: Any): String = stringResource(this, *args)
