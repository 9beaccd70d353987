/*
 * Builds a shape outline as line and arc segments while recording, in parallel, the shadow
 * operations that paint along it. lineTo and addArc each append a segment and then call
 * addOperation. addOperation first inserts a corner shadow arc from the current shadow angle to
 * the new edge's angle, then records the edge. The current point and the current shadow angle are
 * shared state that each step reads and advances, so calls must follow drawing order after a
 * reset. draw replays the segments into a Path, and createOperation closes the shadow and takes a
 * snapshot for painting.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the segments of a path together with the shadow operations that draw along them.
 */
public class ShapePath {
  @Deprecated public float currentShadowAngle;
  @Deprecated public float endShadowAngle;
  /**
   * endX and endY hold the current point through getCurrentX/Y and setCurrentX/Y, so they show the
   * last point reached.
   */
  @Deprecated public float endX;
  @Deprecated public float endY;
  @Deprecated public float startX;
  @Deprecated public float startY;
  private boolean closed;

  /**
   * Segments drive the geometry in draw. Operations drive the shadow and also hold corner arcs
   * that have no matching segment.
   */
  private final List<PathSegment> pathSegments = new ArrayList<>();
  private final List<Operation> operations = new ArrayList<>();

  public ShapePath() {
    reset(0, 0);
  }

  public void reset(float startX, float startY) {
    // The default is a shadow angle of 270 with zero sweep, so the current and end shadow angles
    // both start at 270.
    resetTo(startX, startY, 270, 0 /* sweepAngle */);
  }

  public void resetTo(float startX, float startY, float shadowAngle, float sweepShadowAngle) {
    setStartX(startX);
    setStartY(startY);
    setCurrentX(startX);
    setCurrentY(startY);
    setCurrentShadowAngle(shadowAngle);
    // The end angle wraps at 360: a shadow angle of 270 with a sweep of 180 gives 450 % 360 = 90.
    setEndShadowAngle((shadowAngle + sweepShadowAngle) % 360);
    pathSegments.clear();
    operations.clear();
    closed = false;
  }

  /**
   * Adds a line segment to the point (x, y) together with the shadow operation for it.
   */
  public void lineTo(float x, float y) {
    LinePath line = new LinePath();
    line.x = x;
    line.y = y;
    pathSegments.add(line);
    // The operation captures the current point as its start before that point moves to (x, y)
    // below.
    LineOperation operation = new LineOperation(line, getCurrentX(), getCurrentY());
    // The shadow faces 270 degrees past the edge angle. A line from (0, 0) to (10, 10) has angle
    // 45, so both shadow angles are 315.
    addOperation(operation, operation.getAngle() + 270, operation.getAngle() + 270);
    setCurrentX(x);
    setCurrentY(y);
  }

  /**
   * Add an arc segment.
   */
  public void addArc(
      float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
    ArcPath arcShapePath = new ArcPath(left, top, right, bottom);
    arcShapePath.setStartAngle(startAngle);
    arcShapePath.setSweepAngle(sweepAngle);
    pathSegments.add(arcShapePath);
    ArcOperation operation = new ArcOperation(arcShapePath);
    float endAngle = startAngle + sweepAngle;
    // A negative sweep turns both shadow angles by 180 so the shadow lies inside the bounds. Start
    // 0 with sweep -90 gives 180 and 90, while start 180 with sweep 90 keeps 180 and 270.
    boolean drawShadowInsideBounds = sweepAngle < 0;
    float shadowCurrentAngle = drawShadowInsideBounds ? (180 + startAngle) % 360 : startAngle;
    float shadowEndAngle = drawShadowInsideBounds ? (180 + endAngle) % 360 : endAngle;
    addOperation(operation, shadowCurrentAngle, shadowEndAngle);
    // Move the current point to where the arc ends.
    setCurrentX((left + right) * 0.5f + (right - left) / 2 * (float) Math.cos(Math.toRadians(endAngle)));
    // With bounds 0, 0, 20, 20 and end angle 270, x is 10 + 10 * cos 270 = 10 and y is 10 + 10 *
    // sin 270 = 0. Each axis uses its own half-size, so ovals are handled too.
    setCurrentY((top + bottom) * 0.5f + (bottom - top) / 2 * (float) Math.sin(Math.toRadians(endAngle)));
  }

