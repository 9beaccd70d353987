/*
 * Wraps another drawable and draws it inside a centered sub-rectangle of its own bounds. The
 * rectangle's shape follows a stored scale (width over height), and a stored inset factor shrinks
 * its size. The scale, the inset and the wrapped drawable live in a ScaledDrawableState.
 * getConstantState hands that state out, and newDrawable turns it back into a new instance sharing
 * the same state object. Each bounds change recomputes the inner rectangle and passes it on to the
 * wrapper's own bounds handling.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class AspectRatioDrawable extends WrapperDrawable {

    private final ScaledDrawableState state;
    private final Rect tempBounds = new Rect();

    public AspectRatioDrawable(Drawable drawable, float scale, float inset) {
        // The state is built first and scale and inset are filled in before wrapping, because the
        // private constructor only re-wraps a drawable that is already in the state.
        this(new ScaledDrawableState(null), null);
        this.state.scale = scale;
        this.state.inset = inset;
        setWrappedDrawable(drawable);
    }

    private AspectRatioDrawable(ScaledDrawableState state, Resources res) {
        super(state, res);
        this.state = state;
        applyState();
    }

    private void applyState() {
        // Set the state's drawable into the current drawable
        if (state != null && state.drawable != null) {
            setWrappedDrawable(state.drawable);
        }
    }

    @Override
    public final ConstantState getConstantState() {
        // Merges the current changing configurations into the shared state before returning it, so
        // instances made through newDrawable carry them.
        state.changingConfigurations |= getChangingConfigurations();
        return state;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        tempBounds.set(bounds);

        // Example: bounds 200x100, scale 2 and inset 0.5 give width 200 and height 50. Horizontal
        // padding is (200-100)/2 = 50 and vertical padding is (100-25)/2 = 37, so the wrapped
        // drawable gets a centered 100x26 rect. A scale of exactly 1 uses the shorter side for
        // both, giving a square.
        int width = state.scale == 1 ? Math.min(bounds.width(), bounds.height()) :
                state.scale > 1 ? bounds.width() : (int) (bounds.width() * state.scale);

        int height = state.scale == 1 ? Math.min(bounds.width(), bounds.height()) :
                state.scale > 1 ? (int) (bounds.height() / state.scale) : bounds.height();


        // With an inset above 1 these paddings go negative and the rect grows past the given
        // bounds.
        int horizontalPadding = (bounds.width() - (int) (width * state.inset)) / 2;
        int verticalPadding = (bounds.height() - (int) (height * state.inset)) / 2;

        tempBounds.left += horizontalPadding;
        tempBounds.right -= horizontalPadding;
        tempBounds.top += verticalPadding;
        tempBounds.bottom -= verticalPadding;

        super.onBoundsChange(tempBounds);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size, so the drawable fills whatever bounds its container sets.
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    static final class ScaledDrawableState extends WrapperDrawable.WrapperState {
        int changingConfigurations;
        float scale;
        float inset;
        Drawable.ConstantState constantState;
        Drawable drawable;

        /**
         * Copies share the drawable and constant-state references rather than cloning them.
         */
        ScaledDrawableState(AspectRatioDrawable.ScaledDrawableState orig) {
            super(orig, null);

            if (orig != null) {
                changingConfigurations = orig.changingConfigurations;
                constantState = orig.constantState;
                drawable = orig.drawable;
                inset = orig.inset;
                scale = orig.scale;
            }
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new AspectRatioDrawable(this, res);
        }
    }
}
