/*
 * Turns a raw JSON string into a HoudiniPacket through a single Gson instance. That instance has
 * custom type adapters registered for the packet, event and meta-event model types. It parses
 * leniently, so input that strict JSON parsing would refuse can still be read.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belrelor.android.app.houdini.model.json.HoudiniEvent
import com.belrelor.android.app.houdini.model.json.HoudiniMetaEvent
import com.belrelor.android.app.houdini.model.json.HoudiniPacket
import com.belrelor.android.app.houdini.parser.HoudiniEventGSONAdapter
import com.belrelor.android.app.houdini.parser.HoudiniGSONAdapter
import com.belrelor.android.app.houdini.parser.HoudiniMetaGSONAdapter
import com.google.gson.JsonParseException

/**
 * Class to parse raw JSON strings and deserialize them into Java objects
 * represented by the model.json package
 */

internal class HoudiniPacketParser {

    /**
     * Built once per parser and reused on every call. Each adapter applies whenever Gson meets its
     * exact registered type.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(HoudiniPacket::class.java, HoudiniGSONAdapter())
        .registerTypeAdapter(HoudiniEvent::class.java, HoudiniEventGSONAdapter())
        .registerTypeAdapter(HoudiniMetaEvent::class.java, HoudiniMetaGSONAdapter())
        .setLenient()
        .create()

    /**
     * Passes the string straight to Gson. A null input yields null, and malformed JSON throws a
     * JsonParseException subtype to the caller.
     */
    @Throws(JsonParseException::class)
    fun parsePacket(jsonPacket: String?): HoudiniPacket? =
        gson.fromJson(jsonPacket, HoudiniPacket::class.java)
}
