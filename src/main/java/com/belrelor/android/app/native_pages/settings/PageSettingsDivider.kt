package com.belrelor.android.app.native_pages.settings

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

/** The rule between the settings dialog's stacked sections (its title, the settings, the reset row). */
@Composable
internal fun VerticalDivider() = HorizontalDivider()
