/*
 * View binding for the reset-password screen. inflate builds the layout from
 * LayoutIds.fragment_reset_password_new, and bind looks up nine required child views by ID. bind
 * keeps those views in public final fields next to the ConstraintLayout root. Each lookup is
 * checked in turn, and the first one that returns null leaves the labeled block and throws a
 * NullPointerException naming that view's resource. The root view must be a ConstraintLayout, or
 * the cast in bind fails.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belrelor.android.app.login.OnboardingErrorView;
import com.belrelor.android.app.ui.common.HeadingTextView;
import androidx.viewbinding.ViewBindings;

public final class ResetPasswordBinding {
  private final ConstraintLayout rootView;

  public final Button backButton;

  public final Button resetButton;

  public final TextInputEditText emailInput;

  public final TextInputLayout emailLayout;

  public final OnboardingErrorView errorView;

  public final HeadingTextView heading;

  public final TextView label;

  public final ProgressBar progress;

  public final TextView subheading;

  private ResetPasswordBinding(ConstraintLayout rootView, Button backButton,
      Button resetButton, TextInputEditText emailInput,
      TextInputLayout emailLayout, OnboardingErrorView errorView,
      HeadingTextView heading, TextView label, ProgressBar progress,
      TextView subheading) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.resetButton = resetButton;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.errorView = errorView;
    this.heading = heading;
    this.label = label;
    this.progress = progress;
    this.subheading = subheading;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static ResetPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so the returned root is the
    // inflated layout, not the parent. parent may be null only when attachToParent is false,
    // because addView is called on it otherwise.
    View root = inflater.inflate(LayoutIds.fragment_reset_password_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ResetPasswordBinding bind(View rootView) {
    // Holds the ID currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each break jumps past the return to the error path below. The lookups run in field order, so
    // only the first absent view is reported.
    missingId: {
      id = AppViewIds.resetPasswordBackButton;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppViewIds.resetPasswordButton;
      Button resetButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = AppViewIds.resetPasswordEmailInputEditText;
      TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = AppViewIds.resetPasswordEmailInputLayout;
      TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = AppViewIds.resetPasswordErrorView;
      OnboardingErrorView errorView = (OnboardingErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = AppViewIds.resetPasswordHeading;
      HeadingTextView heading = (HeadingTextView) ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = AppViewIds.resetPasswordLabel;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = AppViewIds.resetPasswordProgress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = AppViewIds.resetPasswordSubheading;
      TextView subheading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subheading == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ResetPasswordBinding((ConstraintLayout) rootView, backButton, resetButton,
          emailInput, emailLayout, errorView, heading, label, progress, subheading);
    }
    // getResourceName turns the numeric ID into its resource name for the message. For example, an
    // absent progress bar reports the name of AppViewIds.resetPasswordProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
