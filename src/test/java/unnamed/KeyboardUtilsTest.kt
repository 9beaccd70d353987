/*
 * Checks that hideKeyboardFromView, given a view that was never attached to a window, throws
 * nothing and leaves the shadowed input method manager reporting the soft keyboard as hidden.
 */
package unnamed

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeyboardUtilsTest {
    @Test
    fun hidingTheKeyboardForAViewInNoWindowLeavesItClosed() {
        val app = RuntimeEnvironment.getApplication()
        KeyboardUtils.hideKeyboardFromView(app, EditText(app))
        assertFalse(shadowOf(app.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }
}
