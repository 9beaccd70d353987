/*
 * Turns a raw binder into an ExpressIntegrityService. A null binder gives null. A same-process
 * implementation registered under the descriptor string is returned as is. Any other binder is
 * wrapped in ExpressIntegrityServiceProxy for calls across processes.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IntegrityServiceStub extends BinderBase implements ExpressIntegrityService {
  public static ExpressIntegrityService asInterface(IBinder object) {
    if (object == null) {
      return null;
    }

    IInterface iInterface = object.queryLocalInterface("com.google.android.play.core.integrity.protocol.IExpressIntegrityService");

    if (iInterface instanceof ExpressIntegrityService) {
        return (ExpressIntegrityService) iInterface;
    } else {
        return new ExpressIntegrityServiceProxy(object);
    }
  }

  protected IntegrityServiceStub() {
    super(null);
  }
}
