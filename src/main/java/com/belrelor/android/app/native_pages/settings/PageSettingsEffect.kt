/*
 * Restores default page settings whenever a reset is emitted. Each emission writes a default to
 * the store and then applies the same value to the view, so the stored and displayed values stay
 * in step.
 */
package com.belrelor.android.app.native_pages.settings

import unnamed.DarkModeStore
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.SettingsView
import unnamed.SuspendingStartable
import kotlinx.coroutines.flow.collectLatest

internal class PageSettingsEffect (
    private val store: DarkModeStore,
    private val onResetSettings: MutableSharedFlow<Any?>,
    private val view: SettingsView
    ): SuspendingStartable {
    override suspend fun start() {
        // collectLatest cancels a reset that is still running when a new emission arrives. A
        // shared flow never completes, so start suspends until the caller cancels it.
        onResetSettings.collectLatest {
            store.setDarkMode(PageDarkModeType.default())
            view.setDarkMode(PageDarkModeType.default())

            store.setBrightnessMode(PageBrightnessModeType.default())
            view.setBrightnessMode(PageBrightnessModeType.default())

            // Position is reset to -1 and count to 2, the same count the dialog sample passes.
            store.setPosition(-1)
            view.setPosition(-1)
            store.setCount(2)
            view.setCount(2)
        }

    }
}
