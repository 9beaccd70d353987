package unnamed;

import androidx.lifecycle.n;

@Deprecated
public interface LifecycleHolder extends LifecycleOwner {
   /**
    * Overrides getLifecycle so that implementers return the imported type.
    */
   n getLifecycle();
}
