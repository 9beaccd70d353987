/*
 * Animatable property that applies one alpha value to all direct children of a ViewGroup and
 * remembers the value in a view tag. set writes the tag and then each child's alpha. get reads the
 * tag back and gives 1 when nothing has been set.
 */
package unnamed;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    private ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public Float get(ViewGroup viewGroup) {
        Float childrenAlpha = (Float) viewGroup.getTag(MaterialIds.mtrl_internal_children_alpha_tag);
        if (childrenAlpha != null) {
            return childrenAlpha;
        }
        return 1F;
    }

    @Override
    public void set(ViewGroup viewGroup, Float alpha) {
        // Unboxed once for the loop; a null alpha throws here, before the tag is written.
        final float alphaValue = alpha;
        viewGroup.setTag(MaterialIds.mtrl_internal_children_alpha_tag, alpha);
        final int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            child.setAlpha(alphaValue);
        }
    }
}
