/*
 * Shows a developer screen whose top bar has a title and a back arrow, with FeaturesList below.
 * FeaturesList is given the injected FeatureFlagService and a pretty-printing Gson. Injection runs
 * at the start of onCreate, before setContent builds any content that reads the service.
 */
package com.belrelor.android.app.developer.preferences

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belrelor.android.app.BaseActivity
import com.belrelor.android.app.THApplication
import javax.inject.Inject
import unnamed.BackArrow
import unnamed.ContentContainer
import unnamed.CurrentLDFlagsComposables
import unnamed.FeatureFlagService
import unnamed.FeaturesList
import unnamed.TopBar

class CurrentLDFlagsActivity : BaseActivity() {

    /**
     * lateinit means this is set only by the inject call in onCreate. Reading it before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var featureFlagService: FeatureFlagService

    /**
     * Created once per activity instance and handed to FeaturesList. Pretty printing makes its
     * JSON output indented across several lines.
     */
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContent, because FeaturesList receives featureFlagService directly.
        THApplication.getAppComponent().injector().inject(this)
        super.onCreate(savedInstanceState)
        setContent {
            ContentContainer {
                // The back arrow calls finish(), which closes only this activity.
                Scaffold(
                    topBar = {
                        TopBar(
                            title = CurrentLDFlagsComposables.currentLdFlagsTitle,
                            navigationIcon = {
                                BackArrow(onClick = {
                                    finish()
                                })
                            }
                        )
                    },
                    content = { innerPadding ->
                        Box(
                            modifier = Modifier.padding(innerPadding),
                            contentAlignment = Alignment.TopCenter
                        ) {
                            // innerPadding keeps the list clear of the top bar, and the Box pins
                            // it to the top center.
                            FeaturesList(featureFlagService, gson)
                        }
                    }
                )
            }
        }
    }

    companion object
}
