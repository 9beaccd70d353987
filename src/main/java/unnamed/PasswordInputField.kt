/*
 * Renders a password text field whose characters a trailing toggle shows or hides. The public
 * composable owns the visibility flag and passes it to a private, stateless overload. When
 * hideOnPause is true, it also registers a lifecycle observer that sets the flag back to false on
 * ON_PAUSE and removes that observer on dispose. The private overload wraps the field in a text
 * toolbar that reports Hidden and ignores every show request, and it picks the field's visual
 * transformation from the flag.
 */
package unnamed

import androidx.compose.foundation.text.b
import androidx.compose.foundation.text.c
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbarStatus
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.a
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.l

import com.fullstory.compose.fsMask

/**
 * The field starts hidden, and this function is the only place its visibility can change.
 */
@Composable
fun PasswordInputField(
    value: Sa3,
    onValueChange: (Sa3) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String,
    hint: String? = null,
    prefix: String? = null,
    suffix: String? = null,
    imeAction: a = a.b.d(),
    keyboardActions: b = b.g.a(),
    lifecycleOwner: Ki1 = dl1.a().current,
    hideOnPause: Boolean = true,
) {
    // This flag starts false, flips on each toggle click, and is forced to false on pause,
    // whatever its value was.
    var visible by remember { mutableStateOf(false) }
    // Masks the password again once the lifecycle pauses
    val lifecycleEffect =
        remember(hideOnPause, lifecycleOwner) {
            {
                // The lambda is remembered with hideOnPause and lifecycleOwner as keys, so
                // changing either one builds a new observer registration.
                effect: kp0 ->
                val observer =
                    l { _, event ->
                        if (event == Lifecycle.Event.ON_PAUSE) {
                            visible = false
                        }
                    }
                // When hideOnPause is false, no observer is added, so pausing leaves the password
                // visible.
                if (hideOnPause) lifecycleOwner.lifecycle.a(observer)
                object : jp0 {
                    // This removal is guarded by the same hideOnPause check as the registration,
                    // so it only removes an observer that was actually added.
                    override fun dispose() = if (hideOnPause) lifecycleOwner.lifecycle.d(observer) else Unit
                }
            }
        }
    Tt0.c(lifecycleOwner, lifecycleEffect)
    // The toggle lambda is remembered without keys, which is safe because it only writes the same
    // remembered state.
    PasswordInputField(
        value,
        onValueChange,
        modifier = modifier.fsMask(),
        visible = visible,
        onClick = remember { { visible = !visible } },
        enabled = enabled,
        label = label,
        hint = hint,
        keyboardActions = keyboardActions,
        prefix = prefix,
        suffix = suffix,
        imeAction = imeAction,
    )
}

/**
 * This overload holds no state: both visibility and its toggle come from the caller.
 */
@Composable
private fun PasswordInputField(
    value: Sa3,
    onValueChange: (Sa3) -> Unit,
    modifier: Modifier,
    visible: Boolean,
    onClick: () -> Unit,
    enabled: Boolean,
    label: String,
    hint: String?,
    prefix: String?,
    suffix: String?,
    imeAction: a,
    keyboardActions: b,
) {
    // A text toolbar that never shows, so the field offers no copy or paste menu
    yY.a(BY.q().d(object : Jc3 {
        // Because the status is always Hidden, no toolbar is ever reported as showing.
        override val status: TextToolbarStatus
            get() = TextToolbarStatus.Hidden

        override fun b() {
        }

        // Copy, paste, cut and select-all callbacks are dropped without being called.
        override fun a(rect: Rect, onCopyRequested: (() -> Unit)?, onPasteRequested: (() -> Unit)?, onCutRequested: (() -> Unit)?, onSelectAllRequested: (() -> Unit)?) {
        }
    })) {
        // The mask is recomputed on each recomposition, Fr3.c() while visible and t12() while
        // hidden.
        val mask =
            if (visible) {
                Fr3.c()
            } else {
                t12()
            }
    // Autocorrect is turned off, and the trailing toggle reuses the field's enabled and visible
    // values.
    TextInputFieldValueContent(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fsMask(),
        enabled = enabled,
        label = label,
        hint = hint,
        trailingIcon = {
            PasswordVisibilityToggle(
                enabled = enabled,
                visible = visible,
                onClick = onClick,
            )
        },
        prefix = prefix,
        suffix = suffix,
        keyboardOptions = c.g.a().c(
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.f(),
            imeAction = imeAction,
        ),
        keyboardActions = keyboardActions,
        visualTransformation = mask,
    )
    }
}
