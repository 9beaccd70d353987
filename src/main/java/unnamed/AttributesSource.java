/*
 * Supplies attributes as a map from string names to string values.
 */
package unnamed;

import java.util.Map;

public interface AttributesSource
{
    Map<String, String> getAttributes();
}
