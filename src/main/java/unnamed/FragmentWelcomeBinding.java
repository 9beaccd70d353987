/*
 * Binds the welcome screen's layout: inflate builds the view tree and hands it to bind, which
 * looks up the login button, the support and terms text views, and an optional server selector.
 * bind fails as soon as a required view is missing, so every field but serverSelectorView is
 * non-null once a binding exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public final class FragmentWelcomeBinding {
  private final View rootView;
  public final Button loginButton;
  public final TextView supportTextView;
  public final TextView tosTextView;
  /** Present only in layouts that offer the server selector; null elsewhere. */
  public final View serverSelectorView;

  private FragmentWelcomeBinding(View rootView, Button loginButton, TextView supportTextView,
      TextView tosTextView, View serverSelectorView) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.supportTextView = supportTextView;
    this.tosTextView = tosTextView;
    this.serverSelectorView = serverSelectorView;
  }

  public View getRoot() {
    return rootView;
  }

  public static FragmentWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static FragmentWelcomeBinding bind(View view) {
    // id always holds the last id looked up, so the exception names the first required view that
    // is missing; for example, a layout with a login button but no supportTextView reports
    // supportTextView.
    int id = R.id.loginButton;
    Button loginButton = view.findViewById(id);
    if (loginButton != null) {
      id = R.id.supportTextView;
      TextView supportTextView = view.findViewById(id);
      if (supportTextView != null) {
        id = R.id.tosTextView;
        TextView tosTextView = view.findViewById(id);
        if (tosTextView != null) {
          return new FragmentWelcomeBinding(view, loginButton, supportTextView, tosTextView,
              view.findViewById(R.id.serverSelectorView));
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
