package unnamed;

import com.google.android.material.tabs.TabLayout;

/** A tab listener that only cares about selection changes; reselecting a tab does nothing. */
public interface TabSelectionListener extends TabLayout.OnTabSelectedListener {
    @Override
    default void onTabReselected(TabLayout.Tab tab) {
    }
}
