/*
 * Turns an incoming deep link string into attendance UI states. handleDeepLink parses the link on
 * the injected dispatcher. If the parsed content id matches attendanceState.id and the link
 * carries a nonempty attendance code, it emits Success with that code. Otherwise it emits Error,
 * waits five seconds, and emits Idle only if no newer Error came in during that time. The flow has
 * no replay, so collectors that subscribe late miss earlier states.
 */
package com.belrelor.android.app.attendance.secure.ui

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrelor.android.app.deeplinking.DeepLinkState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.DeepLinkParser
import unnamed.UnspecifiedException

class DeepLinkAttendanceViewModel(
    private val deepLinkParser: DeepLinkParser,
    private val ioDispatchers: CoroutineDispatcher,
    private val attendanceState: AttendanceState,
) : ViewModel() {
    private val mutableState: MutableSharedFlow<UiState> = MutableSharedFlow()
    /**
     * Uptime in milliseconds of the most recent Error emission, 0 before any; emitIdleIfStale
     * compares against it.
     */
    private var lastEmitTime: Long = 0
    val state: SharedFlow<UiState> = mutableState.asSharedFlow()

    fun handleDeepLink(deepLink: String?) {
        deepLink?.let {
            // Null and empty links are ignored and emit nothing, so the current state stays.
            if (deepLink.isNotEmpty()) {
                viewModelScope.launch(ioDispatchers) {
                    val qrValue =
                        try {
                            deepLinkParser.parse(deepLink)
                        } catch (_: UnspecifiedException.BotIssue) {
                            null
                        } catch (_: IllegalArgumentException) {
                            // When we get a valid url but an invalid qrValue, fail without throwing
                            null
                        }
                    // The null check lets the compiler smart-cast qrValue below; isValidDeepLink
                    // already returns false for null.
                    if (isValidDeepLink(qrValue) && qrValue != null) {
                        val attendanceCode = qrValue.attendanceCode
                        if (!attendanceCode.isNullOrEmpty()) {
                            mutableState.emit(UiState.Success(attendanceCode))
                        } else {
                            emitErrorState()
                            delay(5000)
                            emitIdleIfStale()
                        }
                    } else {
                        emitErrorState()
                        delay(5000)
                        emitIdleIfStale()
                    }
                }
            }
        }
    }

    private fun isValidDeepLink(qrValue: DeepLinkState?): Boolean {
        return qrValue?.let {
            // A link for another attendance id counts as invalid even when its code is present.
            qrValue.attendanceContentId == attendanceState.id && !qrValue.attendanceCode.isNullOrEmpty()
        } ?: run { false }
    }

    private suspend fun emitIdleIfStale() {
        val now = SystemClock.uptimeMillis()
        // Example: errors at 1000 and 3000; the first coroutine wakes near 6000, sees 3000 elapsed
        // and skips Idle; the second wakes near 8000 and emits it.
        if (now - lastEmitTime >= 5000) {
            mutableState.emit(UiState.Idle)
        }
    }

    private suspend fun emitErrorState() {
        mutableState.emit(UiState.Error)
        // Stamped after emit, which can suspend until collectors receive the Error.
        lastEmitTime = SystemClock.uptimeMillis()
    }

    sealed class UiState {
        data object Idle : UiState()

        data class Success(val attendanceCode: String) : UiState()

        data object Error : UiState()
    }

    companion object
}
