/*
 * Acts as the view half of a presenter pair. onCreate injects through a ReportIssueModule
 * subcomponent, reports a screen-view metric, and wires two CategoryAdapters, a two-column grid of
 * main categories and a list of sub categories, plus a submit button. It then hands any restored
 * selection to presenter.initialize. The presenter drives the screen back through the
 * ReportIssueView methods: it fills the lists, toggles the sub-category area, marks selections,
 * shows toasts and reads the issue text. Selections live in the adapters, and onSaveInstanceState
 * stores their keys so they survive recreation.
 */
package com.belrelor.android.app.support;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.android.app.SessionAwareActivity;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.util.metrics.MetricEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.CategorySelection;
import unnamed.KeyboardUtils;
import unnamed.LayoutIds;
import unnamed.MetricManager;
import unnamed.MetricReporter;
import unnamed.ReportIssueModule;
import unnamed.ReportIssuePresenter;
import unnamed.ReportIssueView;
import unnamed.AppViewIds;
import unnamed.StringIds;
import unnamed.SupportCategory;

/**
 * Screen for reporting an issue: the user picks a category and a sub category and enters a description.
 */
public class ReportIssueActivity extends SessionAwareActivity implements ReportIssueView {

    /**
     * Built by the ReportIssueModule subcomponent, which receives this activity as its view.
     */
    @Inject
    ReportIssuePresenter presenter;

    /**
     * Used only to report the screen-view event in onCreate.
     */
    @Inject
    MetricManager metrics3;

    private NestedScrollView scrollView;
    private ViewGroup subCategoryContainer;

    private CategoryAdapter mainCategoryAdapter;
    private CategoryAdapter subCategoryAdapter;

    private EditText inputField;
    private LinearLayout inputContainer;

    /**
     * Both keys hold SupportCategory.getKey strings rather than the category objects.
     */
    private static final String EXTRA_SELECTED_MAIN_CATEGORY_KEY = "EXTRA_SELECTED_MAIN_CATEGORY_KEY";
    private static final String EXTRA_SELECTED_SUB_CATEGORY_KEY = "EXTRA_SELECTED_SUB_CATEGORY_KEY";

    public static Intent createIntent(Context context) {
        return new Intent(context, ReportIssueActivity.class);
    }

    /** The support screen opens this screen by this name. */
    public static Intent newIntent(Context context) {
        return createIntent(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so presenter and metrics3 are set before anything
        // below uses them.
        THApplication.getAppComponent()
            .loggedInComponent()
            .plus(new ReportIssueModule(this))
            .inject(this); // Setup the injected dependencies for this class.

        super.onCreate(savedInstanceState);

        MetricReporter metricReporter = metrics3.getReporter();
        // With no reporter available, the screen-view event is simply not sent.
        if (metricReporter != null) {
            metricReporter.report(MetricEvent.ScreenReportIssueView,null, null, null);
        }

        setContentView(LayoutIds.activity_support);

        scrollView = (NestedScrollView) findViewById(AppViewIds.support_screen_scroll_view);
        final LinearLayout layoutContainer = (LinearLayout) findViewById(AppViewIds.support_activity_layout_container);

        // The layout must carry a LayoutTransition. CHANGING animates the container while the
        // sub-category area is shown or hidden.
        layoutContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        final RecyclerView mainCategoryList = (RecyclerView) findViewById(AppViewIds.support_screen_main_category_list);
        mainCategoryList.setHasFixedSize(true);
        mainCategoryList.setLayoutManager(new GridLayoutManager(this, 2));

        mainCategoryAdapter = new CategoryAdapter();
        // A click hides the keyboard and informs the presenter but leaves the adapter selection as
        // it is. The check moves only when the presenter calls selectMainCategory.
        mainCategoryAdapter.setListener(new CategoryAdapter.CategorySelectionListener() {
            @Override
            public void onCategorySelected(final SupportCategory category) {
                inputField.clearFocus();
                KeyboardUtils.hideKeyboardFromView(ReportIssueActivity.this, inputField);
                presenter.onMainCategorySelected(category);
            }
        });

        mainCategoryList.setAdapter(mainCategoryAdapter);

        subCategoryContainer = (ViewGroup) findViewById(AppViewIds.support_screen_sub_category_container);
        final RecyclerView subCategoryList = (RecyclerView) findViewById(AppViewIds.support_screen_sub_category_list);
        subCategoryList.setHasFixedSize(true);
        subCategoryList.setLayoutManager(new LinearLayoutManager(this));

        subCategoryAdapter = new CategoryAdapter();
        // This works like the main list, but the check moves through selectSubCategory.
        subCategoryAdapter.setListener(new CategoryAdapter.CategorySelectionListener() {
            @Override
            public void onCategorySelected(final SupportCategory category) {
                inputField.clearFocus();
                KeyboardUtils.hideKeyboardFromView(ReportIssueActivity.this, inputField);
                presenter.onSubCategorySelected(category);
            }
        });
        subCategoryList.setAdapter(subCategoryAdapter);

        inputContainer = (LinearLayout) findViewById(AppViewIds.support_screen_input_container);
        inputField = (EditText) findViewById(AppViewIds.support_screen_input);

        final Button submitButton = (Button) findViewById(AppViewIds.support_screen_submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Validation, errors and sending are left to the presenter, which reads the text
                // through getIssueText.
                presenter.onSubmitClicked(v.getContext());

            }
        });

