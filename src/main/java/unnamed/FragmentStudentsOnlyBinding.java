/*
 * Holds typed references to the students-only fragment's views. inflate builds the view tree and
 * hands it to bind, which looks up the two required buttons and fails fast if either is absent.
 * The root ConstraintLayout is stored twice, as the public rootLayout and as the private root
 * returned by getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FragmentStudentsOnlyBinding {
  public final Button goToTophatButton;
  public final ConstraintLayout rootLayout;
  private final ConstraintLayout rootView;
  public final Button studentsOnlyBackButton;

  private FragmentStudentsOnlyBinding(ConstraintLayout rootView, ConstraintLayout rootLayout, Button apply, Button applyUnit) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.goToTophatButton = apply;
    this.studentsOnlyBackButton = applyUnit;
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  public static FragmentStudentsOnlyBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand afterwards, so it is attached
    // only when asked; viewGroup must then be non-null.
    View view = inflater.inflate(LayoutIds.fragment_students_only, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(view);
    }
    return FragmentStudentsOnlyBinding.bind(view);
  }

  public static FragmentStudentsOnlyBinding bind(View view) {
    ConstraintLayout constraintLayout = (ConstraintLayout)view;
    // id is reassigned before each lookup, so on failure it holds the first button that was
    // missing, and the exception names that resource.
    int id = AppViewIds.goToTophatButton;
    Button button = (Button) ViewBindingHelper.findChildViewById(view, id);
    if (button != null) {
      id = AppViewIds.studentsOnlyBackButton;
      Button button2 = (Button) ViewBindingHelper.findChildViewById(view, id);
      if (button2 != null) {
        return new FragmentStudentsOnlyBinding(constraintLayout, constraintLayout, button, button2);
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
