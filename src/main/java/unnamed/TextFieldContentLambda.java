/*
 * Holds every argument of one TextInputFieldValue call so the call can be repeated. The
 * constructor captures the arguments, and invoke, given a Composer and an Integer, calls
 * TextInputFieldValue again with the same captured values plus those two.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContentLambda implements Function2 {
    public final TextFieldValue $value;
    public final Function1 $onValueChange;
    public final Modifier $modifier;
    public final boolean $enabled;
    public final String $placeholder;
    public final String $label;
    public final String $supportingText;
    public final Function2 $leadingIcon;
    public final Function2 $trailingIcon;
    public final String $prefix;
    public final String $suffix;
    public final androidx.compose.foundation.text.c $keyboardOptions;
    public final androidx.compose.foundation.text.b $keyboardActions;
    public final AnnotatedStringMapper $protectedStuffVisualTransformation;
    /**
     * These three int flags are passed to TextInputFieldValue unchanged on every invocation.
     */
    public final int $changed;
    public final int $changed1;
    public final int $changed2;

    /**
     * Every field is final and set once here, so each invocation passes the same references that
     * were held when this object was created.
     */
    public TextFieldContentLambda(TextFieldValue textFieldValue, Function1 onValueChange, Modifier modifier, boolean enabled, String placeholder, String label, String supportingText, Function2 leadingIcon, Function2 trailingIcon, String prefix, String suffix, androidx.compose.foundation.text.c keyboardOptions, androidx.compose.foundation.text.b keyboardActions, AnnotatedStringMapper annotatedStringMapper, int changed, int changed1, int changed2) {
        this.$value = textFieldValue;
        this.$onValueChange = onValueChange;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$placeholder = placeholder;
        this.$label = label;
        this.$supportingText = supportingText;
        this.$leadingIcon = leadingIcon;
        this.$trailingIcon = trailingIcon;
        this.$prefix = prefix;
        this.$suffix = suffix;
        this.$keyboardOptions = keyboardOptions;
        this.$keyboardActions = keyboardActions;
        this.$protectedStuffVisualTransformation = annotatedStringMapper;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$changed2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer, or the casts throw ClassCastException; the
        // result of TextInputFieldValue is returned as is.
        return TextInputFieldKt.TextInputFieldValue(this.$value, this.$onValueChange, this.$modifier, this.$enabled, this.$placeholder, this.$label, this.$supportingText, this.$leadingIcon, this.$trailingIcon, this.$prefix, this.$suffix, this.$keyboardOptions, this.$keyboardActions, this.$protectedStuffVisualTransformation, this.$changed, this.$changed1, this.$changed2, (Composer) obj, (Integer) obj2);
    }
}
