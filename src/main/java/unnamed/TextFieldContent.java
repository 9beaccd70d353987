/*
 * Captures every argument of a password input field so the composable can be called again later
 * with the same values. invoke receives a Composer and an Integer from the Compose runtime. It
 * passes them, together with the captured fields, to
 * PasswordInputFieldKt.passwordInputFieldCallbackEntry and returns that result. The captured
 * fields are final and set once in the constructor, so every call reuses the same values.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {
    public final TextFieldValue stateHolder;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0 onClick;
    public final boolean singleLine;
    public final String label;
    public final String hint;
    public final String prefix;
    public final String suffix;
    public final int maxLines;
    public final androidx.compose.foundation.text.b textStyle;
    public final int minLines;
    /**
     * Captured flag value, forwarded unchanged to the entry point on every invoke.
     */
    public final int changedFlags;

    public TextFieldContent(final TextFieldValue stateHolder, final Function1 onValueChange, final Modifier modifier, final boolean enabled, final Function0 onClick, final boolean singleLine, final String label, final String hint, final String prefix, final String suffix, final int maxLines, final androidx.compose.foundation.text.b textStyle, final int minLines, final int changedFlags) {
        super();
        this.stateHolder = stateHolder;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.singleLine = singleLine;
        this.label = label;
        this.hint = hint;
        this.prefix = prefix;
        this.suffix = suffix;
        this.maxLines = maxLines;
        this.textStyle = textStyle;
        this.minLines = minLines;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The casts require the first argument to be a Composer and the second an Integer; any
        // other type raises ClassCastException.
        return PasswordInputFieldKt.passwordInputFieldCallbackEntry(this.stateHolder, this.onValueChange, this.modifier, this.enabled, this.onClick, this.singleLine, this.label, this.hint, this.prefix, this.suffix, this.maxLines, this.textStyle, this.minLines, this.changedFlags, (Composer)o, (Integer)o2);
    }
}