  static class LineOperation extends Operation {
    private final LinePath line;
    private final float startX;
    private final float startY;

    public LineOperation(LinePath line, float startX, float startY) {
      this.line = line;
      this.startX = startX;
      this.startY = startY;
    }

    @Override
    public void drawWith(
        Matrix transform, ShadowPainter shadowRenderer, int currentShadowAlpha, Canvas canvas) {
      // The shadow is painted on a horizontal strip as long as the edge. From (0, 0) to (3, 4) the
      // length is 5.
      float length = (float) Math.hypot(line.y - startY, line.x - startX);
      RectF containerRect = new RectF(0, 0, length, 0);
      // Starting from the transform, preTranslate moves the origin to the edge start and preRotate
      // turns the strip to the edge angle, about 53.13 degrees for (3, 4).
      matrix.set(transform);
      matrix.preTranslate(startX, startY);
      matrix.preRotate(getAngle());
      shadowRenderer.paintLine(canvas, matrix, containerRect, currentShadowAlpha);
    }

    float getAngle() {
      // The angle comes from the slope through atan, so it lies between -90 and 90. A vertical
      // edge gives an infinite slope and so plus or minus 90.
      return (float) Math.toDegrees(Math.atan((line.y - startY) / (line.x - startX)));
    }
  }

  static class ArcOperation extends Operation {
    private final ArcPath arc;

    public ArcOperation(ArcPath arc) {
      this.arc = arc;
    }

    @Override
    public void drawWith(
        Matrix transform, ShadowPainter shadowRenderer, int currentShadowAlpha, Canvas canvas) {
      float startAngle = arc.getStartAngle();
      float sweepAngle = arc.getSweepAngle();
      RectF bounds = new RectF(arc.getLeft(), arc.getTop(), arc.getRight(), arc.getBottom());
      shadowRenderer.paintArc(canvas, transform, bounds, currentShadowAlpha, startAngle, sweepAngle);
    }
  }

  public void draw(Matrix transform, Path path) {
    for (int i = 0, size = pathSegments.size(); i < size; i++) {
      pathSegments.get(i).applyTo(transform, path);
    }
  }

  boolean isClosed() {
    return closed;
  }

  /**
   * Before taking the snapshot, this appends the closing corner arc and sets the current shadow
   * angle to the end angle. If the first call added an arc, a repeat call adds none.
   */
  Operation createOperation(final Matrix transform) {
    // Add the shadow arc up to the end shadow angle, if one is needed.
    arcTo(getEndShadowAngle());

    // The copies keep later lineTo, addArc or reset calls from changing the returned operation.
    // Its drawWith ignores the transform passed in and uses this copy.
    final Matrix transformCopy = new Matrix(transform);
    final List<Operation> operationsCopy = new ArrayList<>(operations);
    return new Operation() {
      @Override
      public void drawWith(
          Matrix transform, ShadowPainter shadowRenderer, int currentShadowAlpha, Canvas canvas) {
        for (Operation operation : operationsCopy) {
          operation.drawWith(transformCopy, shadowRenderer, currentShadowAlpha, canvas);
        }
      }
    };
  }

  abstract static class Operation {
    static final Matrix IDENTITY_MATRIX = new Matrix();
    final Matrix matrix = new Matrix();

    public abstract void drawWith(
        Matrix transform, ShadowPainter shadowRenderer, int shadowElevation, Canvas canvas);

    public final void draw(ShadowPainter shadowRenderer, int shadowElevation, Canvas canvas) {
      drawWith(IDENTITY_MATRIX, shadowRenderer, shadowElevation, canvas);
    }
  }

  private void addOperation(Operation operation, float currentShadowAngle, float endShadowAngle) {
    // The corner arc goes in before the edge, so the shadows follow drawing order. The angle then
    // moves to the edge's end angle for the next step.
    arcTo(currentShadowAngle);
    operations.add(operation);
    setCurrentShadowAngle(endShadowAngle);
  }

