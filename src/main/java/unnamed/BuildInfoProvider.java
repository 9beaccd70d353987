/*
 * Exposes BuildUtils.getVersion() through an instance method that callers can hold.
 */
package unnamed;

import com.belrelor.android.app.util.BuildUtils;

class BuildInfoProvider {
  public SemanticVersion getBuildInfo() {
    return BuildUtils.getVersion();
  }
}
