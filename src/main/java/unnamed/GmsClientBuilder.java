/*
 * Builds the client for an API definition by casting the untyped options to AuthApi.Options and
 * passing them, with the context, looper, settings and both connection callbacks, to zbo.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.auth_api.zbo;
import com.google.android.gms.auth.api.identity.*;
import com.google.android.gms.common.internal.*;

final class GmsClientBuilder extends ApiDefinition.ClientBuilder {

  @Override
  public final ApiDefinition.Client buildClient(
      Context context,
      Looper looper,
      ClientSettings clientSettings,
      Object opts,
      ApiClient.ConnectionCallbacks observer,
      ApiClient.OnConnectionFailedListener listener) {
    AuthApi.Options options = (AuthApi.Options) opts;
    return new zbo(context, looper, clientSettings, options, observer, listener);
  }
}
