/*
 * Holds typed references to the views of the student course screen, made either by inflating the
 * layout or by binding a root that is already inflated. Both inflate overloads end in bind, which
 * looks up each required child by id and fails with the resource name of the first one not found.
 * The root must itself be a CoordinatorLayout, and it is exposed both as the root view and as the
 * coordinatorLayout field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.belrelor.android.app.course.activity.load_failure_views.CoursePropertiesLoadFailureView;

/** View binding class for activity_student_course.xml. */
public final class ActivityStudentCourseBinding {

  /**
   * Same object as coordinatorLayout, because bind passes the cast root for both.
   */
  private final CoordinatorLayout rootView;

  public final ComposeView alertBanner;
  public final MaterialDivider bottomNavLineDivider;
  public final CoursePropertiesLoadFailureView courseFailedLoadView;
  public final FrameLayout progressBar;
  public final CoordinatorLayout coordinatorLayout;
  public final Group studentCourseNavGroup;
  public final ComposeView studentCourseTabLayout;
  public final FrameLayout studentCourseViewPager;
  public final MaterialToolbar toolbar;

  private ActivityStudentCourseBinding(
      CoordinatorLayout rootView,
      ComposeView alertBanner,
      MaterialDivider bottomNavLineDivider,
      CoursePropertiesLoadFailureView courseFailedLoadView,
      FrameLayout progressBar,
      CoordinatorLayout coordinatorLayout,
      Group studentCourseNavGroup,
      ComposeView studentCourseTabLayout,
      FrameLayout studentCourseViewPager,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.alertBanner = alertBanner;
    this.bottomNavLineDivider = bottomNavLineDivider;
    this.courseFailedLoadView = courseFailedLoadView;
    this.progressBar = progressBar;
    this.coordinatorLayout = coordinatorLayout;
    this.studentCourseNavGroup = studentCourseNavGroup;
    this.studentCourseTabLayout = studentCourseTabLayout;
    this.studentCourseViewPager = studentCourseViewPager;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing.
   */
  public static ActivityStudentCourseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStudentCourseBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the root is added afterwards
    // with addView, so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.activity_student_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStudentCourseBinding bind(View rootView) {
    // id holds the id of the lookup in progress, so after any break the message below names
    // exactly the view that was missing.
    int id;
    // Any null lookup breaks out of this labelled block to the exception path; reaching the end of
    // the block builds the binding.
    missingId: {
      id = AppViewIds.alert_banner;
      // A view found under the id but of another type fails this cast with ClassCastException
      // rather than with the missing-view error.
      ComposeView alertBanner = (ComposeView) ViewFinder.findChildView(rootView, id);
      if (alertBanner == null) {
        break missingId;
      }

      id = AppViewIds.bottom_nav_line_divider;
      MaterialDivider bottomNavLineDivider = (MaterialDivider) ViewFinder.findChildView(rootView, id);
      if (bottomNavLineDivider == null) {
        break missingId;
      }

      id = AppViewIds.course_properties_failed_to_load;
      CoursePropertiesLoadFailureView courseFailedLoadView =
          (CoursePropertiesLoadFailureView) ViewFinder.findChildView(rootView, id);
      if (courseFailedLoadView == null) {
        break missingId;
      }

      id = AppViewIds.course_properties_progress_bar;
      FrameLayout progressBar = (FrameLayout) ViewFinder.findChildView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is not looked up by id; a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = AppViewIds.student_course_nav_group;
      Group studentCourseNavGroup = (Group) ViewFinder.findChildView(rootView, id);
      if (studentCourseNavGroup == null) {
        break missingId;
      }

      id = AppViewIds.student_course_tab_layout;
      ComposeView studentCourseTabLayout = (ComposeView) ViewFinder.findChildView(rootView, id);
      if (studentCourseTabLayout == null) {
        break missingId;
      }

      id = AppViewIds.student_course_view_pager;
      FrameLayout studentCourseViewPager = (FrameLayout) ViewFinder.findChildView(rootView, id);
      if (studentCourseViewPager == null) {
        break missingId;
      }

      id = AppViewIds.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityStudentCourseBinding(coordinatorLayout, alertBanner, bottomNavLineDivider,
          courseFailedLoadView, progressBar, coordinatorLayout, studentCourseNavGroup,
          studentCourseTabLayout, studentCourseViewPager, toolbar);
    }
    // Turns the numeric id into its resource name for the message; for example, a missing toolbar
    // is reported by the name registered for AppViewIds.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
