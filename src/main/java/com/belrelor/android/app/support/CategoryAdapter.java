/*
 * Shows a list of SupportCategory items as radio buttons. The button whose category equals
 * selectedCategory is checked, and checking a button passes its category to the listener. The
 * adapter never changes selectedCategory on its own. The owner must call setSelectedCategory and
 * notify to move the check, which keeps the selection under outside control.
 */
package com.belrelor.android.app.support;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryViewHolder;
import unnamed.LayoutIds;
import unnamed.SupportCategory;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    public interface CategorySelectionListener {
        void onCategorySelected(SupportCategory category);
    }

    /**
     * Compared with equals during binding. A null value leaves every button unchecked.
     */
    private SupportCategory selectedCategory;
    private List<SupportCategory> items;
    private CategorySelectionListener listener;

    public CategoryAdapter() {
        this.items = new ArrayList<SupportCategory>();
    }

    /**
     * Stores the list reference without notifying, so callers must call notifyDataSetChanged
     * afterwards, as ReportIssueActivity.bindCategories does.
     */
    public void setItems(final List<SupportCategory> items) {
        this.items = items;
    }

    public void setListener(final CategorySelectionListener listener) {
        this.listener = listener;
    }

    public SupportCategory getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(final SupportCategory selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        final RadioButton radioButton = holder.getRadioButton();

        final SupportCategory category = items.get(position);

        // The old listener is cleared first, so setChecked on a recycled button does not report
        // the previously bound category.
        radioButton.setOnCheckedChangeListener(null);
        radioButton.setText(category.getLabel());
        radioButton.setChecked(selectedCategory != null && selectedCategory.equals(category));
        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> onItemChecked(category, buttonView, isChecked));
    }

    private void onItemChecked(SupportCategory item, CompoundButton buttonView, boolean isChecked) {
        // Only a change to checked is reported, so unchecking and calls with no listener do
        // nothing.
        if (listener != null && isChecked) {
            listener.onCategorySelected(item);
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RadioButton radioButton = (RadioButton) LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.main_support_category_row_item,
                        parent, false);

        return new CategoryViewHolder(radioButton);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
