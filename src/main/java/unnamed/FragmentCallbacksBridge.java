package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class FragmentCallbacksBridge {

   public static Application.ActivityLifecycleCallbacks createActivityLifecycleCallbacks(final FragmentManager.FragmentLifecycleCallbacks callbacks) {
      return new ActivityLifecycleCallbacksAdapter() {
         @Override
         public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            // Plain activities have no support fragment manager and are skipped.
            if (activity instanceof FragmentActivity) {
               FragmentCallbacksBridge.registerFragmentCallbacks((FragmentActivity)activity, callbacks);
            }

         }
      };
   }

   private static void registerFragmentCallbacks(FragmentActivity activity, FragmentManager.FragmentLifecycleCallbacks callbacks) {
      // Passing true makes the callbacks fire for nested child fragments as well.
      activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(callbacks, true);
   }
}
