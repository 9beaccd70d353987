/*
 * Acts as a group widget holding a growable array of ConstraintWidget children: it adds them in
 * order, copies them across a widget map and feeds them to dependency groups. widgetCount marks
 * how many leading slots of the array are live, and slots beyond it are unused.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A group implementation for {@link ConstraintWidget}
 */
public class WidgetGroupHelper extends ConstraintWidget implements WidgetCollection {
    /**
     * Starts with room for four and doubles when full, so adding a fifth widget grows it to eight
     * slots.
     */
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetCount = 0;

    @Override
    public void add(ConstraintWidget widget) {
        // The group itself and null are ignored, so a group never lists itself and widgetCount
        // matches the stored entries.
        if (widget == this) {
            return;
        }
        if (widget == null) {
            return;
        }
        widgetCount++;
        if (widgetCount > widgets.length) {
            widgets = Arrays.copyOf(widgets, widgets.length * 2);
        }
        widgets[widgetCount - 1] = widget;
    }

    @Override
    public void clear() {
        widgetCount = 0;
        Arrays.fill(widgets, null);
    }

    @Override
    public void layout(androidx.constraintlayout.core.widgets.d system) {}

    @Override
    public void n(ConstraintWidget widget, HashMap<ConstraintWidget, ConstraintWidget> map) {
        // Casts the source to WidgetGroupHelper, then remaps its children through map; a child
        // missing from map gives null, and add drops it.
        super.n(widget, map);
        WidgetGroupHelper helper = (WidgetGroupHelper) widget;
        widgetCount = 0;
        int count = helper.widgetCount;
        for (int i = 0; i < count; i++) {
            add(map.get(helper.widgets[i]));
        }
    }

    public void layoutChildren(ArrayList<DependencyGroup> list, int pass, DependencyGroup group) {
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = widgets[i];
            group.add(widget);
        }
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = widgets[i];
            WidgetSolver.solve(widget, pass, list, group);
        }
    }

    /**
     * Returns the first S0 (for HORIZONTAL) or T0 (for VERTICAL) that is not -1, scanning children
     * in order, or -1 when none has one.
     */
    public int findAnchorOffset(int i) {
        for (int j = 0; j < widgetCount; j++) {
            ConstraintWidget widget = widgets[j];
            if (i == HORIZONTAL) {
                if (widget.S0 != -1) {
                    return widget.S0;
                }
            }
            if (i == VERTICAL) {
                if (widget.T0 != -1) {
                    return widget.T0;
                }
            }
        }
        return -1;
    }
}
