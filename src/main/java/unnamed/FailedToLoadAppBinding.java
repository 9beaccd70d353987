/*
 * Ties the failed-to-load layout to its store button. inflate builds the layout with no parent and
 * hands the root to bind, which looks up the button and stops when it is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public final class FailedToLoadAppBinding {
  private final View rootView;
  public final Button openStoreButton;

  private FailedToLoadAppBinding(View rootView, Button openStoreButton) {
    this.rootView = rootView;
    this.openStoreButton = openStoreButton;
  }

  public View getRoot() {
    return rootView;
  }

  public static FailedToLoadAppBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.failed_to_load_app, null, false));
  }

  public static FailedToLoadAppBinding bind(View view) {
    Button openStoreButton = view.findViewById(R.id.openStoreButton);
    // Throws NullPointerException with the missing ID's resource name rather than returning a
    // binding whose button is null.
    if (openStoreButton == null) {
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(R.id.openStoreButton));
    }
    return new FailedToLoadAppBinding(view, openStoreButton);
  }
}
