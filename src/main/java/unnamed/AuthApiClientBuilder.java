/*
 * Supplies the Play services Api machinery with its client: buildClient receives the context,
 * looper, client settings and both connection callbacks, and passes all of them except the options
 * into a new zzam.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.auth.zzam;
import com.google.android.gms.common.api.*;
import com.google.android.gms.common.internal.*;

final class AuthApiClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object optionsObj, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener failedListener) {
    // The cast only asserts that this API takes no options; the value is not passed on, and an
    // options object of another type fails here with ClassCastException.
    Api.ApiOptions.NoOptions options = (Api.ApiOptions.NoOptions) optionsObj;
    return new zzam(context, looper, clientSettings, connectedListener, failedListener);
  }
}
