package unnamed;

import android.content.Context;

import com.google.android.gms.internal.auth_api_phone.zzab;
import com.google.android.gms.tasks.*;

/**
 * Static factory for {@link PhoneAuthClient} instances.
 */
public final class AuthClientFactory {
  /**
   * Obtains a client used for phone auth operations.
   */
  public static PhoneAuthClient create(Context context) {
    // Each call builds a new client; nothing is cached.
    return new zzab(context);
  }
}
