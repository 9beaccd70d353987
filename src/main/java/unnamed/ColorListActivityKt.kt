/*
 * Displays a theme's color resources as a scrollable list of swatches, each with its name and hex
 * code, and offers search, sorting and a theme toggle. On every recomposition, ColorListScreen
 * gets the pairs from getColorList for the current isDark flag. It then keeps only the pairs whose
 * name or hex contains the query, optionally sorts them by hex text, and renders them in a
 * LazyColumn. The search mode, query and sort flag are state held by the screen, while the caller
 * owns the theme through isDark and toggleTheme. toHex produces the string used for display,
 * matching, sorting and copying alike.
 */
package unnamed

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Brightness2
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sort
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.gestures.detectTapGestures
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColorListScreen(isDark: Boolean, toggleTheme: () -> Unit) {
    // The clipboard is read here in composable scope because the gesture callback below runs
    // outside composition and cannot read a CompositionLocal itself.
    val clipboardManager = LocalClipboardManager.current

    // These flags are held with remember rather than rememberSaveable, so search, query and sort
    // reset when the configuration changes.
    var isSearching by remember { mutableStateOf(false) }
    var searchQuery by remember { mutableStateOf("") }
    var sortEnabled by remember { mutableStateOf(false) }

    // This call reflects over the fields and resolves the resources again on every recomposition,
    // including each keystroke in the search field.
    val rawColors = getColorList(isDark)

    // An empty query skips filtering. Otherwise a case-insensitive substring test is used, so "ff"
    // matches any name containing "ff" as well as "#FF6750A4".
    val filteredColors = if (searchQuery.isNotEmpty()) {
        rawColors.filter {
            it.first.contains(searchQuery, ignoreCase = true) ||
                    it.second.toHex().contains(searchQuery, ignoreCase = true)
        }
    } else {
        rawColors
    }

    val colors = if (sortEnabled) {
        // The sort compares hex strings as text, so the alpha digits come first. Among opaque
        // colors, which all start "#FF", this amounts to RGB order. sortedBy is stable, so equal
        // hex values keep their resource order.
        filteredColors.sortedBy { it.second.toHex() }
    } else {
        filteredColors
    }

    Scaffold(
        topBar = {
            if (isSearching) {
                // This is the search bar. The Clear button both leaves search mode and empties the
                // query, so the full list comes back the next time search opens.
                TopAppBar(
                    title = {
                        TextField(
                            value = searchQuery,
                            onValueChange = { searchQuery = it },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = { Text("Search") },
                            singleLine = true
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = {
                            isSearching = false
                            searchQuery = ""
                        }) {
                            Icon(Icons.Filled.Clear, null)
                        }
                    },
                    actions = {
                        IconButton(onClick = toggleTheme) {
                            Icon(
                                if (isDark) Icons.Filled.LightMode else Icons.Filled.Brightness2,
                                contentDescription = "Toggle theme"
                            )
                        }
                    }
                )
            } else {
                // In the default bar, the back arrow finishes the hosting Activity only when the
                // context is one; otherwise the tap does nothing.
                TopAppBar(
                    title = { Text("Colors") },
                    navigationIcon = {
                        val context = LocalContext.current
                        IconButton(onClick = { (context as? Activity)?.finish() }) {
                            Icon(Icons.Filled.ArrowBack, null)
                        }
                    },
                    actions = {
                        IconButton(onClick = { isSearching = true }) {
                            Icon(Icons.Filled.Search, null)
                        }
                        IconButton(onClick = { sortEnabled = !sortEnabled }) {
                            Icon(Icons.Filled.Sort, null)
                        }
                        IconButton(onClick = toggleTheme) {
                            Icon(
                                if (isDark) Icons.Filled.LightMode else Icons.Filled.Brightness2,
                                contentDescription = "Toggle theme"
                            )
                        }
                    }
                )
            }
        }
    ) { padding ->
        LazyColumn(contentPadding = padding) {

            // Each Pair is destructured into its resource field name and its resolved color.
            items(colors) { (name, color) ->
                val hex = color.toHex()

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .pointerInput(hex) {
                            // Double tap copies the hex value to the clipboard
                            detectTapGestures(
                                onDoubleTap = {
                                    clipboardManager.setText(AnnotatedString(hex))
                                }
                            )
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {

                    Box(
                        modifier = Modifier
                            .size(60.dp)
                            .background(color)
                    )

                    Spacer(modifier = Modifier.width(16.dp))

                    Column {
                        Text(text = name)
                        Text(text = hex)
                    }
                }
            }
        }
    }
}

@Composable
fun getColorList(isDark: Boolean): List<Pair<String, Color>> {
    val list = mutableListOf<Pair<String, Color>>()
    // The prefix selects either the dark or the light set of fields.
    val prefix = if (isDark) "md_theme_dark" else "md_theme_light"

    // Collects the theme color resources by their field names
    ColorResources::class.java.fields.forEach { field ->
        if (field.name.startsWith(prefix)) {
            val colorInt = field.getInt(null)
            list.add(field.name to colorResource(colorInt))
        }
    }

    return list
}

private fun Color.toHex(): String {
    // toArgb returns a signed Int, and toHexString prints its unsigned form, so Color(0xFF6750A4)
    // gives "#FF6750A4". Leading zeros are dropped, so an alpha below 0x10 yields fewer than eight
    // digits.
    return "#" + Integer.toHexString(toArgb()).uppercase(Locale.getDefault())
}