  /**
   * Adds a shadow arc at the current point from the current shadow angle to the given one,
   * unless the angles match or the sweep exceeds 180 degrees.
   */
  private void arcTo(float endShadowAngle) {
    if (getCurrentShadowAngle() == endShadowAngle) {
      return;
    }
    // The sweep is measured forward and wrapped. From 270 to 315 it is 45, so an arc is added.
    // From 315 to 270 it is 315, so the next check returns without adding an arc or changing the
    // current angle.
    float sweep = (endShadowAngle - this.getCurrentShadowAngle() + 360f) % 360f;
    if (sweep > 180) {
      return;
    }
    // The bounds collapse to the current point on both axes, and the angles describe the corner
    // being turned.
    ArcPath arc = new ArcPath(getCurrentX(), getCurrentY(), getCurrentX(), getCurrentY());
    arc.setStartAngle(getCurrentShadowAngle());
    arc.setSweepAngle(sweep);
    operations.add(new ArcOperation(arc));
    setCurrentShadowAngle(endShadowAngle);
  }

  private float getCurrentShadowAngle() {
    return currentShadowAngle;
  }

  private float getEndShadowAngle() {
    return endShadowAngle;
  }

  private void setCurrentShadowAngle(float currentShadowAngle) {
    this.currentShadowAngle = currentShadowAngle;
  }

  private void setEndShadowAngle(float endShadowAngle) {
    this.endShadowAngle = endShadowAngle;
  }

  float getCurrentX() {
    return endX;
  }

  private void setCurrentX(float currentX) {
    this.endX = currentX;
  }

  float getCurrentY() {
    return endY;
  }

  private void setCurrentY(float currentY) {
    this.endY = currentY;
  }

  float getStartX() {
    return startX;
  }

  private void setStartX(float startX) {
    this.startX = startX;
  }

  float getStartY() {
    return startY;
  }

  private void setStartY(float startY) {
    this.startY = startY;
  }

  public abstract static class PathSegment {
    protected final Matrix matrix = new Matrix();

    public abstract void applyTo(Matrix transform, Path path);
  }

  public static class LinePath extends PathSegment {
    private float x;
    private float y;

    @Override
    public void applyTo(Matrix transform, Path path) {
      // Maps the path back through the inverse, appends the line in untransformed coordinates,
      // then reapplies the transform. Points already in the path make this round trip too.
      Matrix inverse = this.matrix;
      transform.invert(inverse);
      path.transform(inverse);
      path.lineTo(x, y);
      path.transform(transform);
    }
  }

  public static class ArcPath extends PathSegment {
    /**
     * One RectF is shared by all ArcPath instances and refilled on every applyTo call.
     */
    private static final RectF rectF = new RectF();
    @Deprecated public float left;
    @Deprecated public float top;
    @Deprecated public float right;
    @Deprecated public float bottom;
    @Deprecated public float startAngle;
    @Deprecated public float sweepAngle;

    public ArcPath(float left, float top, float right, float bottom) {
      setLeft(left);
      setTop(top);
      setRight(right);
      setBottom(bottom);
    }

    private float getLeft() {
      return left;
    }

    private void setLeft(float left) {
      this.left = left;
    }

    private float getTop() {
      return top;
    }

    private void setTop(float top) {
      this.top = top;
    }

    private float getRight() {
      return right;
    }

    private void setRight(float right) {
      this.right = right;
    }

    private float getBottom() {
      return bottom;
    }

    private void setBottom(float bottom) {
      this.bottom = bottom;
    }

    private float getStartAngle() {
      return startAngle;
    }

    private void setStartAngle(float startAngle) {
      this.startAngle = startAngle;
    }

    private float getSweepAngle() {
      return sweepAngle;
    }

    private void setSweepAngle(float sweepAngle) {
      this.sweepAngle = sweepAngle;
    }

    @Override
    public void applyTo(Matrix transform, Path path) {
      Matrix inverse = this.matrix;
      transform.invert(inverse);
      path.transform(inverse);
      rectF.set(getLeft(), getTop(), getRight(), getBottom());
      // forceMoveTo false makes Path add a line from the last point to the arc's start instead of
      // beginning a new contour.
      path.arcTo(rectF, getStartAngle(), getSweepAngle(), false);
      path.transform(transform);
    }
  }
}
