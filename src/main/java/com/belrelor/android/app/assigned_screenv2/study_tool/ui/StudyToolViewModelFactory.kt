/*
 * Builds StudyToolViewModel instances for a ViewModelProvider from the services given to the
 * constructor plus page content supplied later through setPageContent. The caller must call
 * setPageContent before the provider asks for a model, because create reads that lateinit field.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.DarkModeStore
import unnamed.DoorbellFetcher
import unnamed.FeatureFlagService as FeatureFlags
import unnamed.MetricManager
import unnamed.StateHolder
import unnamed.StudyToolRepository

class StudyToolViewModelFactory(
    private val features: FeatureFlags,
    private val studyToolRepository: StudyToolRepository,
    private val metricManager: MetricManager,
    private val nativePage: unnamed.NativePage,
    private val doorbellFetcher: DoorbellFetcher,
    private val practiceTabBadge: kotlinx.coroutines.flow.MutableStateFlow<Boolean?>
) : ViewModelProvider.Factory {

    /**
     * Read only by create; if setPageContent has not run first, that read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pageContent: StudyToolActivity.StudyToolsResourceData

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True only when modelClass is StudyToolViewModel or one of its supertypes; any other
        // class falls to the IllegalArgumentException branch.
        if (modelClass.isAssignableFrom(StudyToolViewModel::class.java)) {
            return StudyToolViewModel(
                pageContent,
                features,
                studyToolRepository,
                metricManager,
                nativePage,
                doorbellFetcher,
                practiceTabBadge
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    fun setPageContent(pageContent: StudyToolActivity.StudyToolsResourceData) {
        this.pageContent = pageContent
    }
}
