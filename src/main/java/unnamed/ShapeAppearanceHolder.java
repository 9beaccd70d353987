package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

/** Interface implemented by objects that can receive {@link ShapeAppearanceModel}s. */
public interface ShapeAppearanceHolder {

  /** Sets the {@code ShapeAppearanceModel} to use. */
  void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
