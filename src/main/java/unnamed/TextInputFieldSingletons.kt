/*
 * Keeps ready-made composable lambdas, each created once when the object is first used and reused
 * afterwards. Four of them show a string text field with a fixed value and label, differing only
 * in placeholder, error and supporting text.
 */
package unnamed

import androidx.compose.runtime.Composable

object TextInputFieldSingletons {

    /**
     * Passes a painter built from the add icon to ActionFab, with null as its second argument.
     */
    private val iconFieldLambda: @Composable () -> Unit = {
        ActionFab(IconPainterFactory(AppIcons.Add()), null)
    }

    /**
     * Returns the same lambda instance on every call.
     */
    fun getIconFieldLambda(): @Composable () -> Unit {
        return iconFieldLambda
    }

    /**
     * The change handler ignores edits and the value is a literal, so the text shown stays fixed.
     */
    private val textFieldLambda: @Composable () -> Unit = {
        TextInputFieldStringContent(
            value = "some text",
            onValueChange = {},
            label = "Text Field"
        )
    }

    /**
     * Pairs an empty value with a placeholder string.
     */
    private val placeholderFieldLambda: @Composable () -> Unit = {
        TextInputFieldStringContent(
            value = "",
            onValueChange = {},
            label = "Text Field",
            placeholder = "placeholder"
        )
    }

    private val invalidInputFieldLambda: @Composable () -> Unit = {
        TextInputFieldStringContent(
            value = "some text",
            onValueChange = {},
            label = "Text Field",
            errorMessage = "invalid input"
        )
    }

    /**
     * Sets supporting text and an error message on the same field.
     */
    private val supportingTextFieldLambda: @Composable () -> Unit = {
        TextInputFieldStringContent(
            value = "some text",
            onValueChange = {},
            label = "Text Field",
            supportingText = "please enter valid input",
            errorMessage = "invalid input"
        )
    }

}
