package unnamed

import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ids that the code holds as numbers name the resources that it means (res/values/public.xml). */
@RunWith(RobolectricTestRunner::class)
class PinnedResourceIdsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun numericIdsReachTheirResources() {
        val res = app.resources
        assertEquals("toolbar", res.getResourceEntryName(ViewIds.toolbar))
        assertEquals("question_attempts_left", res.getResourceEntryName(StringResourceIds.question_attempts_left))
        assertEquals("x_results_found_displayed_below", res.getResourceEntryName(StringResourceIds.x_results_found_displayed_below))
        // a quantity text takes its count as its argument
        assertEquals(true, res.getQuantityString(StringResourceIds.discussion_votes, 3, 3).contains("3"))
        // the marks that the matching and sorting items bind by number
        assertNotNull(ContextCompat.getDrawable(app, 2131165389))
        assertNotNull(ContextCompat.getDrawable(app, 2131165419))
    }
}
