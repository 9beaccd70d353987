/*
 * Accepts every Drawable and returns it wrapped by DrawableResources.wrap, ignoring the requested
 * width, height and options.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class PassThroughDrawableDecoder implements ResourceDecoder<Drawable, Drawable> {

    @Override
    public boolean handles(Drawable source, Options2 options) {
        return true;
    }

    @Override
    public Resource2<Drawable> decode(Drawable source, int width, int height, Options2 options) {
        return DrawableResources.wrap(source);
    }
}
