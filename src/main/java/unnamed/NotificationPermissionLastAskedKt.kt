/*
 * Shows a stored last-asked timestamp from an AskAgainStore as a clickable row with its full local
 * date and the elapsed time since then, and lets the user reset that timestamp through a dialog.
 * The lastAsked state is the single source: the date text derives from it, a keyed effect writes
 * it back to the store, and a once-a-second loop recomputes the elapsed time from it. Each dialog
 * item sets lastAsked and closes the dialog, which in turn triggers the store write.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.fullstory.compose.fsUnmask

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

private val MILLIS_PER_DAY = TimeUnit.DAYS.toMillis(1)

private val MILLIS_PER_HOUR = TimeUnit.HOURS.toMillis(1)

private val MILLIS_PER_MINUTE = TimeUnit.MINUTES.toMillis(1)

@Composable
fun NotificationPermissionLastAsked(prefs: AskAgainStore) {
    // Read from the store once on first composition; after that it changes only through the dialog
    // items.
    var lastAsked by remember { mutableStateOf(prefs.getLastAskedTime()) }
    // Elapsed time is plain state rather than derived, so it changes only here and in the ticking
    // loop; after a reset the elapsed text can lag by up to a second.
    var timeSinceLastAsked by remember { mutableStateOf(System.currentTimeMillis() - lastAsked) }
    val lastAskedDate by remember { derivedStateOf { getLocalDateTime(lastAsked) } }
    val timeSinceLastAskedText by remember { derivedStateOf { formatTimeSinceLastAsked(timeSinceLastAsked) } }
    var isDialogVisible by remember { mutableStateOf(false) }

    // Refreshes the elapsed time once a second.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1000)
            // Reads lastAsked through its state delegate, so a reset is picked up on the next
            // tick; the loop ends only when the composable leaves composition and the effect's
            // coroutine is cancelled.
            timeSinceLastAsked = System.currentTimeMillis() - lastAsked
        }
    }

    // Keyed on lastAsked, so it runs on first composition, writing back the value just loaded, and
    // again after every reset.
    LaunchedEffect(lastAsked) {
        prefs.setLastAsked(lastAsked)
    }

    if (isDialogVisible) {
        AlertDialog(
            onDismissRequest = { isDialogVisible = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        isDialogVisible = false
                    },
                    content = NotificationPermissionLastAskedSingletons.cancelButtonContent
                )
            },
            modifier = Modifier.fsUnmask(),
            title = NotificationPermissionLastAskedSingletons.resetLastAskedContent,
            text = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    ListItem(
                        headlineContent = NotificationPermissionLastAskedSingletons.resetToNowContent,
                        modifier = Modifier.clickable(onClick = {
                            lastAsked = System.currentTimeMillis()
                            isDialogVisible = false
                        })
                    )
                    ListItem(
                        headlineContent = NotificationPermissionLastAskedSingletons.resetToOneWeekAgoContent,
                        modifier = Modifier.clickable(onClick = {
                            lastAsked = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)
                            isDialogVisible = false
                        })
                    )
                    // Seven days minus one minute; right after tapping, the elapsed text reads 6
                    // days, 23 hours, 59 minutes, 0 seconds.
                    ListItem(
                        headlineContent = NotificationPermissionLastAskedSingletons.resetToSixDaysAgoContent,
                        modifier = Modifier.clickable(onClick = {
                            lastAsked = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6) - TimeUnit.HOURS.toMillis(23) - TimeUnit.MINUTES.toMillis(59)
                            isDialogVisible = false
                        })
                    )
                }
            }
        )
    }

    PermissionSummaryRow(
        lastAskedDate = lastAskedDate,
        timeSinceLastAsked = timeSinceLastAskedText,
        onClick = {
            isDialogVisible = true
        }
    )
}

@Composable
private fun PermissionSummaryRow(
    lastAskedDate: String,
    timeSinceLastAsked: String,
    onClick: () -> Unit
) {
    ListItem(
        headlineContent = NotificationPermissionLastAskedSingletons.dateLastAskedContent,
        modifier = Modifier.clickable(onClick = onClick).fsUnmask(),
        supportingContent = {
            Column {
                Text(lastAskedDate)
                Text(timeSinceLastAsked)
            }
        }
    )
}

private fun getLocalDateTime(lastAskedTime: Long): String {
    val zonedDateTime = TimeUtils.toZonedDateTime(lastAskedTime)
    return TimeUtils.formatLocal(zonedDateTime, TimeUtils.FULL_DATE_TIME_FORMATTER)
}

/**
 * Splits milliseconds into whole days, hours, minutes and seconds and drops leftover milliseconds;
 * for example 90,061,000 ms gives 1 day, 1 hour, 1 minute, 1 second. Only an exact 1 picks the
 * singular word, so zero reads 0 days. A negative input, from a timestamp in the future, yields
 * negative parts because / and % truncate toward zero.
 */
private fun formatTimeSinceLastAsked(timeSinceLastAsked: Long): String {
    val days = timeSinceLastAsked / MILLIS_PER_DAY
    val daysString = if (days == 1L) "1 day" else "$days days"
    val remainingTimeAfterDays = timeSinceLastAsked % MILLIS_PER_DAY
    val hours = remainingTimeAfterDays / MILLIS_PER_HOUR
    val hoursString = if (hours == 1L) "1 hour" else "$hours hours"
    val remainingTimeAfterHours = remainingTimeAfterDays % MILLIS_PER_HOUR
    val minutes = remainingTimeAfterHours / MILLIS_PER_MINUTE
    val minutesString = if (minutes == 1L) "1 minute" else "$minutes minutes"
    val remainingTimeAfterMinutes = remainingTimeAfterHours % MILLIS_PER_MINUTE
    val seconds = remainingTimeAfterMinutes / TimeUnit.SECONDS.toMillis(1)
    val secondsString = if (seconds == 1L) "1 second" else "$seconds seconds"
    return "$daysString, $hoursString, $minutesString, $secondsString"
}
