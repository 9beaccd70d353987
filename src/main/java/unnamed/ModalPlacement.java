/*
 * Holds where and how a modal layout is placed: a constrained size, an optional margin, a
 * position, the objects parsed from the 'border' and 'background_color' keys, and a safe-area
 * flag. fromJson is the parsing path. It reads each key of the payload, requires a non-empty
 * 'size', and turns every other empty sub-map into null, so callers must null-check the matching
 * getters. All fields are final and are set only in the constructor.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.urbanairship.android.layout.property.ConstrainedSize;
import com.urbanairship.android.layout.property.HorizontalPosition;
import com.urbanairship.android.layout.property.VerticalPosition;
import com.urbanairship.json.JsonMap;

/**
 * Placement configuration of a modal layout.
 */
public class ModalPlacement implements SafeAreaPolicy {
    @Nullable
    private final ConstrainedSize constrainedSize;
    @Nullable
    private final Margin margin;
    @Nullable
    private final Position position;
    @Nullable
    private final SizeInfo border;
    @Nullable
    private final EdgeInsetsInfo backgroundColor;

    private final boolean ignoreSafeArea;

    public ModalPlacement(@Nullable ConstrainedSize constrainedSize,
                          @Nullable Margin margin,
                          @Nullable Position position,
                          boolean ignoreSafeArea,
                          @Nullable SizeInfo border,
                          @Nullable EdgeInsetsInfo backgroundColor) {
        this.constrainedSize = constrainedSize;
        this.margin = margin;
        this.position = position;
        this.ignoreSafeArea = ignoreSafeArea;
        this.border = border;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Parses a {@link ModalPlacement} from {@link JsonMap}.
     *
     * @param json The JSON payload.
     * @return A {@link ModalPlacement}.
     * @throws LayoutParseException If an error occurred while parsing the {@link ModalPlacement}
     */
    @NonNull
    public static ModalPlacement fromJson(JsonMap json) throws LayoutParseException {
        // An empty 'size' map is the one case that aborts parsing with LayoutParseException.
        JsonMap size = json.m("size").b0();
        if (size.isEmpty()) {
            throw new LayoutParseException("Failed to parse Modal Placement! Field 'size' is required.");
        }

        String backendPosition = json.m("position").c0();
        JsonMap margins = json.m("margin").b0();
        JsonMap border = json.m("border").b0();
        JsonMap backgroundColor = json.m("background_color").b0();

        ConstrainedSize constrainedSize = ConstrainedSize.d(size);

        // Empty optional maps become null rather than parsed defaults. For example, a payload with
        // an empty 'margin' map leaves getMargin() returning null.
        Margin modalMargin = margins.isEmpty() ? null : Margin.fromJson(margins);
        VerticalPosition verticalPosition = VerticalPosition.from(backendPosition);
        // Horizontal placement is fixed at CENTER; only the vertical part comes from the
        // 'position' string.
        Position modalPosition = new Position(HorizontalPosition.CENTER, verticalPosition);
        // The safe-area flag is read from the whole payload, not from a sub-map.
        boolean ignoreSafeArea = SafeAreaPolicy.isIgnoreSafeArea(json);
        SizeInfo modalBorder = border.isEmpty() ? null : SizeInfo.fromJson(border);
        EdgeInsetsInfo modalColor = backgroundColor.isEmpty() ? null : EdgeInsetsInfo.fromJson(backgroundColor);
        return new ModalPlacement(constrainedSize, modalMargin, modalPosition, ignoreSafeArea, modalBorder, modalColor);
    }

    @Nullable
    public EdgeInsetsInfo getBackgroundColor() {
        return backgroundColor;
    }

    @Nullable
    public SizeInfo getBorder() {
        return border;
    }

    @Nullable
    public Margin getMargin() {
        return margin;
    }

    @Nullable
    public Position getPosition() {
        // Never null for instances built by fromJson, which always creates a Position.
        return position;
    }

    @Nullable
    public ConstrainedSize getSize() {
        return constrainedSize;
    }

    public boolean shouldIgnoreSafeArea() {
        return ignoreSafeArea;
    }
}
