package com.belrelor.android.app.developer.preferences

/** The colour list's composables (in unnamed), under the name the colour list screen calls them by. */
typealias ColorListComposables = unnamed.ColorListComposables