        // parseSelectedCategory returns null on a fresh start, so the presenter then starts with
        // no selection.
        presenter.initialize(parseSelectedCategory(savedInstanceState));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only non-null selections are written, which is why parseSelectedCategory handles missing
        // keys.
        if (mainCategoryAdapter.getSelectedCategory() != null) {
            outState.putString(EXTRA_SELECTED_MAIN_CATEGORY_KEY, mainCategoryAdapter.getSelectedCategory().getKey());
        }

        if (subCategoryAdapter.getSelectedCategory() != null) {
            outState.putString(EXTRA_SELECTED_SUB_CATEGORY_KEY, subCategoryAdapter.getSelectedCategory().getKey());
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * For example, a bundle with main key "a" and no sub key gives CategorySelection("a", null). A
     * sub key without a main key gives null, and the sub key is dropped.
     */
    private CategorySelection parseSelectedCategory(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return null;
        }

        String mainCategoryKey = savedInstanceState.getString(EXTRA_SELECTED_MAIN_CATEGORY_KEY, null);
        String subCategoryKey = savedInstanceState.getString(EXTRA_SELECTED_SUB_CATEGORY_KEY, null);

        if (mainCategoryKey == null) {
            return null;
        }

        return new CategorySelection(mainCategoryKey, subCategoryKey);
    }

    @Override
    public void showMainCategories(final List<SupportCategory> mainCategories) {
        bindCategories(mainCategoryAdapter, mainCategories);
    }

    private void bindCategories(final CategoryAdapter adapter, List<SupportCategory> categories) {
        // Copies the list, so later changes to the presenter's list do not reach the adapter
        // before a notify.
        List<SupportCategory> items = new ArrayList<>(categories);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideSubCategoryContainer() {
        subCategoryContainer.setVisibility(View.GONE);
    }

    @Override
    public void showSubCategoryContainer() {
        subCategoryContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectMainCategory(@NonNull SupportCategory category) {
        mainCategoryAdapter.setSelectedCategory(category);
        mainCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSubCategories(@NonNull final List<SupportCategory> subCategories) {
        bindCategories(subCategoryAdapter, subCategories);
    }

    @Override
    public void showSubCategoryRequiredError() {
        Toast.makeText(this, StringIds.support_screen_sub_category_required_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getIssueText() {
        // The text is trimmed, so input made only of whitespace comes back as an empty string.
        return inputField.getText().toString().trim();
    }

    @Override
    public void selectSubCategory(SupportCategory category) {
        subCategoryAdapter.setSelectedCategory(category);
        subCategoryAdapter.notifyDataSetChanged();

        // A null category clears the sub selection and skips the scroll.
        if (category != null) {
            // Scroll down so the input field is visible
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, inputContainer.getBottom());
                }
            });
        }
    }

    @Override
    public void showInputError() {
        Toast.makeText(this, StringIds.support_screen_input_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoEmailClientError() {
        Toast.makeText(this, StringIds.support_screen_no_email_client_error, Toast.LENGTH_LONG).show();
    }
}
