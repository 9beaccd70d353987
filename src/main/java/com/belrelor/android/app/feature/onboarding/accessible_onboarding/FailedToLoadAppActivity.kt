/*
 * Shows a screen for an app whose bundled resources could not be loaded, reports that to
 * Crashlytics, and offers a button that opens the app's store listing. The link is tried first in
 * the store app, then in any app that can view the URL. Only if both fail does a toast report the
 * failure.
 */
package com.belrelor.android.app.feature.onboarding.accessible_onboarding

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.BaseActivity
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import javax.inject.Inject
import unnamed.FailedToLoadAppBinding

class FailedToLoadAppActivity : BaseActivity() {
    private lateinit var binding: FailedToLoadAppBinding
    @Inject lateinit var crashlytics: FirebaseCrashlytics

    private fun openPlayStore() {
        val packageName = "com.belrelor.android.app"
        val playStoreIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        }

        try {
            playStoreIntent.setPackage("com.android.vending")
            startActivity(playStoreIntent)
        } catch (e: ActivityNotFoundException) {
            try {
                // Clearing the package lets any handler of the https link, such as a browser, open
                // it.
                playStoreIntent.setPackage(null)
                startActivity(playStoreIntent)
            } catch (e: Exception) {
                Toast.makeText(this, R.string.could_not_open_play_store_app, Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // crashlytics is injected here, before it is read a few lines below.
        THApplication.getInstance().appComponent.injectFailedToLoadAppActivity(this)
        super.onCreate(savedInstanceState)
        binding = FailedToLoadAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs on every onCreate, so a recreated activity records the exception again.
        crashlytics.recordException(IllegalStateException("app is corrupt"))

        binding.openStoreButton.setOnClickListener { openPlayStore() }
    }
}
