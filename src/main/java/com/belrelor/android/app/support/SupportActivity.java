/*
 * Lets the user pick a main category from a two-column grid, then a sub category from a vertical
 * list, and submit typed text, while an injected presenter decides what is shown. The activity
 * implements SupportView, so the presenter calls back into it to fill both adapters, mark
 * selections, show or hide the sub category container and raise toast errors. Clicks on either
 * list clear the input focus and hide the keyboard before they reach the presenter. The chosen
 * category keys are written to the instance state and handed back to the presenter through
 * restoreSelection when the activity is re-created.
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

import com.belrelor.android.app.R;
import com.belrelor.android.app.SessionAwareActivity;
import com.belrelor.android.app.THApplication;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.SupportCategory;
import unnamed.SupportPresenter;
import unnamed.SupportModule;
import unnamed.SupportSelection;
import unnamed.SupportView;
import unnamed.KeyboardUtils;

public class SupportActivity extends SessionAwareActivity implements SupportView {

    /**
     * Bundle keys for the saved selection; the stored values are the keys returned by
     * SupportCategory.getKey().
     */
    private static final String EXTRA_SELECTED_MAIN_CATEGORY_KEY = "EXTRA_SELECTED_MAIN_CATEGORY_KEY";
    private static final String EXTRA_SELECTED_SUB_CATEGORY_KEY = "EXTRA_SELECTED_SUB_CATEGORY_KEY";

    private CategoryAdapter mainCategoryAdapter;
    private CategoryAdapter subCategoryAdapter;
    private ViewGroup subCategoryContainer;

    private LinearLayout inputContainer;
    private NestedScrollView scrollView;
    private EditText inputField;

    @Inject SupportPresenter presenter;

    /**
     * Returns null on first launch (null bundle) or when no main key was saved. A sub key may be
     * absent, so a bundle holding only a main key yields a selection whose sub key is null.
     */
    private SupportSelection selectionFromBundle(@Nullable Bundle bundle) {
        if (bundle == null) return null;

        String mainCategoryKey = bundle.getString(EXTRA_SELECTED_MAIN_CATEGORY_KEY, null);
        String subCategoryKey  = bundle.getString(EXTRA_SELECTED_SUB_CATEGORY_KEY, null);

        if (mainCategoryKey == null) return null;

        return new SupportSelection(mainCategoryKey, subCategoryKey);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SupportActivity.class);
    }

    /**
     * The categories are copied into a new list, so later changes to the caller's list do not
     * reach the adapter, and every row is redrawn.
     */
    private void showCategories(@NonNull CategoryAdapter adapter, List<SupportCategory> categories) {
        adapter.setItems(new ArrayList<SupportCategory>(categories));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSubCategoryContainer() {
        subCategoryContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMainCategories(@NonNull List<SupportCategory> categories) {
        showCategories(mainCategoryAdapter, categories);
    }

    @Override
    public void showSubCategories(@NonNull List<SupportCategory> categories) {
        showCategories(subCategoryAdapter, categories);
    }

    @Override
    public void hideSubCategoryContainer() {
        subCategoryContainer.setVisibility(View.GONE);
    }

    @Override
    public String getInputText() {
        // Trimmed, so whitespace-only input comes back as an empty string and the presenter can
        // treat it as no input.
        return inputField.getText().toString().trim();
    }

    @Override
    public void selectSubCategory(SupportCategory subCategory) {
        // A null category still reaches the adapter, but it skips the scroll below.
        subCategoryAdapter.setSelectedCategory(subCategory);
        subCategoryAdapter.notifyDataSetChanged();

        if (subCategory != null) {
            // Bring the input area into view once a sub category is chosen
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, inputContainer.getBottom());
                }
            });
        }
    }

    @Override
    public void selectMainCategory(SupportCategory mainCategory) {
        mainCategoryAdapter.setSelectedCategory(mainCategory);
        mainCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Same message as showSubCategoryRequiredError; only the toast duration differs.
     */
    @Override
    public void showSubCategoryRequiredErrorLong() {
        Toast.makeText(this, R.string.support_screen_sub_category_required_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSubCategoryRequiredError() {
        Toast.makeText(this, R.string.support_screen_sub_category_required_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showInputError() {
        Toast.makeText(this, R.string.support_screen_input_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before everything else so the presenter is set before any listener or
        // restoreSelection below can use it.
        THApplication.getInstance().getUserComponent().createSupportComponent(new SupportModule(this)).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        scrollView = findViewById(R.id.support_screen_scroll_view);

        final LinearLayout container = findViewById(R.id.support_activity_layout_container);
        // The layout must give this container a LayoutTransition, or getLayoutTransition returns
        // null; enabling CHANGING also animates size changes, such as when the sub category
        // container turns VISIBLE or GONE.
        LayoutTransition transition = container.getLayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);


        RecyclerView mainCategoryList = findViewById(R.id.support_screen_main_category_list);
        mainCategoryList.setHasFixedSize(true);

        // Main categories are laid out two per row.
        mainCategoryList.setLayoutManager(new GridLayoutManager(this, 2));
        mainCategoryAdapter = new CategoryAdapter();
        mainCategoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(SupportCategory category) {
                // Focus is cleared and the keyboard hidden first, so the category change is not
                // hidden behind the soft keyboard.
                inputField.clearFocus();
                KeyboardUtils.hideKeyboard(SupportActivity.this, inputField);
                presenter.onMainCategoryClicked(category);
            }
        });
        mainCategoryList.setAdapter(mainCategoryAdapter);



        subCategoryContainer = findViewById(R.id.support_screen_sub_category_container);

        RecyclerView subCategoryList = findViewById(R.id.support_screen_sub_category_list);
        subCategoryList.setHasFixedSize(true);
        subCategoryList.setLayoutManager(new LinearLayoutManager(this));
        subCategoryAdapter = new CategoryAdapter();
        subCategoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(SupportCategory category) {
                inputField.clearFocus();
                KeyboardUtils.hideKeyboard(SupportActivity.this, inputField);
                presenter.onSubCategoryClicked(category);
            }
        });
        subCategoryList.setAdapter(subCategoryAdapter);



        inputContainer = findViewById(R.id.support_screen_input_container);
        inputField = findViewById(R.id.support_screen_input);

        Button submitButton = findViewById(R.id.support_screen_submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter receives the button's context along with the submit event.
                presenter.onSubmitClicked(v.getContext());
            }
        });


        // Restored last, after every view and adapter exists, because the presenter calls back
        // into the show and select methods that touch them; on first launch it receives null.
        presenter.restoreSelection(selectionFromBundle(savedInstanceState));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only non-null selections are saved, so a missing key later means "nothing selected" in
        // selectionFromBundle.
        if (mainCategoryAdapter.getSelectedCategory() != null)
            outState.putString(EXTRA_SELECTED_MAIN_CATEGORY_KEY, mainCategoryAdapter.getSelectedCategory().getKey());

        if (subCategoryAdapter.getSelectedCategory() != null)
            outState.putString(EXTRA_SELECTED_SUB_CATEGORY_KEY, subCategoryAdapter.getSelectedCategory().getKey());

        super.onSaveInstanceState(outState);
    }
}
