/*
 * onAttach receives a Context, a Listener and one other argument, and does nothing unless a
 * subclass overrides it.
 */
package unnamed;

import android.content.Context;

public abstract class ContextHandler{
  public void onAttach(Context context, com.bumptech.glide.a glide, Listener listener){};
}
