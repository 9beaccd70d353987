/*
 * Stores every argument of one anchoredBottomSheetUpdate call so the call can be repeated. invoke
 * passes each stored field, in order, to AnchoredBottomSheetKt2.anchoredBottomSheetUpdate,
 * followed by the Composer and Integer it receives. All fields are final, so each invocation
 * replays exactly the values captured when the object was built.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PanelContent implements Function2 {
    public final Modifier modifier;
    public final float minWidth;
    public final BottomSheetState scope;
    public final float startPadding;
    public final float endPadding;
    public final boolean enabled;
    public final Modifier contentModifier;
    public final BorderStroke shape;
    public final float elevation;
    public final Function3 leadingContent;
    public final Function3 trailingContent;
    /**
     * The three int flag fields are passed through unchanged; the Integer given to invoke is a
     * separate, last argument.
     */
    public final int changedFlags;
    public final int extraChangedFlags;
    public final int defaultFlags;

    public PanelContent(Modifier modifier, float minWidth, BottomSheetState scope, float startPadding, float endPadding, boolean enabled, Modifier contentModifier, BorderStroke shape, float elevation,
                        Function3 leadingContent, Function3 trailingContent, int changedFlags, int extraChangedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.minWidth = minWidth;
        this.scope = scope;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.enabled = enabled;
        this.contentModifier = contentModifier;
        this.shape = shape;
        this.elevation = elevation;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.changedFlags = changedFlags;
        this.extraChangedFlags = extraChangedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The casts require a Composer first and an Integer second; any other type throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object objChanged) {
        // The argument order must match the target method's parameters. The compiler cannot catch
        // swapped floats or Modifiers of the same type.
        return AnchoredBottomSheetKt2.anchoredBottomSheetUpdate(
                this.modifier,
                this.minWidth,
                this.scope,
                this.startPadding,
                this.endPadding,
                this.enabled,
                this.contentModifier,
                this.shape,
                this.elevation,
                this.leadingContent,
                this.trailingContent,
                this.changedFlags,
                this.extraChangedFlags,
                this.defaultFlags,
                (Composer) composer,
                (Integer) objChanged
        );
    }
}
