/*
 * Builds a zzw client from the context, looper, client settings and both connection callbacks;
 * options must be an ng.d.c or the cast throws.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.auth_api_phone.zzw;
import com.google.android.gms.tasks.*;

final class PhoneAuthClientFactory extends ng.a {
  @Override
  public final ng.f buildClient(Context context, Looper looper, bK clientSettings, Object options, lZ connectionCallbacks, ConnectionFailedListener failedListener) {
    ng.d.c apiOptions = (ng.d.c) options;
    return new zzw(context, looper, clientSettings, connectionCallbacks, failedListener);
  }
}
