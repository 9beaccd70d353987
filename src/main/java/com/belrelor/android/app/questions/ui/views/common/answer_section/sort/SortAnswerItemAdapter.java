/*
 * Supplies the rows of a reorderable sort list to a RecyclerView and reacts to the drag callbacks
 * of SortDragHelper. The owning view sets the items, the text size, the show-state flag and an
 * ItemTouchHelper. Each row holder binds its text and state icon, and it starts a drag when its
 * drag indicator is pressed while dragging is allowed and a helper is set. When the helper reports
 * a move, the adapter moves the item in its own list, notifies the RecyclerView and passes a copy
 * of the new order to the OrderListener.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.sort;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrelor.android.app.R;
import com.belrelor.android.app.util.features.UserFeature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.FeatureManager;
import unnamed.ItemViewFactory;
import unnamed.SortDragHelper;

/**
 * Adapter that populates the sort item views
 */
final class SortAnswerItemAdapter extends RecyclerView.Adapter<SortAnswerItemAdapter.SortItemViewHolder>
        implements SortDragHelper.Listener {

    /**
     * Current row order; setItems replaces it with a copy and onItemMoved reorders it in place.
     */
    private List<SortItem> items = new ArrayList<>();

    private OrderListener orderListener;

    /**
     * When true, rows show a correct or incorrect icon for items whose state is not UNDEFINED.
     */
    private boolean showState;

    /**
     * Starts true; each holder's touch listener reads it, and bind reads it to show or hide the
     * drag indicator.
     */
    private boolean dragEnabled = true;

    /**
     * May stay null, in which case the touch listener never starts a drag.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Passed to the item view factory on each bind; setting it does not notify, so only rows bound
     * afterwards use the new size.
     */
    private int textSize;

    private ItemViewFactory itemViewFactory;

    private FeatureManager featureManager;

    SortAnswerItemAdapter(ItemViewFactory itemViewFactory, FeatureManager featureManager) {
        this.itemViewFactory = itemViewFactory;
        this.featureManager = featureManager;
    }

    @Override
    public void onBindViewHolder(SortItemViewHolder holder, int pos) {
        holder.bind(items.get(pos));
    }

    @Override
    public SortItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The flag is read each time a holder is created, so a flag change only affects holders
        // created later.
        int layoutId = featureManager.isEnabled(UserFeature.ANDROID_NEW_DRAG_DROP)
                ? R.layout.view_item_sort_answer_v3_constraint
                : R.layout.view_item_sort_answer;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new SortItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }

    void setItems(Collection<SortItem> items) {
        // Copied so that later changes to the caller's collection do not reach the adapter, and so
        // that onItemMoved can modify the list.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    void setTextSize(int inlineFontSize) {
        textSize = inlineFontSize;
    }

    void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    void setShowState(boolean showState) {
        if (this.showState != showState) {
            this.showState = showState;
            // Only a real change rebinds rows; onBindViewHolder ignores the payload, so each row
            // is fully rebound.
            notifyItemRangeChanged(0, items.size(), Boolean.TRUE);
        }
    }

    @Override
    public void onDragEnabledChanged(boolean enabled) {
        dragEnabled = enabled;
        // A full refresh, so every visible row runs bind again and updates its drag indicator
        // visibility.
        notifyDataSetChanged();
    }

    @Override
    public void onItemMoved(int fromPos, int toPos) {
        // Remove then insert: moving from 0 to 2 in [A, B, C] first gives [B, C], then [B, C, A].
        SortItem removed = items.remove(fromPos);
        items.add(toPos, removed);
        notifyItemMoved(fromPos, toPos);
        if (orderListener != null) {
            // The listener gets a copy, so it cannot change the adapter's own list.
            orderListener.onOrderChanged(new ArrayList<>(items));
        }
    }

    /**
     * Not static, so it can read the adapter's drag flag, touch helper, text size, factory and
     * feature manager.
     */
    class SortItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container_txt_item)
        ViewGroup itemContainer;

        @BindView(R.id.img_drag_indicator)
        View dragIndicator;

        @BindView(R.id.img_state_icon)
        ImageView stateImageView;

        @BindDrawable(2131165389)
        Drawable correctDrawable;

        @BindDrawable(2131165419)
        Drawable incorrectDrawable;

        SortItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the drag indicator gets the drag touch listener, so pressing the row's text
            // does not start a drag.
            setDragListeners(dragIndicator);
            itemView.setFocusableInTouchMode(true);
            itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // setContextClickable needs API 23; older versions mark the row clickable instead.
            if (Build.VERSION.SDK_INT >= 23) {
                itemView.setContextClickable(true);
            } else {
                itemView.setClickable(true);
            }
        }

        private void setDragListeners(View... views) {
            View.OnTouchListener dragListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only a down event starts the drag, and returning true consumes that event;
                    // every other event is passed on.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && dragEnabled && itemTouchHelper != null) {
                        itemTouchHelper.startDrag(SortItemViewHolder.this);
                        return true;
                    }
                    return false;
                }
            };

            for (View view : views) {
                view.setOnTouchListener(dragListener);
            }
        }

        void bind(SortItem sortItem) {
            // TextUtils.isEmpty covers both null and empty text, and either one clears the
            // description.
            if (!TextUtils.isEmpty(sortItem.getText())) {
                itemView.setContentDescription(sortItem.getText());
            } else {
                itemView.setContentDescription(null);
            }
            // With the new drag and drop layout a hidden indicator keeps its space
            if (featureManager.isEnabled(UserFeature.ANDROID_NEW_DRAG_DROP)) {
                dragIndicator.setVisibility(dragEnabled ? View.VISIBLE : View.INVISIBLE);
            } else {
                dragIndicator.setVisibility(dragEnabled ? View.VISIBLE : View.GONE);
            }

            // A new content view is built on each bind and replaces the old one, so a recycled row
            // never keeps its previous content.
            View contentView = SortAnswerItemAdapter.this.itemViewFactory.createView(
                    itemView.getContext(),
                    sortItem.getText(),
                    ContextCompat.getColor(itemView.getContext(), R.color.question_body),
                    textSize);
            itemContainer.removeAllViews();
            itemContainer.addView(contentView);

            // The icon is hidden when state display is off or the item has no state; any state
            // other than CORRECT shows the incorrect drawable.
            if (!showState || sortItem.getState() == SortItem.State.UNDEFINED) {
                stateImageView.setVisibility(View.GONE);
            } else {
                Drawable img = sortItem.getState() == SortItem.State.CORRECT
                               ? correctDrawable
                               : incorrectDrawable;
                stateImageView.setImageDrawable(img);
                stateImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the full new order after every drag move.
     */
    interface OrderListener {
        void onOrderChanged(List<SortItem> items);
    }
}
