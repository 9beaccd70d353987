/*
 * Holds one placement with an optional window size and orientation. fromJson builds the placement
 * from the nested placement object and reads window_size and orientation as strings, mapping an
 * empty string to null; listFromJson applies fromJson to each element of a JSON list in order.
 */
package unnamed;

import com.urbanairship.android.layout.property.Orientation;
import com.urbanairship.android.layout.property.WindowSize;

import java.util.ArrayList;
import java.util.List;

public class PlacementConfig {

    private final Placement placement;
    private final WindowSize windowSize;
    private final Orientation orientation;

    public PlacementConfig(
        Placement placement,
        WindowSize windowSize,
        Orientation orientation
    ) {
        this.placement = placement;
        this.windowSize = windowSize;
        this.orientation = orientation;
    }

    public static PlacementConfig fromJson(
        com.urbanairship.json.c json
    ) throws LayoutParseException {
        com.urbanairship.json.c placementJson = json.m("placement").b0();
        String windowSize = json.m("window_size").c0();
        String orientation = json.m("orientation").c0();

        Placement placement = Placement.fromJson(placementJson);
        // An empty value skips WindowSize.from entirely, giving null; what from does with an
        // unknown name is decided there.
        WindowSize windowSizeValue =
            windowSize.isEmpty() ? null : WindowSize.from(windowSize);
        Orientation orientationValue =
            orientation.isEmpty() ? null : Orientation.from(orientation);

        return new PlacementConfig(placement, windowSizeValue, orientationValue);
    }

    public static List<PlacementConfig> listFromJson(com.urbanairship.json.b json) throws LayoutParseException {
        // Presized to the element count; an exception from any element propagates, so no partial
        // list is returned.
        List<PlacementConfig> result = new ArrayList<>(json.size());
        for (int i = 0; i < json.size(); i++) {
            result.add(PlacementConfig.fromJson(json.b(i).b0()));
        }
        return result;
    }

    /**
     * May return null when the stored orientation string was empty, as may getWindowSize for the
     * window size.
     */
    public Orientation getOrientation() {
        return orientation;
    }

    public Placement getPlacement() {
        return placement;
    }

    public WindowSize getWindowSize() {
        return windowSize;
    }
}
