/*
 * Abstract base holding an optional Rational ratio, given at construction or replaced later by
 * subclasses through setRatio; the no-argument constructor leaves it null.
 */
package unnamed;

import android.util.Rational;

public abstract class AspectRatioHolder {

    private Rational ratio;

    public AspectRatioHolder() {
        this(null);
    }

    protected void setRatio(final Rational ratio) {
        this.ratio = ratio;
    }

    public AspectRatioHolder(final Rational ratio) {
        this.ratio = ratio;
    }
}
