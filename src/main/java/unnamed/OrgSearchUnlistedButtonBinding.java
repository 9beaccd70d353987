/*
 * Binds a layout whose root is a ConstraintLayout holding a required skip button. inflate builds
 * the view tree and passes it to bind. bind looks up the button by id and keeps both views in a
 * holder with final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class OrgSearchUnlistedButtonBinding {
  private final ConstraintLayout rootView;

  public final Button orgSearchSkipButton;

  public final ConstraintLayout root;

  private OrgSearchUnlistedButtonBinding(ConstraintLayout rootView,
      Button orgSearchSkipButton, ConstraintLayout root) {
    this.rootView = rootView;
    this.orgSearchSkipButton = orgSearchSkipButton;
    this.root = root;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OrgSearchUnlistedButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // the parent. The parent still supplies layout parameters, and attaching is done by hand
    // below.
    View root = inflater.inflate(LayoutIds.org_search_unlisted_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrgSearchUnlistedButtonBinding bind(View rootView) {
    int id;
    // The labeled block lets a missing view jump past the return to the error path, with id still
    // holding the looked-up resource id.
    missingId: {
      id = ResId.orgSearchSkipButton;
      Button orgSearchSkipButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (orgSearchSkipButton == null) {
        break missingId;
      }

      // The same object fills both rootView and root. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new OrgSearchUnlistedButtonBinding((ConstraintLayout) rootView, orgSearchSkipButton,
          root);
    }
    // The exception message names the missing view by its resource name rather than the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
