/*
 * Reports whether the app runs as an instant app and remembers the answer for the last application
 * context it saw.
 */
package unnamed;

import android.content.Context;

public class InstantAppDetector {
   private static Context cachedContext;
   private static Boolean cachedResult;

   // The result is cached per application context.
   public static synchronized boolean isInstantApp2(Context context) {
      Context applicationContext = context.getApplicationContext();
      Context previousContext = cachedContext;
      if (previousContext != null) {
         Boolean previousResult = cachedResult;
         // Contexts are compared by identity, so a different application context forces a fresh
         // check.
         if (previousResult != null && previousContext == applicationContext) {
            return previousResult;
         }
      }

      cachedResult = null;
      if (com.google.android.gms.common.util.PlatformVersion.isAtLeastO()) {
         cachedResult = applicationContext.getPackageManager().isInstantApp();
      } else {
         try {
            // Before Android O there is no platform query, so the code probes whether the instant
            // apps runtime class can be loaded; a missing class gives false.
            context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
            cachedResult = true;
         } catch (ClassNotFoundException e) {
            cachedResult = false;
         }
      }

      cachedContext = applicationContext;
      return cachedResult;
   }
}
