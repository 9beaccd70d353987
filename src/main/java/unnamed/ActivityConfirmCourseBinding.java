/*
 * Looks up the join-a-course confirmation's views, including a SubscriptionDialogView, once after
 * inflation and holds them as final fields. Because the constructor is private, inflate is the
 * only way to create one, and the caller must still attach getRoot() to a window or container.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrelor.android.app.ui.core.SubscriptionDialogView;

/** View binding of layout activity_confirm_course (the join-a-course confirmation). */
public final class ActivityConfirmCourseBinding {
  private final View rootView;
  public final View cardRoot;
  public final TextView titleText;
  public final TextView codeText;
  public final TextView organizationText;
  public final TextView professorText;
  public final Button joinButton;
  public final SubscriptionDialogView dialogView;

  private ActivityConfirmCourseBinding(View rootView) {
    this.rootView = rootView;
    // cardRoot is typed as a plain View, so callers get only View methods on it.
    this.cardRoot = rootView.findViewById(R.id.card_root);
    this.titleText = rootView.findViewById(R.id.title_text);
    this.codeText = rootView.findViewById(R.id.code_text);
    this.organizationText = rootView.findViewById(R.id.organization_text);
    this.professorText = rootView.findViewById(R.id.professor_text);
    this.joinButton = rootView.findViewById(R.id.join_button);
    this.dialogView = rootView.findViewById(R.id.dialog_view);
  }

  public View getRoot() {
    return rootView;
  }

  public static ActivityConfirmCourseBinding inflate(LayoutInflater inflater) {
    // A null parent and false for attach return a detached root without container layout params.
    return new ActivityConfirmCourseBinding(inflater.inflate(R.layout.activity_confirm_course, null, false));
  }
}
