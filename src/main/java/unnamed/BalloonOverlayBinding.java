/*
 * Gives typed access to a view inflated from the overlay layout. inflate builds the view,
 * optionally attaches it, and passes it to bind, which casts it and stores one instance as both
 * root and overlay.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skydoves.balloon.overlay.BalloonAnchorOverlayView;

public final class BalloonOverlayBinding {

  private final BalloonAnchorOverlayView rootView;

  public final BalloonAnchorOverlayView anchorOverlay;

  private BalloonOverlayBinding(BalloonAnchorOverlayView rootView, BalloonAnchorOverlayView anchorOverlay) {
    this.rootView = rootView;
    this.anchorOverlay = anchorOverlay;
  }

  public BalloonAnchorOverlayView getRoot() {
    return rootView;
  }

  public static BalloonOverlayBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(BalloonLayoutResources.balloon_layout_overlay, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent in that case fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static BalloonOverlayBinding bind(View rootView) {
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }
    // The root view itself is the overlay.
    final BalloonAnchorOverlayView overlayView = (BalloonAnchorOverlayView) rootView;
    return new BalloonOverlayBinding(overlayView, overlayView);
  }

}
