/*
 * Builds the parts of a colour list screen: a search toggle, title and hint texts, and icon action
 * buttons, each an object with a render function, plus stored lambdas that wrap those renders as
 * composable content. The search toggle keeps its on/off flag in a remembered MutableState, which
 * SearchToggle.render hands to a SearchToggleButton. A click on that button flips the flag through
 * the object's private getter and setter. ColorList keeps its dark-theme flag the same way and
 * gives ColorListScreen the current value plus a callback that inverts it.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sort
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.Text

object ColorListComposables {
    object SearchToggle {
        /**
         * Holds no state of its own, only the MutableState it is given, so a new instance built on
         * each recomposition still shows the remembered value.
         */
        class SearchToggleButton(private val checked: MutableState<Boolean>) {
            @Composable
            fun render() {
                val isChecked = isChecked(checked)
                ToggleButton(isChecked, onClick = { toggle(checked) })
            }

            private fun toggle(checked: MutableState<Boolean>) {
                // Reads the current value and writes its inverse, so the first click turns false
                // into true; writing to the MutableState makes Compose recompose whatever reads
                // it.
                setChecked(checked, !isChecked(checked))
            }
        }

        @Composable
        fun render() {
            // remember keeps the same state object across recompositions; without it the toggle
            // would go back to false every time this function ran again.
            val checked = remember { mutableStateOf(false) }
            val isChecked = checked.value

            ContentContainer(visible = true) {
                val toggleButton = SearchToggleButton(checked)
                toggleButton.render()
            }
        }

        private fun isChecked(checked: MutableState<Boolean>): Boolean {
            return checked.value
        }

        private fun setChecked(checked: MutableState<Boolean>, value: Boolean) {
            checked.value = value
        }
    }

    object TitleText {
        @Composable
        fun render() {
            Text("Color list")
        }
    }

    object SearchHintText {
        @Composable
        fun render() {
            Text("Search by name or hex")
        }
    }

    object BackIcon {
        @Composable
        fun render() {
            ActionFab(icon = Icons.Default.KeyboardArrowLeft, contentDescription = "Back")
        }
    }

    object SearchIcon {
        @Composable
        fun render() {
            ActionFab(icon = Icons.Default.Search, contentDescription = "Search")
        }
    }

    object ExitSearchIcon {
        @Composable
        fun render() {
            ActionFab(icon = Icons.Default.KeyboardArrowLeft, contentDescription = "Exit search")
        }
    }

    object SortByHexIcon {
        @Composable
        fun render() {
            ActionFab(icon = Icons.Default.Sort, contentDescription = "Sort by hex")
        }
    }

    /**
     * Each lambda is built once, when the object is first initialised, and only calls the matching
     * render.
     */
    val searchToggleLambda: @Composable () -> Unit = { SearchToggle.render() }
    val searchHintLambda: @Composable () -> Unit = { SearchHintText.render() }
    val exitSearchIconLambda: @Composable () -> Unit = { ExitSearchIcon.render() }
    val titleLambda: @Composable () -> Unit = { TitleText.render() }
    val backIconLambda: @Composable () -> Unit = { BackIcon.render() }
    val searchIconLambda: @Composable () -> Unit = { SearchIcon.render() }
    val sortByHexIconLambda: @Composable () -> Unit = { SortByHexIcon.render() }

    /**
     * The colour list screen (ColorListScreen) the developer screen opens; it starts with the light
     * theme's colours and its theme button switches between light and dark. The screen's bar
     * carries its own title.
     */
    @Composable
    fun ColorList(title: String) {
        val isDark = remember { mutableStateOf(false) }
        // The callback inverts the flag on each call, so ColorListScreen gets true after one press
        // and false after two.
        ColorListScreen(isDark.value) { isDark.value = !isDark.value }
    }
}
