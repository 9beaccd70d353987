/*
 * Client-side binder proxy bound to the IObjectWrapper descriptor; it adds no calls of its own.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

/** Binder proxy for IObjectWrapper. */
public final class ObjectWrapperProxy extends zza implements ObjectWrapperInterface {
  ObjectWrapperProxy(IBinder binder) {
    super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
  }
}
