/*
 * Assigns a MetricManager, an OrgSearchContract and a ResourceProvider to the matching fields of
 * an OrgSearchFragment. Each method sets one field and does not depend on the others, so they can
 * run in any order.
 */
package unnamed;

import com.belrelor.android.app.login.org_search.OrgSearchFragment;

public final class OrgSearchFragmentInjector {
   public static void injectPrimary(OrgSearchFragment fragment, MetricManager metricManager) {
      fragment.metricManager = metricManager;
   }

   public static void injectSecondary(OrgSearchFragment fragment, OrgSearchContract orgSearchContract) {
      fragment.orgSearchContract = orgSearchContract;
   }

   public static void injectTertiary(OrgSearchFragment fragment, ResourceProvider resourceProvider) {
      fragment.resourceProvider = resourceProvider;
   }
}
