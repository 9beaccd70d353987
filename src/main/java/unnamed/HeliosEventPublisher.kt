/*
 * Serializes each event to JSON with Gson and hands the resulting bytes to
 * FirehoseRecordSaver.saveRecord.
 */
package unnamed

import com.google.gson.Gson

class HeliosEventPublisher(
    private val heliosFireHoseManager: FirehoseRecordSaver,
    private val gson: Gson
) {

    fun publish(heliosEvent: HeliosEvent) {
        val json = gson.toJson(heliosEvent)
        heliosFireHoseManager.saveRecord(json.toByteArray())
    }
}
