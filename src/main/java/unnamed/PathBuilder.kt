/*
 * Collects path segments in call order through chainable methods, each appending one PathSegment
 * and returning the same builder, with getCommands exposing the result. Nothing is drawn, resolved
 * or checked here, so relative and absolute commands are stored exactly as given.
 */
package unnamed

import androidx.compose.ui.graphics.PathSegment

class PathBuilder {
    /**
     * Starts with room for 32 segments and grows past that as needed.
     */
    private val commands = ArrayList<PathSegment>(32)

    fun lineTo(x: Float, y: Float) : PathBuilder {
        commands.add(PathSegment.LineTo(x, y))
        return this
    }

    fun moveTo(x: Float, y: Float) : PathBuilder {
        commands.add(PathSegment.MoveTo(x, y))
        return this
    }

    /**
     * Relative variants keep their offsets unchanged; moveTo(0f, 0f).relativeLineTo(10f,
     * 0f).close() yields MoveTo, RelativeLineTo and Close entries.
     */
    fun relativeLineTo(dx: Float, dy: Float) : PathBuilder {
        commands.add(PathSegment.RelativeLineTo(dx, dy))
        return this
    }

    fun horizontalLineTo(x: Float) : PathBuilder {
        commands.add(PathSegment.HorizontalTo(x))
        return this
    }

    fun relativeHorizontalLineTo(dx: Float) : PathBuilder {
        commands.add(PathSegment.RelativeHorizontalTo(dx))
        return this
    }

    fun relativeVerticalLineTo(dy: Float) : PathBuilder {
        commands.add(PathSegment.RelativeVerticalTo(dy))
        return this
    }

    fun close(): PathBuilder {
        commands.add(PathSegment.Close)
        return this
    }

    fun relativeCubicTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) : PathBuilder {
        commands.add(PathSegment.RelativeCubicTo(dx1, dy1, dx2, dy2, dx3, dy3))
        return this
    }

    fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) : PathBuilder {
        commands.add(PathSegment.CubicTo(x1, y1, x2, y2, x3, y3))
        return this
    }

    fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) : PathBuilder {
        commands.add(PathSegment.QuadTo(x1, y1, x2, y2))
        return this
    }

    fun verticalLineTo(y: Float) : PathBuilder {
        commands.add(PathSegment.VerticalTo(y))
        return this
    }

    fun relativeQuadTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float) : PathBuilder {
        commands.add(PathSegment.RelativeQuadTo(dx1, dy1, dx2, dy2))
        return this
    }

    /**
     * Returns the backing list itself, so segments added after this call also appear in a list
     * already handed out.
     */
    fun getCommands(): List<PathSegment> = commands
}
