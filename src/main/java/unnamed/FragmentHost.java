package unnamed;

import androidx.core.view.MenuHost;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * The activity a fragment sits in, as far as the fragment adds to its menu.
 */
public final class FragmentHost {
    private final MenuHost host;

    public FragmentHost(MenuHost host) {
        this.host = host;
    }

    /** Adds [provider]'s items while [owner] is at least in [state]. */
    public void addMenuProvider(MenuProvider provider, LifecycleOwner owner, Lifecycle.State state) {
        host.addMenuProvider(provider, owner, state);
    }

    /** Has the menu built again. */
    public void invalidateMenu() {
        host.invalidateMenu();
    }
}
