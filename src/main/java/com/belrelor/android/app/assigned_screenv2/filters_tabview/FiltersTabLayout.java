/*
 * A scrollable row of filter tabs, one CustomTabView per AssignedScreenFilters option, that
 * reports the chosen option to a listener. Three structures are kept in step: the TabLayout's
 * tabs, the displayedTabs list in the same order, and the tabViews map from option to label.
 * Because of this, a position read from the TabLayout indexes displayedTabs directly. addTab
 * inserts into both sequences at the index from indexFor, and the TabLayout callbacks then
 * recolour the matching label and notify the OptionSelectedListener.
 */
package com.belrelor.android.app.assigned_screenv2.filters_tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TabSelectionListener;
import unnamed.ThemeAttributeResolver;

public class FiltersTabLayout extends FrameLayout {

    /**
     * Preferred slot of each known option; indexFor turns it into an insertion index.
     */
    private static final Map<AssignedScreenFilters, Integer> TAB_POSITIONS =
            new HashMap<AssignedScreenFilters, Integer>() {
                {
                    put(AssignedScreenFilters.All, 0);
                    put(AssignedScreenFilters.Unanswered, 1);
                    put(AssignedScreenFilters.Homework, 2);
                    put(AssignedScreenFilters.Review, 3);
                }
            };

    private TabLayout tabLayout;
    private List<AssignedScreenFilters> displayedTabs;
    private Map<AssignedScreenFilters, CustomTabView> tabViews;
    private OptionSelectedListener optionListener;

    public FiltersTabLayout(Context context) {
        super(context);
        setUp(context);
    }

    public FiltersTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public FiltersTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context);
    }

    /**
     * Clamps the preferred slot to the current list size, so an option missing from the map
     * (Integer.MAX_VALUE) is appended, as is one whose slot lies past the tabs added so far.
     * Example: with [All, Homework] shown, Unanswered maps to 1 and lands between them; with
     * nothing shown, Review maps to 3 and becomes index 0.
     */
    private int indexFor(AssignedScreenFilters option) {
        int defaultPosition = Integer.MAX_VALUE;
        int position =
                TAB_POSITIONS.containsKey(option) ? TAB_POSITIONS.get(option) : defaultPosition;

        return Math.min(position, displayedTabs.size());
    }

    private void setUp(Context context) {
        /*
           Setting up UI and view data structures
        */
        displayedTabs = new ArrayList<>();
        tabViews = new HashMap<>();

        // Configuring TabLayout UI
        tabLayout = new TabLayout(context);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        int colorBackground =
                ThemeAttributeResolver.resolveThemeAttribute(context, android.R.attr.colorBackground);
        tabLayout.setBackgroundColor(colorBackground);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Zero-height indicator, because selection is shown by the CustomTabView background
        // instead.
        tabLayout.setSelectedTabIndicatorHeight(0);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabLayout.setLayoutParams(layoutParams);
        addView(tabLayout);

        /*
           Event handlers
        */
        tabLayout.addOnTabSelectedListener(
                new TabSelectionListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tab positions match displayedTabs indices because addTab inserts into
                        // both at the same index.
                        int selectedIndex = tab.getPosition();

                        AssignedScreenFilters selectedOption = displayedTabs.get(selectedIndex);
                        CustomTabView label = tabViews.get(selectedOption);

                        label.setSelected(true);
                        if (optionListener != null) optionListener.onOptionSelected(selectedOption);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        int unSelectedIndex = tab.getPosition();
                        // Skips a tab that reports a negative position, which has no entry in
                        // displayedTabs.
                        if (unSelectedIndex < 0) return;
                        AssignedScreenFilters unSelectedOption = displayedTabs.get(unSelectedIndex);
                        CustomTabView label = tabViews.get(unSelectedOption);
                        label.setSelected(false);
                    }
                });
    }

    public void addTab(AssignedScreenFilters option) {
        if (displayedTabs.contains(option)) return;

        int colorBackground =
                ThemeAttributeResolver.resolveThemeAttribute(getContext(), android.R.attr.colorBackground);
        TabLayout.Tab tab = tabLayout.newTab();

        CustomTabView tabView = new CustomTabView(getContext());
        tabView.setBackgroundColor(colorBackground);
        tabView.setTitle(option.getTitleResourceId());
        tab.setCustomView(tabView);

        // This parent is the tab's own container, which received the custom view; clearing its
        // padding lets the label fill the tab.
        View tabParent = ((ViewGroup) tabView.getParent());
        tabParent.setPadding(0, 0, 0, 0);

        int index = indexFor(option);
        // Both structures are filled before tabLayout.addTab. TabLayout selects the first tab
        // added, which fires onTabSelected, and that handler looks up displayedTabs and tabViews
        // at the new position.
        displayedTabs.add(index, option);
        tabViews.put(option, tabView);
        tabLayout.addTab(tab, index);
    }

    public void selectTab(AssignedScreenFilters option) {
        if (!displayedTabs.contains(option)) return;

        int selectedIndex = displayedTabs.indexOf(option);
        TabLayout.Tab selectedTab = tabLayout.getTabAt(selectedIndex);

        if (selectedTab != null) selectedTab.select();
    }

    public List<AssignedScreenFilters> getDisplayedTabs() {
        // Returns a copy, so callers cannot reorder the list that the position lookups rely on.
        return new ArrayList<>(displayedTabs);
    }

    public int getSelectedPosition() {
        return tabLayout.getSelectedTabPosition();
    }

    public AssignedScreenFilters getSelectedTab() {
        int pos = tabLayout.getSelectedTabPosition();
        // TabLayout reports -1 when no tab is selected; that case is returned as null.
        if (pos < 0) return null;

        return displayedTabs.get(pos);
    }

    public void setTabNotificationCount(AssignedScreenFilters option, int count) {
        // Options that were never added are ignored; otherwise the text is set first and the count
        // view is then made visible.
        if (!tabViews.containsKey(option)) return;

        CustomTabView tabView = tabViews.get(option);
        if (tabView != null) {
            tabView.setNotificationCount(count);
            tabView.showItemCount();
        }
    }

    public void setOnOptionSelectedListener(OptionSelectedListener listener) {
        this.optionListener = listener;
    }

    public void setSelectedPosition(int position) {
        // A negative position, such as the -1 that getSelectedPosition gives when nothing is
        // selected, is ignored. A position at or past the tab count throws
        // IndexOutOfBoundsException from List.get.
        if (position >= 0) selectTab(displayedTabs.get(position));
    }

    public interface OptionSelectedListener {
        void onOptionSelected(AssignedScreenFilters option);
    }
}
