/*
 * Builds its content view in onCreate as a FrameLayout with the preferences container id, holding
 * a hidden, centered ProgressBar; showPreferenceFragment and showPreferences put a fragment into
 * that container, preferencesFragment reads it back by the same id, and showLoading toggles the
 * bar.
 */
package com.belrelor.android.app

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/**
 * An activity that shows one preferences fragment of type [F], with a progress indicator above it
 * while its content loads.
 */
abstract class BasePreferencesActivity<F : Fragment> : BaseActivity() {
    /**
     * Set only in onCreate, so calling showLoading before onCreate has run throws, because a
     * lateinit property is read before it is set.
     */
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = FrameLayout(this).apply { id = R.id.preferences_container }
        progress = ProgressBar(this).apply { visibility = View.GONE }
        content.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setContentView(content)
    }

    fun showPreferenceFragment(fragment: F) {
        // Replace removes only the fragments in the container, not the ProgressBar view. Commit
        // runs later, so preferencesFragment can still return the old fragment just after this
        // call.
        supportFragmentManager.beginTransaction().replace(R.id.preferences_container, fragment).commit()
    }

    fun showPreferences(fragment: F) = showPreferenceFragment(fragment)

    @Suppress("UNCHECKED_CAST")
    fun preferencesFragment(): F? = supportFragmentManager.findFragmentById(R.id.preferences_container) as F?

    fun showLoading(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }
}
