/*
 * A mutable two-float vector for vd's index-based contract: b reports two components, a and e read
 * and write indices 0 and 1, d zeroes both in place, and c returns a fresh zeroed vector. Equality
 * and hashing use both components.
 */
package unnamed

class AnimationVector2D(v1: Float, v2: Float) : vd() {

    var v1: Float = v1
        private set

    var v2: Float = v2
        private set

    private val size: Int = 2

    override fun b(): Int {
        return size
    }

    override fun a(index: Int): Float {
        // Any index other than 0 or 1 reads as 0f, and e silently ignores it.
        return when (index) {
            0 -> v1
            1 -> v2
            else -> 0f
        }
    }

    override fun e(index: Int, value: Float) {
        when (index) {
            0 -> v1 = value
            1 -> v2 = value
        }
    }

    override fun d() {
        v1 = 0f
        v2 = 0f
    }

    override fun c(): AnimationVector2D {
        return AnimationVector2D(0f, 0f)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is AnimationVector2D) {
            other.v1 == v1 && other.v2 == v2
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = v1.hashCode()
        result = 31 * result + v2.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnimationVector2D: v1 = $v1, v2 = $v2"
    }

}
