package unnamed;

import androidx.core.view.MenuProvider;

/**
 * The menu items a screen adds to its activity's menu, under the name the assigned screen uses.
 */
public interface MenuProviderCallbacks extends MenuProvider {
}
