package com.belrelor.android.app.attendance.secure.ui

import androidx.compose.runtime.Composable
import unnamed.CameraUseCaseBinder

/**
 * The QR scanner dialog's screen. Back and "enter code" both close the scanner, which returns
 * the student to the code entry screen underneath.
 */
@Composable
fun AttendanceContent(
    cameraBinder: CameraUseCaseBinder?,
    fragment: AttendanceQrCodeFragment,
    uiState: DeepLinkAttendanceViewModel.UiState?,
) {
    AttendanceQrCodeScreen(
        uiState = uiState,
        cameraBinder = cameraBinder,
        onBackClicked = { fragment.dismiss() },
        onEnterCodeClicked = { fragment.dismiss() },
    )
}
