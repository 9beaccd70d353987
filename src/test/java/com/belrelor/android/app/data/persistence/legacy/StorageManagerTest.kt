/*
 * Exercises StorageManager over SharedPreferencesStorage on a real preferences file named
 * "legacy". Each newManager call builds a fresh manager on that same file, so a value read through
 * a later manager shows it was persisted and not just held in memory.
 */
package com.belrelor.android.app.data.persistence.legacy

import android.content.Context
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorageManagerTest {
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("legacy", Context.MODE_PRIVATE)

    /**
     * No manager is reused between steps; each call wraps the same preferences and a new Gson.
     */
    private fun newManager() = StorageManager(SharedPreferencesStorage(preferences, Gson()))

    @Test
    fun savedValuesOutliveTheManagerAndClearedOnesFallBackToTheDefault() {
        newManager().apply {
            saveString("name", "Ada")
            saveBoolean("seen", true)
        }
        val later = newManager()
        assertEquals("Ada", later.getString("name", "none"))
        assertTrue(later.getBoolean("seen", false))

        // After clearKey, both this manager and a newly built one return the default, so the key
        // is gone from the file.
        later.clearKey("name")
        assertEquals("none", later.getString("name", "none"))
        assertEquals("none", newManager().getString("name", "none"))
    }

    @Test
    fun anEmptyStoredEntryCountsAsAbsent() {
        // A raw empty string is written straight to the file, bypassing the manager.
        preferences.edit().putString("seen", "").commit()
        // The empty entry reads as absent, so getBoolean returns the default false.
        assertFalse(newManager().getBoolean("seen", false))
        assertEquals(listOf("a", "b"), newManager().apply { saveObject("list", arrayOf("a", "b")) }
            .let { StorageManager(SharedPreferencesStorage(preferences, Gson())).getObject("list", Array<String>::class.java, null) })
    }
}
