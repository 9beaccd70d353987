/*
 * Reports connected only when both inputs are true, for use with combine.
 */
package com.belrelor.android.app.util.device.connection

internal class ConnectedAndFilter {

    suspend fun combine(connected: Boolean, validated: Boolean) = connected && validated
}
