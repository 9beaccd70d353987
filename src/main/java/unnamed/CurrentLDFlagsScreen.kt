package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.belrelor.android.app.logging.Logger
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlag
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import kotlin.reflect.full.declaredMemberProperties

/**
 * A Composable function that displays a list of feature flags.
 * It allows the user to view and potentially override feature flag values.
 *
 * @param featureFlagService The service used to retrieve and manage feature flags.
 * @param gson Gson instance for JSON serialization/deserialization.
 */
@Composable
fun FeaturesList(featureFlagService: FeatureFlagService, gson: Gson) {
    // State to hold the current values of all feature flags.
    var flagValues by remember { mutableStateOf<Map<FeatureFlag<*>, Any?>>(emptyMap()) }
    // State to hold the text entered in the filter field.
    var filterText by remember { mutableStateOf("") }
    // Counter to force a reload of flags when an override is applied.
    var refreshCount by remember { mutableStateOf(0) }

    // State that controls whether the override controls are shown.
    var showDialog by remember { mutableStateOf(featureFlagService.hasOverrides()) }

    // Effect to fetch/reload all feature flag values when the Composable is first launched
    // or when refreshCount changes.
    LaunchedEffect(Unit, refreshCount) {
        // Collect all defined feature flags using reflection.
        val flags = FeatureFlags::class.declaredMemberProperties
            .mapNotNull { it.getter.call(FeatureFlags) as? FeatureFlag<*> }
        // Map each flag to its current value.
        flagValues = flags.associateWith { featureFlagService.get(it) }
    }

    // Filter flags based on the filter text, ignoring case and hyphens.
    val filteredFlags = flagValues.toList().filter { (flag, _) ->
        flag.key.lowercase()
            .replace("-", " ")
            .trim()
            .contains(filterText.lowercase().replace("-", " ").trim())
    }

    // With key "new-ui-banner", the filter "UI Banner" matches because both sides are lowercased
    // and hyphens become spaces. An empty filter matches every flag.
    Column {
        // A TextField for entering the filter text.
        TextField(
            value = filterText,
            onValueChange = { filterText = it }, // Update filter state as user types.
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            label = { Text("Filter") }
        )

        // Button to enable the override mode, or to reset all overrides once it is enabled.
        if (!showDialog) {
            Button(
                onClick = {
                    showDialog = true // Show the override controls and the "Reset all" button.
                },
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                // Enabling only reveals the controls and writes nothing to the service. The mode
                // starts on when overrides already exist.
                Text("Enable overrides")
            }
        } else {
            // Button to reset all flag overrides.
            Button(
                onClick = {
                    // Reset all overrides in the feature flag service.
                    featureFlagService.clearOverrides()
                    showDialog = false // Hide the "Reset all" button again.
                    // Trigger a refresh to re-fetch flag values.
                    refreshCount++
                },
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                // Clearing also leaves override mode and bumps refreshCount so the list reloads
                // without the overrides.
                Text("Reset all overrides")
            }
        }

        // Display filtered feature flags in a LazyColumn if any match.
        if (filteredFlags.isNotEmpty()) {
            // Before the first load, flagValues is empty, so "No features found" shows until the
            // effect fills it.
            LazyColumn {
                item {
                    // The hint is the first item in the list, so it scrolls away with the flags.
                    Text("Double-tap a value to copy it")
                }
                // Rows are keyed by flag key, so remembered row state (switch position, override
                // text) follows the flag rather than list position.
                items(filteredFlags, key = { it.first.key }) { (flag, value) ->
                    FeatureFlagItem(flag, value, featureFlagService, gson, { refreshCount++ }, showDialog)
                    HorizontalDivider()
                }
            }
        } else {
            // Show a message if no features are found.
            Text(
                text = "No features found",
                modifier = Modifier.padding(16.dp),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Displays a short Toast message.
 */
fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * A Composable Text that displays content and copies it to clipboard on double tap.
 */
@Composable
fun ClickableTextWithCopy(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current

    // Display the text and copy it when it is double-tapped.
    Text(
        text = text,
        modifier = modifier.pointerInput(text) {
            // Only double taps are handled, so a single tap does not copy.
            detectTapGestures(onDoubleTap = {
                // Set the clipboard content.
                clipboardManager.setText(AnnotatedString(text))
                // Show a toast confirmation.
                showToast(context, "Value copied to clipboard")
            })
        },
        style = style
    )
}

/**
 * Displays a formatted JSON string.
 */
@Composable
fun DisplayFormattedJson(data: String) {
    // Long-press selection is also available, alongside the double-tap copy.
    SelectionContainer {
        ClickableTextWithCopy(text = data, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Displays the content of a single feature flag item.
 */
@Composable
fun FeatureFlagItem(
    flag: FeatureFlag<*>,
    value: Any?,
    featureFlagService: FeatureFlagService,
    gson: Gson,
    onOverrideApplied: () -> Unit,
    showDialog: Boolean
) {
    Column(modifier = Modifier.padding(16.dp)) {

        // Display the key of the feature flag.
        ClickableTextWithCopy(
            text = flag.key,
            style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp),
            modifier = Modifier
        )
        Spacer(modifier = Modifier.height(4.dp))

        // Display the current JSON representation of the flag's value.
        val strValue = gson.toJson(value)
        // Gson renders null as "null" and quotes strings, so a String flag with value abc shows
        // "abc" in quotes, while the override field starts from the unquoted toString().
        DisplayFormattedJson(data = strValue)

        // If override mode is enabled, show the override controls.
        if (showDialog) {
            // Special handling for Boolean flags to show a toggle switch.
            if (flag.default is Boolean) {
                // Seeded once from the value at first composition: a non-Boolean value (e.g. null)
                // falls back to the flag's default, and later refreshes do not re-seed it, so the
                // switch keeps its own local state.
                var toggleChecked by remember { mutableStateOf((value as? Boolean) ?: flag.default) }
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The weighted spacer pushes the switch to the end of the row.
                    Spacer(Modifier.weight(1f))
                    Switch(
                        checked = toggleChecked,
                        onCheckedChange = { newValue ->
                            toggleChecked = newValue
                            // Apply the override immediately.
                            featureFlagService.setOverride(flag as FeatureFlag<Boolean>, newValue)
                            onOverrideApplied()
                        }
                    )
                }
            } else {
                // For other types of flags, show a TextField for manual editing.
                var overrideFlagValue by remember { mutableStateOf(value?.toString() ?: "") }
                TextField(
                    value = overrideFlagValue,
                    onValueChange = { overrideFlagValue = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Override value") }
                )

                // Apply always calls setOverride, even when parsing fails. Text like "1.5" for an
                // Int flag, or "abc" for a Double flag, stores the currently shown value as the
                // override.
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The weighted spacer right-aligns the Apply and Reset buttons.
                    Spacer(Modifier.weight(1f))
                    // Button to apply the entered override.
                    TextButton(
                        onClick = {
                            val overrideValue = when (flag.default) {
                                is String -> overrideFlagValue
                                is Int -> overrideFlagValue.toIntOrNull() ?: value
                                is Double -> overrideFlagValue.toDoubleOrNull() ?: value
                                else -> {
                                    // Attempt to parse as JSON for other types.
                                    try {
                                        gson.fromJson(overrideFlagValue, flag.type)
                                    } catch (e: JsonParseException) {
                                        Logger.e("CurrentLDFlagsActivity", "Failed to parse JSON", e)
                                        // A bad JSON string therefore re-stores the current value
                                        // as an override instead of leaving the flag untouched.
                                        value // Fallback to original value on error.
                                    }
                                }
                            }
                            // Apply the parsed override value.
                            featureFlagService.setOverride(flag as FeatureFlag<Any?>, overrideValue)
                            onOverrideApplied()
                        }
                    ) {
                        Text("Apply")
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    // Button to reset the flag to its default value.
                    TextButton(
                        onClick = {
                            featureFlagService.setOverride(flag as FeatureFlag<Any?>, flag.default)
                            overrideFlagValue = flag.default.toString()
                            onOverrideApplied()
                        }
                    ) {
                        // Reset stores the default as an override rather than removing it, then
                        // puts default.toString() back into the text field.
                        Text("Reset")
                    }
                }
            }
        }
    }
}
