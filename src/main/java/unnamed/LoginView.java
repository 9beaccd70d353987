/*
 * Declares what a login presenter can ask of its screen: toggling progress and submit, clearing
 * the form, showing feedback, rendering state.
 */
package unnamed;

import com.belrelor.android.app.login.state.LoginState;

public interface LoginView extends BaseView<LoginPresenter> {
  void setProgressVisible(final boolean visible);

  void setSubmitEnabled(final boolean enabled);

  void clearForm();

  void showError(CharSequence error);

  void showMessage(String message);

  void showLoading();

  void renderState(LoginState state);
}
