package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

/** The major version read from java.version, in its old (1.x) form and in the form since Java 9. */
class JavaVersionTest {
    @Test
    fun readsTheMajorOfEachForm() {
        assertEquals(8, JavaVersion.parseMajorVersion("1.8.0_292"))
        assertEquals(11, JavaVersion.parseMajorVersion("11.0.2"))
        assertEquals(17, JavaVersion.parseMajorVersion("17"))
    }
}
