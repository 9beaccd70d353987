/*
 * Binds the class_type_selection layout to a holder of its root view and its date TextView.
 * inflate() builds the view tree and then runs bind(), which looks the date view up by id and
 * throws a NullPointerException naming that id when the layout lacks it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** View binding of layout class_type_selection. */
public final class ClassTypeSelectionBinding {
  private final View rootView;
  public final TextView date;

  private ClassTypeSelectionBinding(View rootView, TextView date) {
    this.rootView = rootView;
    this.date = date;
  }

  public View getRoot() {
    return rootView;
  }

  public static ClassTypeSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so attaching happens only through the addView below. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.class_type_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ClassTypeSelectionBinding bind(View view) {
    TextView date = view.findViewById(R.id.date);
    if (date == null) {
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(R.id.date));
    }
    return new ClassTypeSelectionBinding(view, date);
  }
}
