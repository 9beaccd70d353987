/*
 * Builds and caches, per package name, a signature key made from the app's version code, or from a
 * random UUID string when package info can't be read. getAppVersionSignature checks a shared
 * concurrent map first, builds a key on a miss, and keeps whichever key reached the map first.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionSignature {

    /**
     * Shared by all threads for the life of the process; entries are never removed, so a key stays
     * fixed once cached.
     */
    private static final ConcurrentMap<String, SignatureKey> SIGNATURE_CACHE = new ConcurrentHashMap();

    private static PackageInfo loadPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            io.sentry.android.core.r0.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    private static String getVersionString(PackageInfo packageInfo) {
        // A null PackageInfo gives a random UUID string, so a failed lookup yields a key that
        // matches no other created key.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    public static SignatureKey getAppVersionSignature(Context context) {
        String key = context.getPackageName();
        ConcurrentMap<String, SignatureKey> map = SIGNATURE_CACHE;
        SignatureKey signature = map.get(key);

        if (signature == null) {
            signature = AppVersionSignature.createSignature(context);
            // Two threads can both miss and build keys; putIfAbsent returns the one already
            // stored, so every caller ends up with the same cached instance.
            SignatureKey alternateSignature = map.putIfAbsent(key, signature);

            if (alternateSignature != null) {
                signature = alternateSignature;
            }
        }

        return signature;
    }

    private static SignatureKey createSignature(Context context) {
        String versionString = getVersionString(AppVersionSignature.loadPackageInfo(context));
        return new ObjectSignatureKey(versionString);
    }
}
