/*
 * Deprecated LifecycleOwner subtype that only restates getLifecycle and adds no members.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

@Deprecated
public interface LifecycleHolder extends LifecycleOwner {
   Lifecycle getLifecycle();
}
