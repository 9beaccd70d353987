/*
 * Holds the header layout's root view and its title, due date and status text views, which bind
 * looks up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** View binding of layout native_page_header_view. */
public final class NativePageHeaderViewBinding {
  private final View rootView;
  public final TextView title;
  public final TextView dueDate;
  public final TextView pageStatus;

  private NativePageHeaderViewBinding(View rootView, TextView title, TextView dueDate, TextView pageStatus) {
    this.rootView = rootView;
    this.title = title;
    this.dueDate = dueDate;
    this.pageStatus = pageStatus;
  }

  public View getRoot() {
    return rootView;
  }

  public static NativePageHeaderViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when attachToParent is set, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.native_page_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts each found view to TextView; the root is kept as given.
   */
  public static NativePageHeaderViewBinding bind(View view) {
    return new NativePageHeaderViewBinding(view, (TextView) view.findViewById(R.id.title),
        (TextView) view.findViewById(R.id.due_date), (TextView) view.findViewById(R.id.page_status));
  }
}
