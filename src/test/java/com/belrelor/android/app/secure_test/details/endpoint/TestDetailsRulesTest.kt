/*
 * Decodes a secure test's details and schedule with Gson, using the two registered deserializers.
 * The tests check that proctor_type "LIVE" maps to ProctorType.LIVE and that any other value falls
 * back to UNKNOWN. A missing last_start_time is rejected with JsonParseException, while a
 * non-timestamp value like "x" is accepted. A schedule without a duration field reads as -1, and
 * its start and end times come from the two date strings.
 */
package com.belrelor.android.app.secure_test.details.endpoint

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import unnamed.TestDetails
import unnamed.TestSchedule

/** A secure test's details and schedule as the test endpoint's JSON gives them. */
class TestDetailsRulesTest {
    /**
     * Gson uses a registered adapter whenever it is asked for that exact class, so each fromJson
     * call below goes through these deserializers.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(TestDetails::class.java, TestDetailsDeserializer())
        .registerTypeAdapter(TestSchedule::class.java, TestScheduleDeserializer())
        .create()

    @Test
    fun proctorTypeAndRequiredProperties() {
        val live = gson.fromJson("""{"last_start_time":"2024-01-15T10:00:00Z","status":"active","proctor_type":"LIVE"}""", TestDetails::class.java)
        assertEquals(ProctorType.LIVE, live.proctorType)
        val other = gson.fromJson("""{"last_start_time":"x","status":"active","proctor_type":"remote"}""", TestDetails::class.java)
        assertEquals(ProctorType.UNKNOWN, other.proctorType)
        assertThrows(JsonParseException::class.java) {
            gson.fromJson("""{"status":"active","proctor_type":"LIVE"}""", TestDetails::class.java)
        }
    }

    @Test
    fun scheduleWithoutDurationHasMinusOne() {
        val schedule = gson.fromJson("""{"start_date":"2024-01-15T10:00:00Z","end_date":"2024-01-15T12:00:00Z"}""", TestSchedule::class.java)
        assertEquals(-1, schedule.duration)
        // 10:00Z to 12:00Z gives a Duration of 2 hours, which shows both dates are parsed as
        // instants.
        assertEquals(2, java.time.Duration.between(schedule.startTime, schedule.endTime).toHours())
    }
}
