/*
 * Inflates course_item and looks up its six child views once, so a row holder reaches them as
 * fields rather than searching the view tree on every bind; rows are built only through inflate,
 * since the constructor is private.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/** View binding of layout course_item (a course row of the course search). */
public final class CourseItemBinding {
  private final View rootView;
  public final TextView courseName;
  public final TextView joinCodeText;
  public final TextView courseCodeText;
  public final TextView sectionText;
  public final TextView professorLabel;
  public final Button enrollButton;

  /**
   * Each lookup yields null if the id is absent under the root, and nothing here checks for that.
   */
  private CourseItemBinding(View rootView) {
    this.rootView = rootView;
    this.courseName = rootView.findViewById(R.id.course_name);
    this.joinCodeText = rootView.findViewById(R.id.join_code_text);
    this.courseCodeText = rootView.findViewById(R.id.course_code_text);
    this.sectionText = rootView.findViewById(R.id.section_text);
    this.professorLabel = rootView.findViewById(R.id.professor_label);
    this.enrollButton = rootView.findViewById(R.id.enroll_button);
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, LayoutInflater.inflate returns parent itself, so the views would
   * then be found by searching the whole parent; the course list adapter passes false, which gives
   * the row's own root.
   */
  public static CourseItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new CourseItemBinding(inflater.inflate(R.layout.course_item, parent, attachToParent));
  }
}
