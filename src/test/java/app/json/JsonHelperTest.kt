/*
 * Checks that JsonHelper writes a CountDownEventDbData and reads it back equal, through both the
 * reified and the Class overload, including text with a leading byte-order mark. Null or malformed
 * text must give null.
 */
package app.json

import app.data.CountDownEventDbData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class JsonHelperTest {
    @Test
    fun dataClassRoundTrips() {
        val event = CountDownEventDbData("Exam", "2027-06-07", "year", "down", eventId = 3)
        assertEquals(event, JsonHelper.fromJson<CountDownEventDbData>(JsonHelper.toJson(event)))
        // a stored text with a byte-order mark still reads
        assertEquals(event, JsonHelper.fromJson("\uFEFF" + JsonHelper.toJson(event), CountDownEventDbData::class.java))
    }

    @Test
    fun unreadableTextGivesNull() {
        assertNull(JsonHelper.fromJson<CountDownEventDbData>(null))
        assertNull(JsonHelper.fromJson<CountDownEventDbData>("{not json"))
    }
}
