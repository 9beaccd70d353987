package unnamed;

import android.content.Context;

public class ClientProvider {
   private static final ClientProvider INSTANCE = new ClientProvider();
   private ApplicationClient client = null;

   public static ApplicationClient get(Context context) {
      return INSTANCE.getOrCreate(context);
   }

   /**
    * Synchronized, so concurrent first calls create only one client. Contexts passed after that
    * are ignored.
    */
   public final synchronized ApplicationClient getOrCreate(Context context) {
      if (this.client == null) {
         // Falls back to the given context when it has no application context.
         Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
         this.client = new ApplicationClient(applicationContext);
      }

      return this.client;
   }
}
