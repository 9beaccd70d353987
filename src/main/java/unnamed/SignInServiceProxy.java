/*
 * Client-side binder proxy for the sign-in service. Each request takes a data Parcel from zba(),
 * writes the callback and then the options through zbc helpers, and passes the parcel to zbb with
 * a code: 103 for requestSignIn and 102 for requestSilentSignIn.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.internal.auth_api.zba;
import com.google.android.gms.internal.auth_api.zbc;
import com.google.android.gms.auth.api.*;

/**
 * Proxy implementation for the IBinder interface ISignInService.
 */
public final class SignInServiceProxy extends zba implements IInterface {
    SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    public final void requestSignIn(SignInCallback callback, GoogleSignInOptions options) throws RemoteException {
        // Callback before options: the receiving side must read them in this same order.
        Parcel data = zba();
        zbc.zbd(data, callback);
        zbc.zbc(data, options);
        zbb(103, data);
    }

    public final void requestSilentSignIn(SignInCallback callback, GoogleSignInOptions options) throws RemoteException {
        Parcel data = zba();
        zbc.zbd(data, callback);
        zbc.zbc(data, options);
        zbb(102, data);
    }
}
