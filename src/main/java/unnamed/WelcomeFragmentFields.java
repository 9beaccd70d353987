package unnamed;

import com.belrelor.android.app.login.welcome.WelcomeFragment;

public final class WelcomeFragmentFields {

   /**
    * Writes straight into the fragment's public fields, with no setter involved.
    */
   public static void setDeeplinkRepository(WelcomeFragment instance, DeepLinkRepository deeplinkRepository) {
      instance.deeplinkRepository = deeplinkRepository;
   }

   public static void setMetricManager(WelcomeFragment instance, MetricManager metricManager) {
      instance.metricManager = metricManager;
   }
}
