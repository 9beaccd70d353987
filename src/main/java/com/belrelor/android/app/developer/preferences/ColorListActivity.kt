/*
 * Hosts ColorListComposables.ColorList as its entire Compose content, passing the title resolved
 * from R.string.developer_preferences_color_list_title. The activity keeps no state of its own.
 */
package com.belrelor.android.app.developer.preferences

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.res.stringResource
import com.belrelor.android.app.R

class ColorListActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ColorListComposables.ColorList(stringResource(R.string.developer_preferences_color_list_title))
        }
    }
}
