/*
 * Marker interface that extends the platform Menu type without adding any members.
 */
package unnamed;

import android.view.Menu;

public interface ActionMenu extends Menu {
}
