/*
 * Shows a definition dialog over a bare AppCompatActivity. The dialog's message must be the
 * definition text, its positive button must read Close, and clicking that button must dismiss it.
 * The looper is idled after showing and again after clicking, because both steps run later on the
 * main thread.
 */
package com.belrelor.android.app.native_pages

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.belrelor.android.app.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefinitionDialogFragmentTest {

    @Test
    fun aDefinitionShowsUnderItsTermAndCloseDismissesIt() {
        // A plain AppCompatActivity is enough as host, because the dialog fragment needs only a
        // fragment manager to be shown.
        val activity = AppStart.launch(Intent(AppStart.app, AppCompatActivity::class.java)) as AppCompatActivity
        val fragment = DefinitionDialogFragment.newInstance("Osmosis", "Water moving through a membrane.")
        fragment.show(activity.supportFragmentManager, DefinitionDialogFragment.TAG)
        // show commits the fragment transaction asynchronously, so the main looper is idled to
        // make the dialog exist before fragment.dialog is read.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = fragment.dialog!!
        assertTrue(dialog.isShowing)
        assertEquals("Water moving through a membrane.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val close = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(com.belrelor.android.app.R.string.close), close.text.toString())
        close.performClick()
        // The dismissal also runs on the main looper, so the looper is idled again before checking
        // that the dialog is gone.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        AppStart.close()
    }
}
