package com.belrelor.android.app.ui.activities.course.bottom_navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.tabs.TabLayout;
import com.belrelor.android.app.course.activity.CourseScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ScreenTabMapper;
import unnamed.TabMetaDataProvider;
import unnamed.TabSelectionAdapter;

/**
 * Not a true ADAPTER VIEW, and does not use either Fragments or recyclerviews.
 * A TabLayout wrapped as a BottomNavigationBar and styled to fit our need.
 * Tabs are rebuilt from a list of course screens, and selecting a tab notifies the {@link OptionSelectedListener}.
 */
public class THBottomNavigationView extends FrameLayout {

    /**
     * Shared by all instances. A tab missing from this map gets Integer.MAX_VALUE as its position
     * and is appended at the end.
     */
    private static final Map<Tab, Integer> tabPositions = new HashMap<>();

    private OptionSelectedListener optionSelectedListener;

    static {

        // Here we set the relative position of different tabs on the bottoms navigation.
        tabPositions.put(Tab.LECTURE, 0);
        tabPositions.put(Tab.ASSIGNED, 1);
        tabPositions.put(Tab.GRADES, 2);
        tabPositions.put(Tab.OFFLINE,3);
    }

    private TabLayout tabLayout;
    private List<Tab> displayedTabs;
    private Map<Tab, BottomNavigationItemView> tabViews;
    private List<CourseScreen> screens = new ArrayList<>();

    public THBottomNavigationView(Context context) {
        super(context);
        initView(context);
    }

    public THBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public THBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private int getTabPosition(Tab tab) {
        int tabPosition = tabPositions.containsKey(tab) ? tabPositions.get(tab) : Integer.MAX_VALUE;
        // Clamped to the list size so the insert below never goes out of range. With only LECTURE
        // shown, GRADES maps to 2, min(2, 1) gives 1, and it is appended. ASSIGNED added later
        // maps to 1 and lands before GRADES.
        return Math.min(tabPosition, displayedTabs.size());
    }

    private void initView(Context context) {
        displayedTabs = new ArrayList<>();
        tabViews = new HashMap<>();

        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorHeight(0);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabLayout.setLayoutParams(params);

        addView(tabLayout);

        tabLayout.d(new TabSelectionAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // displayedTabs, tabViews and the TabLayout tabs must stay in the same index
                // order. addTab and clearTabs change all three together.
                int tabPosition = tab.getPosition();
                Tab selectedTab = displayedTabs.get(tabPosition);
                tabViews.get(selectedTab).setSelected(true);

                if (optionSelectedListener != null) {
                    optionSelectedListener.onTabSelected(selectedTab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();

                // A negative position means the tab is no longer in the layout. Indexing
                // displayedTabs with it would throw.
                if (tabPosition < 0) {
                    return;
                }

                Tab selectedTab = displayedTabs.get(tabPosition);
                tabViews.get(selectedTab).setSelected(false);
            }
        });
    }

    private void clearTabs() {
        displayedTabs.clear();
        tabViews.clear();
        tabLayout.removeAllTabs();
    }

    public void addTab(Tab tabToAdd) {
        // Each Tab appears at most once, because tabViews is keyed by Tab.
        if (displayedTabs.contains(tabToAdd)) {
            // This tab is already displayed, abort
            return;
        }

        TabMetaData tabMetaData = TabMetaDataProvider.getMetaData(tabToAdd);
        // Unknown tab types are skipped, so setTabs can show fewer tabs than it was given screens.
        if (TabMetaData.UNKNOWN.equals(tabMetaData)) {
            // We don't know this tab type, return out
            return;
        }

        TabLayout.Tab newTab = tabLayout.newTab();
        BottomNavigationItemView itemView = new BottomNavigationItemView(getContext());
        itemView.setTitle(tabMetaData.getTitleResourceId());
        itemView.setImageResource(tabMetaData.getImageResourceId());
        itemView.setSelectedColor(tabMetaData.getColorResourceId());

        // setCustomView places itemView inside the tab's own view, so getParent is non-null only
        // after this call. The padding is removed from that container.
        newTab.setCustomView(itemView);
        ((ViewGroup) itemView.getParent()).setPadding(0, 0, 0, 0);

        // The same index goes into displayedTabs and the TabLayout, which keeps the two aligned.
        int insertPos = getTabPosition(tabToAdd);
        displayedTabs.add(insertPos, tabToAdd);
        tabViews.put(tabToAdd, itemView);
        tabLayout.addTab(newTab, insertPos);
    }

    public void hideTabBadge(Tab tab) {
        if (!tabViews.containsKey(tab)) {
            return;
        }

        tabViews.get(tab).hideBadge();
    }

    public List<Tab> getDisplayedTabs() {
        // Returns a copy so callers cannot reorder or change the internal list.
        return new ArrayList<>(displayedTabs);
    }

    public int getSelectedPosition() {
        return tabLayout.getSelectedTabPosition();
    }

    public Tab getSelectedTab() {
        int pos = tabLayout.getSelectedTabPosition();

        // Position is -1 when nothing is selected.
        if (pos >= 0) {
            return displayedTabs.get(pos);
        }

        return null;
    }

    /**
     * Verifies that the passed in tab configuration is different or new then any current configuration
     * and if so it updates the UI to reflect this change.
     * <li/>
     * Will clear and re-add tabs
     * @param newScreens new list of CourseScreens to display
     * @param selectedScreen course screen to select
     */
    public void setTabs(List<CourseScreen> newScreens, CourseScreen selectedScreen) {
        // When the list equals the current one, nothing is rebuilt and selectedScreen is ignored,
        // so the current selection stays.
        if(newScreens.equals(screens)) {
           return;
        }

        screens = newScreens;
        // Clears first so getTabPosition starts from an empty list.
        clearTabs();

        for(CourseScreen screen : newScreens) {
            addTab(ScreenTabMapper.toTab(screen));
        }
        // Does nothing if the selected screen's tab was skipped or is not among the new tabs.
        selectTab(ScreenTabMapper.toTab(selectedScreen));
        tabLayout.invalidate();
    }

    public void selectTab(Tab tabToSelect) {
        if (!displayedTabs.contains(tabToSelect)) {
            return;
        }

        int tabIndex = displayedTabs.indexOf(tabToSelect);
        TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);

        if (tab != null) {
            tab.select();
        }
    }

    public void setTabBadge(Tab tab, int count) {
        // Zero or a negative count hides the badge rather than showing a number.
        if (count <= 0) {
            hideTabBadge(tab);
            return;
        }

        if (!tabViews.containsKey(tab)) {
            return;
        }

        BottomNavigationItemView item = tabViews.get(tab);
        item.setNotificationBadgeMessage(count);
        // The count is set before the badge is shown, so the final content description uses the
        // new count with the badge visible.
        item.showBadge();
    }

    public void setOnOptionSelectedListener(OptionSelectedListener listener) {
        this.optionSelectedListener = listener;
    }

    public interface OptionSelectedListener {
        /**
         * Called when an option is selected.
         * @param tab Tab that was selected
         */
        void onTabSelected(Tab tab);
    }
}
