package com.belrelor.android.app.attendance

/** The attendance screens' analytics: where the student's attendance code came from. */
class AttendanceAnalyticsUseCase {
/**
 * Represents the different avenues through which students can enter their attendance code.
 */
enum class AttendanceCodeSource(val analyticName: String) {
    /**
     * Each analyticName is the constant's name in lowercase, e.g. QR_CODE gives "qr_code".
     */
    QR_CODE("qr_code"),
    DEEPLINK("deeplink"),
    MANUAL("manual");

    fun toQrAnalyticPair(): Pair<String, Any> = ("attendance_source" to analyticName)
}
}
