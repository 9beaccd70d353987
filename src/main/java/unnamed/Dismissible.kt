/*
 * Vector animation variant whose isEnabled reports false unless overridden.
 */
package unnamed

interface Dismissible<V : AnimationVector> : VectorAnimation<V> {
    override fun isEnabled(): Boolean = false
}
