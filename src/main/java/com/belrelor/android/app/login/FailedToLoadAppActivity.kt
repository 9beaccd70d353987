/*
 * Shows an error screen, records an "app is corrupt" exception to Crashlytics, and offers a button
 * that opens the app's store listing. Opening tries the store app first, then any app that handles
 * the link, and shows a toast if both fail.
 */
package com.belrelor.android.app.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.BaseActivity
import com.belrelor.android.app.THApplication
import javax.inject.Inject
import unnamed.FailedToLoadAppBinding
import unnamed.StringIds

class FailedToLoadAppActivity : BaseActivity() {
    private lateinit var binding: FailedToLoadAppBinding

    @Inject
    lateinit var crashlytics: FirebaseCrashlytics

    private fun openPlayStore() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.classroom")

        try {
            // Restricting the intent to the store package throws ActivityNotFoundException when
            // that app is missing, which sends control to the fallback.
            intent.setPackage("com.android.vending")
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                // Clearing the package lets any app that handles the link, such as a browser, open
                // it.
                intent.setPackage(null)
                startActivity(intent)
            } catch (e: Exception) {
                Toast
                    .makeText(
                        this,
                        StringIds.could_not_open_play_store_app,
                        Toast.LENGTH_LONG
                    )
                    .show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so crashlytics is set before it is used below.
        THApplication.appComponent.component().inject(this)
        super.onCreate(savedInstanceState)
        binding = FailedToLoadAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Report the corrupt app state.
        val exception = IllegalStateException("app is corrupt")
        // This runs on every onCreate, so a recreated activity records the exception again.
        crashlytics.recordException(exception)

        // Set up the "open play store" button.
        binding.openStoreButton.setOnClickListener {
            openPlayStore()
        }
    }
}
