/*
 * Holds two fixed composable slots for the attendance QR code screen, a title text and an outlined
 * button's content, each resolving its string resource when composed and handed out through its
 * getter.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object AttendanceQrCodeScreenContent {

    private val lambda1: @Composable () -> Unit = {
        Text(stringResource(StringResources.gradebook_attendance_title))
    }

    // Content of the outlined button offering code entry instead of scanning.
    private val lambda2: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources.secure_attendance_enter_attendance_code_instead))
    }

    fun getLambda1(): @Composable () -> Unit = lambda1

    fun getLambda2(): @Composable RowScope.() -> Unit = lambda2
}
