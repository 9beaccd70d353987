/*
 * Checks that HoudiniPacketParser reads a raw socket packet by its "type" field into a packet
 * class and, for a "message" packet, reads the nested event name into an event class that carries
 * its HoudiniEventType and payload. An unknown packet type or event name makes parsePacket throw
 * JsonParseException instead of returning a value.
 */
package unnamed

import com.belrelor.android.app.houdini.model.json.HoudiniCourseName
import com.belrelor.android.app.houdini.model.json.HoudiniEventType
import com.belrelor.android.app.houdini.model.json.HoudiniMessage
import com.belrelor.android.app.houdini.model.json.HoudiniPong
import com.google.gson.JsonParseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live-updates socket's packets: each type picks its class, and an unknown type or event is refused. */
@RunWith(RobolectricTestRunner::class)
class HoudiniPacketParserTest {
    private val parser = HoudiniPacketParser()

    @Test
    fun packetsAndEventsAreReadByTheirType() {
        // A pong packet carries no data, so only its class is checked.
        assertTrue(parser.parsePacket("""{"type":"pong"}""") is HoudiniPong)
        val message = parser.parsePacket(
            """{"type":"message","data":{"event":"course:course_name_update","payload":"Biology 102"}}"""
        ) as HoudiniMessage
        val event = message.event as HoudiniCourseName
        assertEquals(HoudiniEventType.COURSE_NAME, event.eventType)
        assertEquals("Biology 102", event.payload)
        // An event name with a bracketed argument, here "patch:tree{42}", still resolves to
        // TREE_PATCH, and this message has no payload field at all.
        assertEquals(
            HoudiniEventType.TREE_PATCH,
            (parser.parsePacket("""{"type":"message","data":{"event":"patch:tree{42}"}}""") as HoudiniMessage).event.eventType
        )
    }

    @Test
    fun unknownPacketsAndEventsAreRefused() {
        assertThrows(JsonParseException::class.java) { parser.parsePacket("""{"type":"gossip"}""") }
        assertThrows(JsonParseException::class.java) {
            parser.parsePacket("""{"type":"message","data":{"event":"course:renamed_elsewhere"}}""")
        }
    }
}
