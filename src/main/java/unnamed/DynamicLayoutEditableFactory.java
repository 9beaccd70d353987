package unnamed;

import android.text.Editable;

final class DynamicLayoutEditableFactory extends Editable.Factory {
   /**
    * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
    */
   private static volatile Editable.Factory instance;
   private static Class<?> changeWatcherClass;
   private static final Object lock = new Object();

   private DynamicLayoutEditableFactory() {
      try {
         // Loads the class without initializing it. Any failure leaves changeWatcherClass null.
         changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, DynamicLayoutEditableFactory.class.getClassLoader());
      } catch (Throwable ignored) {
         // Without the watcher class the default editable is used.
      }
   }

   public static Editable.Factory getInstance() {
      if (instance == null) {
         synchronized(lock) {
            if (instance == null) {
               instance = new DynamicLayoutEditableFactory();
            }
         }
      }

      return instance;
   }

   @Override
   public Editable newEditable(CharSequence source) {
      return changeWatcherClass != null ? ChangeWatcherEditables.create(changeWatcherClass, source) : super.newEditable(source);
   }
}
