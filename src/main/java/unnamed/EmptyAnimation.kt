/*
 * An Animation subclass that overrides nothing, so it applies no transformation.
 */
package unnamed

import android.view.animation.Animation

class EmptyAnimation : Animation()
