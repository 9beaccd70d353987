/*
 * Finds the add-course screen's views once, by id, right after inflation, and keeps them as final
 * fields so callers skip repeated lookups. The private constructor leaves inflate as the only way
 * to build one; callers then attach getRoot() themselves.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of layout activity_add_course (search for a course and add it). */
public final class ActivityAddCourseBinding {
  private final View rootView;
  public final EditText searchInput;
  public final ProgressBar progressBar;
  public final TextView availableHeader;
  public final RecyclerView availableList;
  public final TextView enrolledHeader;
  public final RecyclerView enrolledList;

  private ActivityAddCourseBinding(View rootView) {
    this.rootView = rootView;
    this.searchInput = rootView.findViewById(R.id.search_input);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.availableHeader = rootView.findViewById(R.id.available_header);
    this.availableList = rootView.findViewById(R.id.available_list);
    this.enrolledHeader = rootView.findViewById(R.id.enrolled_header);
    this.enrolledList = rootView.findViewById(R.id.enrolled_list);
  }

  public View getRoot() {
    return rootView;
  }

  public static ActivityAddCourseBinding inflate(LayoutInflater inflater) {
    // Inflated with a null parent and no attach, so the root is detached and carries no container
    // layout params until the caller places it, for example with setContentView.
    return new ActivityAddCourseBinding(inflater.inflate(R.layout.activity_add_course, null, false));
  }
}
