package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 *
 * This class implements basics of {@link Resource2} for any {@link Drawable} type.
 *
 * @param <T> a specific drawable type
 */
public abstract class DrawableResource<T extends Drawable> implements Resource2<T>, Preparable {
  protected final T drawable;

  /**
   * A null resource is rejected at construction.
   */
  public DrawableResource(T resource) {
    this.drawable = NullChecks.checkNotNull(resource);
  }

  @Override
  public void prepare() {
    // Only BitmapDrawable and BitmapHolder are prepared. Other drawable types are left untouched.
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof BitmapHolder) {
      ((BitmapHolder) drawable).getBitmap().prepareToDraw();
    }
  }

  @Override
  public final T get() {
    // With a constant state, each call returns a new drawable instance. Without one, every caller
    // gets the same instance.
    final Drawable.ConstantState constantState = drawable.getConstantState();
    if (constantState == null) {
      return drawable;
    }

    return (T) constantState.newDrawable();
  }
}
