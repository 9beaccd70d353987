/*
 * Sign-in client contract: a token request, a change listener and an account id lookup.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface AuthClient {
  Task<TokenResult> requestSignIn(boolean forceRefresh);

  void setListener(AuthChangeListener listener);

  String getAccountId();
}
