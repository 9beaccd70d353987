/*
 * Holds the root and five text views of the student course header layout. inflate builds the
 * layout, optionally adds it to the parent, and hands it to bind. bind looks up each view by id
 * and fails at once if any is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** View binding of layout student_course_header_view. */
public final class StudentCourseHeaderViewBinding {
  private final View rootView;
  public final TextView courseCode;
  public final TextView joinCourseCode;
  public final TextView sectionName;
  public final TextView subtitle;
  public final TextView title;

  private StudentCourseHeaderViewBinding(View rootView, TextView courseCode, TextView joinCourseCode,
      TextView sectionName, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.courseCode = courseCode;
    this.joinCourseCode = joinCourseCode;
    this.sectionName = sectionName;
    this.subtitle = subtitle;
    this.title = title;
  }

  public View getRoot() {
    return rootView;
  }

  public static StudentCourseHeaderViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards only when asked, so bind always runs on
    // the inflated root itself.
    View root = inflater.inflate(R.layout.student_course_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StudentCourseHeaderViewBinding bind(View view) {
    return new StudentCourseHeaderViewBinding(view, required(view, R.id.course_code),
        required(view, R.id.join_course_code), required(view, R.id.section_name),
        required(view, R.id.subtitle), required(view, R.id.title));
  }

  private static TextView required(View view, int id) {
    TextView found = view.findViewById(id);
    // A layout lacking one of these ids throws a NullPointerException naming the resource, instead
    // of leaving a null field.
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    return found;
  }
}
